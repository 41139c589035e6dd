package com.belbefen.flota.DAL

import android.content.ContentValues

class ApplicationCrashDAO : IApplicationCrashDAO{
    /**
     * Get all errors
     *
     * @return
     */
    override fun getAllErrors(): List<String>{
        val response = ArrayList<String>()

        val s = String.format(
            "SELECT ErrorDTO FROM %s",
            tableName
        )

        // There is no ORDER BY, so rows come back in whatever order SQLite returns them. Each
        // entry is the JSON string exactly as insert stored it.
        DataBaseOpenHelper.getDB().rawQuery(s, null).use { c ->
            while (c.moveToNext()) {
                response.add(c.getString(0))
            }
        }
        return response
    }

    /**
     * Insert an element
     *
     * @param jsonApplicationCrash The element to insert a json array
     * @return The id of the inserted element
     */
    override fun insert(jsonApplicationCrash : String): Long {
        val cv = ContentValues()
        cv.put("ErrorDTO", jsonApplicationCrash)
        // This insert returns -1 instead of throwing when the row cannot be written.
        return DataBaseOpenHelper.getDB().insert(tableName, null, cv)
    }

    /**
     * Delete all elements
     * @return
     */
    override fun deleteAll(): Long {
        return DataBaseOpenHelper.getDB().delete(tableName, null, null).toLong()
    }

    companion object {
        val tableName = "ApplicationCrashDAO"
    }
}
