package com.belbefen.flota.DAL

import com.belbefen.flota.dto.dal.IncidenceStatusDTO

/**
 * The implementation requires a non-null dateInserted on insert. getTipoViaje looks up by
 * idElement, so idViaje is matched as an element id.
 */
interface IIncidenceStatusDAO {
    /**
     * Add an incidence to db
     *
     * @param dto The incidence information
     */
    fun insert(dto: IncidenceStatusDTO)

    /**
     * Deletes an element from the table
     *
     * @param idElement The id of the element to delete
     * @return The number of rows deleted
     */
    fun deleteElement(idElement : String) : Int

    /**
     * Gets the type of element
     *
     * @param idViaje The id of the trip
     * @return The type of the element or null if it does not exist
     */
    fun getTipoViaje(idViaje : String) : Int?
}
