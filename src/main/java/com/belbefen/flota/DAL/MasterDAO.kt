/*
 * Reads and writes id/name dictionary items in the Master table, where a type column splits the
 * rows into separate lists. Each method gets the database from DataBaseOpenHelper.getDB() and maps
 * cursor columns by position.
 */
package com.belbefen.flota.DAL

import android.content.ContentValues

import com.midanex.commonlib.dto.DictionaryItemDTO

class MasterDAO : IMasterDAO {

    override fun getAll(type: String, orderedByName: Boolean): ArrayList<DictionaryItemDTO> {
        val list = ArrayList<DictionaryItemDTO>()
        // The two %s slots take the table name and the type filter; sorting by Name is added only
        // when orderedByName is true.
        val query = if (orderedByName) " SELECT id, name, type FROM %s %s ORDER BY Name" else " SELECT id, name, type FROM %s %s"
        val sql = String.format(query, tableName, "WHERE type=?")

        DataBaseOpenHelper.getDB().rawQuery(sql, arrayOf(type)).use { c ->
            while (c.moveToNext()) {
                val dto = DictionaryItemDTO()
                // Indexes follow the SELECT list: 0 is id, 1 is name.
                dto.id = c.getInt(0)
                dto.name = c.getString(1)
                list.add(dto)
            }
        }
        return list
    }

    override fun getElementById(type: String, id: Int): DictionaryItemDTO? {
        val sql = String.format(" SELECT id, name, type FROM %s %s %s %s", tableName, "WHERE type=?", "AND id=$id", "ORDER BY Name")
        var element: DictionaryItemDTO? = null
        DataBaseOpenHelper.getDB().rawQuery(sql, arrayOf(type)).use { c ->
            if (c.moveToNext()) {
                val dto = DictionaryItemDTO()
                dto.id = c.getInt(0)
                dto.name = c.getString(1)
                element = dto
            }
        }
        return element
    }

    override fun insert(localizationDTO: DictionaryItemDTO, type: String): Long {
        val data = ContentValues()
        data.put("id", localizationDTO.id)
        data.put("name", localizationDTO.name)
        data.put("type", type)
        // insertOrThrow raises an SQLException on failure instead of returning -1.
        return DataBaseOpenHelper.getDB().insertOrThrow(tableName, null, data)
    }

    override fun deleteAll(): Long {
        // An empty where clause removes every row of every type; the deleted count is widened to
        // Long.
        return DataBaseOpenHelper.getDB().delete(tableName, "", arrayOf()).toLong()
    }

    companion object {
        const val tableName = "Master"
    }
}
