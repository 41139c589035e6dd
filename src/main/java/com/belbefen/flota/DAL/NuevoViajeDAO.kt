/*
 * Keeps JSON text in the NuevoViaje table: insert adds a row stamped with the current time in
 * milliseconds, get returns the json of the first row the query yields or null, and delete clears
 * every row.
 */
package com.belbefen.flota.DAL

import android.content.ContentValues

import java.util.Date

class NuevoViajeDAO : INuevoViajeDAO {

    override fun insert( json: String) {
        val data = ContentValues()
        data.put("json", json)
        data.put("dateInserted", Date().getTime())
        DataBaseOpenHelper.getDB().insert(tableName, null, data)
    }

    override fun delete():Int {
        return DataBaseOpenHelper.getDB().delete(tableName, null, null)
    }

    override fun get(): String? {
        val sql = "SELECT json FROM $tableName"
        DataBaseOpenHelper.getDB().rawQuery(sql, null).use { cursor ->
            return if (cursor.moveToNext()) cursor.getString(0) else null
        }
    }

    companion object {
        val tableName = "NuevoViaje"
    }
}
