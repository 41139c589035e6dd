/*
 * Keeps one serialized string per activity name in the ActivityParams table, keyed by the activity
 * column. insert adds a row without checking for an existing one, so exists can be used first to
 * choose between insert and update; get returns the stored string or null.
 */
package com.belbefen.flota.DAL

import android.content.ContentValues

class ParamsDAO : IParamsDAO {

    override fun insert( nomActivity: String, json: String) {
        val data = ContentValues()
        data.put("activity", nomActivity)
        data.put("serializedObj", json)
        DataBaseOpenHelper.getDB().insert(tableName, null, data)
    }

    override fun exists( nomActivity: String): Boolean {
        DataBaseOpenHelper.getDB().query(
            tableName, arrayOf<String>("activity", "serializedObj"),
            "activity=?", arrayOf(nomActivity), null, null, null
        ).use { ap -> return ap.moveToNext() }
    }

    override fun delete( nomActivity: String): Int {
        // Returns the number of rows removed; 0 when no row has this activity.
        return DataBaseOpenHelper.getDB().delete(tableName, "activity = ?", arrayOf(nomActivity))
    }

    override fun deleteAll(): Int {
        return DataBaseOpenHelper.getDB().delete(tableName, null, null)
    }

    override fun update( nomActivity: String, json: String): Int {
        val data = ContentValues()
        data.put("activity", nomActivity)
        data.put("serializedObj", json)
        // Returns the number of matched rows; 0 means nothing was stored for this activity and no
        // row is created.
        return DataBaseOpenHelper.getDB()
            .update(tableName, data, "activity = ?", arrayOf(nomActivity))
    }

    override operator fun get(nomActivity: String): String? {
        val sql = " SELECT activity,serializedObj FROM $tableName WHERE activity=?"
        DataBaseOpenHelper.getDB().rawQuery(sql, arrayOf(nomActivity)).use { c ->
            return if (c.moveToNext()) c.getString(1) else null
        }
    }

    companion object {
        val tableName = "ActivityParams"
    }
}
