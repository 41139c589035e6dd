/*
 * Adds blocked with default 0, which ViajeDAO.insert depends on because it never sets that column.
 */
package com.belbefen.flota.DAL.scripts

import android.database.sqlite.SQLiteDatabase

import com.belbefen.flota.DAL.ViajeDAO

object Version7Database {

    fun execute(db: SQLiteDatabase) {
        val sql = String.format("ALTER TABLE %s ADD blocked BIT NOT NULL DEFAULT(0)",
            ViajeDAO.tableName)
        db.execSQL(sql)
    }
}
