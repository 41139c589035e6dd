/*
 * Records incidence status rows in the IncidenceStatus table, each with an element id, an
 * insertion time and an integer type. It can delete these rows by element id and look up the type
 * of one. All values go through ? bind arguments, not formatted into the SQL.
 */
package com.belbefen.flota.DAL

import com.belbefen.flota.dto.dal.IncidenceStatusDTO

class IncidenceStatusDAO : IIncidenceStatusDAO{
    /**
     * Add an incidence to db
     *
     * @param dto
     */
    override fun insert(dto: IncidenceStatusDTO){
        // format only fills in the table name; the three values are bound separately.
        val q = String.format(
            "INSERT INTO %s (idElement,dateInserted,type) VALUES (?,?,?);",
            tableName
        )
        DataBaseOpenHelper.getDB().execSQL(
            q, arrayOf<Any?>(
                dto.idElement,
                dto.dateInserted!!.time,
                dto.type
            )
        )
    }

    /**
     * Deletes an element from the table
     *
     * @return
     */
    override fun deleteElement(idElement : String) : Int{
        return DataBaseOpenHelper.getDB().delete(tableName,"idElement=?", arrayOf(idElement))
    }

    /**
     * Gets the type of element
     *
     * @param idViaje
     * @return
     */
    override fun getTipoViaje(idViaje : String) : Int?{
        val query = String.format(
            "SELECT type FROM %s WHERE  idElement=?;",
            tableName
        )
        val c = DataBaseOpenHelper.getDB().rawQuery(query, arrayOf(idViaje))
        c.use {
            // If several rows share the id, only the first row's type is returned.
            if (it.moveToFirst()) {
                return it.getInt(0)
            }
        }
        // Null means no row has this id.
        return null
    }

    companion object {
        val tableName = "IncidenceStatus"
    }
}
