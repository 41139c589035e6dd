/*
 * Declares incidence operations: three type-key properties with matching master lists, inserting
 * an incidence, resolving one locally or on the server, and checking a trip's incidence state.
 */
package com.belbefen.flota.business

import com.belbefen.flota.dto.DtoIncidence
import com.belbefen.flota.dto.sync.DtoResolveIncidence
import com.midanex.commonlib.dto.DictionaryItemDTO

import java.text.SimpleDateFormat
import java.util.Date

interface IIncidenceBusiness {
    /**
     * Declared as a var, so any holder of the interface can replace the formatter the
     * implementation uses.
     */
    var sdf: SimpleDateFormat

    val INTRANSIT_TYPE: String
    val GOOD_TYPE: String
    val VEHICLE_TYPE: String
    fun getInTransitMaster(ordered: Boolean): List<DictionaryItemDTO>
    fun getGoodMaster(ordered: Boolean): List<DictionaryItemDTO>
    fun getVehicleMaster(ordered: Boolean): List<DictionaryItemDTO>
    fun insert(dtoIncidencia: DtoIncidence)
    fun resolveIncidence(viaje: String, nextLongStopDate: Date?)
    fun resolveIncidenceServer(dtoResolveIncidence: DtoResolveIncidence)
    fun isTripOnIncidence(idViaje: String): Boolean
}
