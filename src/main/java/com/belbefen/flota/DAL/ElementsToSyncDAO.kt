package com.belbefen.flota.DAL

import android.content.ContentValues

import com.belbefen.flota.dto.dal.LocalElementDTO

class ElementsToSyncDAO : IElementsToSyncDAO {
    /**
     * Adds the specified local element
     *
     * @param localDTO The local dto to insert into database
     * @return A long with the id of the row inserted
     */
    override fun inserToSync(localDTO: LocalElementDTO) : Long{
        val cv = ContentValues()
        cv.put("json", localDTO.json)
        cv.put("type", localDTO.type)
        cv.put("dateInserted", localDTO.dateInserted)
        cv.put("exceptionMsg",localDTO.exceptionMsg)
        cv.put("errorCount",localDTO.errorCount)
        // insertOrThrow throws SQLException on failure instead of returning -1.
        return DataBaseOpenHelper.getDB().insertOrThrow(tableName, null, cv)
    }

    /**
     * Updates the error for the local element inserted
     *
     * @param localDto The local element dto
     * @return An int with 1 if the element is updated or 0 if does nt exists
     */
    override fun updateError(localDto: LocalElementDTO): Int {
        val cv = ContentValues()
        cv.put("exceptionMsg", localDto.exceptionMsg)
        cv.put("errorCount", localDto.errorCount)
        // dateInserted acts as the row key here, so every row with the same dateInserted value is
        // updated.
        return DataBaseOpenHelper.getDB()
            .update(tableName,cv,"dateInserted=?", arrayOf(localDto.dateInserted.toString()))
    }

    /**
     * Update error count
     *
     * @return
     */
    override fun updateErrorCount(): Int {
        val cv = ContentValues()
        cv.put("errorCount", 0)
        cv.put("sendedToDiscard",0)
        // Both counters are reset on every row except connection-test entries. Rows whose type is
        // NULL are also left alone, because NULL<>'...' is not true in SQL.
        return DataBaseOpenHelper.getDB()
            .update(tableName, cv, "type<>'TESTCONNECTIONFAIL'", arrayOf())
    }

    /**
     * Updates the discard error count
     *
     * @return The number of rows affected
     */
    override fun updateDiscardCount(): Int {
        val cv = ContentValues()
        cv.put("sendedToDiscard", 0)
        // An empty where clause updates every row.
        return DataBaseOpenHelper.getDB()
            .update(tableName, cv, "",arrayOf())
    }

    /**
     * Updates the state for the local element
     *
     * @param localDto The local
     * @return The number of rows affected
     */
    override fun updateSendToDiscard(localDto: LocalElementDTO): Int {
        val cv = ContentValues()
        cv.put("sendedToDiscard",localDto.sendedToDiscard)
        return DataBaseOpenHelper.getDB()
            .update(tableName,cv,"dateInserted=?", arrayOf(localDto.dateInserted.toString()))
    }

    /**
     * Gets a common local dto
     *
     * @param filter The filter to apply to the query
     * @return A Arraylist whwere each element is a row of the table
     */
    private fun getCommon(filter: String?): ArrayList<LocalElementDTO> {
        val response = ArrayList<LocalElementDTO>()
        // filter is pasted verbatim after WHERE, so it must be a complete SQL condition with its
        // literals already quoted. Example: filter "type='X'" gives "... FROM ElementsToSync WHERE
        // type='X' ORDER BY dateInserted", oldest first.
        val query =
            "$basequery " + (if (filter == null) "" else "WHERE $filter") + " ORDER BY " + "dateInserted"

        val c = DataBaseOpenHelper.getDB().rawQuery(query, null)
        c.use {
            while (it.moveToNext()) {
                // Column indexes follow the order of the list in basequery. Changing that list
                // means changing these reads.
                val localIncidence = LocalElementDTO(
                    json = c.getString(0),
                    type = c.getString(1),
                    dateInserted = c.getLong(2)
                )
                localIncidence.exceptionMsg = c.getString(3)
                localIncidence.errorCount = c.getInt(4)
                // Only the stored value 1 maps to true; 0, NULL or any other number reads as
                // false.
                localIncidence.sendedToDiscard = c.getInt(5) == 1
                response.add(localIncidence)
            }
        }
        return response
    }

    /**
     * Get all local elements
     *
     * @param filter
     * @return
     */
    override fun getAll(filter: String?): ArrayList<LocalElementDTO> {
        return getCommon(filter)
    }

    /**
     * Get an element by id
     *
     * @return
     */
    override fun get(id : String): LocalElementDTO? {
        // Quotes are doubled so the id stays inside the SQL literal
        return getCommon("id='${id.replace("'", "''")}'").firstOrNull()
    }

    /**
     * Removes the element specified
     *
     * @param dateInserted The element to remove
     * @return An Int with 1 if the element was removed and 0 if doesn't exists
     */
    override fun removeElement(dateInserted: Long): Int {
        // This deletes every row that shares this dateInserted.
        return DataBaseOpenHelper.getDB()
            .delete(tableName,"dateInserted = ?", arrayOf(dateInserted.toString()))
    }

    companion object {
        /**
         * The id column is not selected here, although get filters on it.
         */
        const val basequery =
            " SELECT json,  type, dateInserted,exceptionMsg, errorCount,sendedToDiscard FROM ElementsToSync"
        const val tableName = "ElementsToSync"
    }
}
