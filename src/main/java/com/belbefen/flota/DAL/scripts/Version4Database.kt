/*
 * Creates the ParamsDAO table keyed by activity, so each activity holds one serialized object.
 */
package com.belbefen.flota.DAL.scripts

import android.database.sqlite.SQLiteDatabase

import com.belbefen.flota.DAL.ParamsDAO

object Version4Database {

    fun execute(db: SQLiteDatabase) {
        val sql =  String.format("CREATE TABLE %s (activity TEXT NOT NULL PRIMARY KEY, serializedObj TEXT NOT NULL)",
            ParamsDAO.tableName)
        db.execSQL(sql)
    }
}
