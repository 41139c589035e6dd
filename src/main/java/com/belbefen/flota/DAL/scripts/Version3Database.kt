/*
 * Adds nullable exceptionMsg and errorCount to ElementsToSync, so Version1Database must run first;
 * existing rows get null.
 */
package com.belbefen.flota.DAL.scripts

import android.database.sqlite.SQLiteDatabase

object Version3Database {

    fun execute(db: SQLiteDatabase) {
        var sql = String.format("ALTER TABLE %s ADD exceptionMsg TEXT NULL", "ElementsToSync")
        db.execSQL(sql)
        sql = String.format("ALTER TABLE %s ADD errorCount Number NULL", "ElementsToSync")
        db.execSQL(sql)
    }
}
