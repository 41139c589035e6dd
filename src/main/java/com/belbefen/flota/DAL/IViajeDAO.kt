package com.belbefen.flota.DAL

import com.belbefen.flota.dto.dal.DtoLocalViaje

/**
 * Most methods address a trip by the id/ide pair. getByIdAndIde takes both as strings, and one
 * delete overload uses uniqueId instead. There are two update overloads: one rewrites estado,
 * fechaCreacion and leido and returns a nullable String, the other only sets estadoUI and returns
 * nothing. getAll has an unfiltered form and one filtered by estadoUI. block and the estadoUI
 * update return no row count, so a missing trip goes unnoticed.
 */
interface IViajeDAO {
    /**
     * Obtener todos los viajes.
     *
     * @return Lista con todos los viajes.
     */
    fun getAll() : ArrayList<DtoLocalViaje>

    /**
     * Put readed trip
     *
     * @param id Identificativo del viaje.
     * @param ide Codigo identificativo del viaje sobre el que se aplica la accion.
     * @param leido Flag que indica si el elemento ha sido leido
     *
     * @return An int with the row affected
     */
    fun comfirmReaded(id: Int, ide: Int, leido : Boolean) : Int

    /**
     * Comprobar existencia de un elemento.
     *
     * @param id Id del viaje.
     * @param ide Ide del viaje.
     * @return Si el viaje existe.
     */
    fun exists(id: Int, ide : Int) : Boolean

    /**
     * Update ind the trip
     *
     * @param id The id of the trip
     * @param ide the ide of the trip
     * @param estado The state of the trip
     * @param fechaCreacion The date of creation of the trip
     * @param leido If the trip are readed
     * @return the id of the matching trip
     */
    fun update(id: Int, ide : Int, estado : Int, fechaCreacion: Long, leido: Boolean) : String?

    /**
     * Add a trip to DB.
     *
     * @param id Id del viaje.
     * @param ide Ide del viaje.
     * @param estado Estado del viaje.
     * @param fechaCreacion Fecha de creacion del viaje.
     * @param leido If the trip are readed
     * @param uniqueId The unique id of the trip
     * @return The id of the your inserted in database
     */
    fun insert(id: Int, ide: Int, estado : Int, fechaCreacion : Long, leido : Boolean, uniqueId : String) : Long

    /**
     * Gets all the trips inside the database
     *
     * @param estadoUI
     * @return
     */
    fun getAll(estadoUI: Int) : ArrayList<DtoLocalViaje>

    /**
     * Gets all the old trips with a date older than the days param
     *
     * @param days The number of days since today
     */
    fun getAllOld(days : Int) : ArrayList<DtoLocalViaje>

    /**
     * Deletes all the trips with the especified idViaje and ideViaje
     *
     * @param id The id of the trip
     * @param ide The ide of the trip
     * @return The number of rows affected
     */
    fun delete(id: Int, ide : Int) : Int

    /**
     * Get the last ViajeDTO from database
     *
     * @param id
     * @param ide
     * @return
     */
    fun getByIdAndIde(id: String, ide : String) : DtoLocalViaje?

    /**
     * Deletes an element by unique id
     *
     * @param uniqueId The unique id of the trip
     * @return The number of rows affected
     */
    fun delete(uniqueId: String) : Int

    /**
     * Blocks an trip
     *
     * @param id The id of the trip
     * @param ide The ide of the trip
     */
    fun block(id: Int, ide : Int)

    /**
     * Update the uiState of a trip
     *
     * @param id
     * @param ide
     * @param estadoUI
     */
    fun update(id: Int, ide : Int, estadoUI : Int)

    /**
     * Get the number of unreaded elements from database
     *
     * @return
     */
    fun getNumberUnread() : Int
}
