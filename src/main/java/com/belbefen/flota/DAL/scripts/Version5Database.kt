/*
 * Adds sendedToDiscard to ElementsToSync. NOT NULL needs the default 0, which every existing row
 * receives.
 */
package com.belbefen.flota.DAL.scripts

import android.database.sqlite.SQLiteDatabase

object Version5Database {

    fun execute(db: SQLiteDatabase) {
        val sql = String.format("ALTER TABLE %s ADD sendedToDiscard BIT NOT NULL DEFAULT(0)",
            "ElementsToSync")
        db.execSQL(sql)
    }
}
