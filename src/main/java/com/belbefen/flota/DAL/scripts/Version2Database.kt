/*
 * Adds the NuevoViajeDAO table, which holds a json payload and its insertion time and has no key
 * column.
 */
package com.belbefen.flota.DAL.scripts

import android.database.sqlite.SQLiteDatabase

import com.belbefen.flota.DAL.NuevoViajeDAO

object Version2Database {

    fun execute(db: SQLiteDatabase) {
        val sql =  String.format("CREATE TABLE %s (json TEXT NOT NULL, dateInserted LONG NOT NULL)",
            NuevoViajeDAO.tableName)
        db.execSQL(sql)
    }
}
