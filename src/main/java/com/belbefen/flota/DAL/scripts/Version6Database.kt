/*
 * Empties the trip table and sets firstTimeTrips to 0 through ApplicationBusiness, then adds
 * uniqueId. Because the delete comes first, no older trip keeps the default uniqueId of 0. This
 * script needs a Context.
 */
package com.belbefen.flota.DAL.scripts

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.belbefen.flota.DAL.MasterDAO
import com.belbefen.flota.DAL.ViajeDAO
import com.belbefen.flota.business.ApplicationBusiness
import com.midanex.commonlib.storeSettings.PreferenceUtils

object Version6Database {

    fun execute(db: SQLiteDatabase, ctx:Context) {
        ApplicationBusiness(MasterDAO(), PreferenceUtils(ctx)).firstTimeTrips = 0
        db.execSQL("DELETE FROM ${ViajeDAO.tableName}")
        val sql = String.format("ALTER TABLE %s ADD uniqueId TEXT NOT NULL DEFAULT(0)",
            ViajeDAO.tableName)
        db.execSQL(sql)
    }
}
