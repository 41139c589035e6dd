/*
 * Implements incidence handling. Master lists come from masterDAO, keyed by one of three type
 * constants. insert and resolveIncidenceServer call the API and pass each result to
 * CheckConnectionResult.check. resolveIncidence instead records the resolution through
 * syncInsertServerBusiness and then removes the trip's entry from incidenceStatusDAO, the same DAO
 * that isTripOnIncidence reads.
 */
package com.belbefen.flota.business

import com.belbefen.flota.DAL.IIncidenceStatusDAO
import com.belbefen.flota.DAL.IMasterDAO
import com.belbefen.flota.connection.IIncidenceApi
import com.belbefen.flota.dto.DtoIncidence
import com.belbefen.flota.dto.sync.DtoResolveIncidence
import com.midanex.commonlib.business.CheckConnectionResult
import com.midanex.commonlib.dto.DictionaryItemDTO
import com.midanex.commonlib.utils.ParseResponse

import java.text.SimpleDateFormat
import java.util.Date

class IncidenceBusiness(private val masterDAO: IMasterDAO,
                        private val syncInsertServerBusiness: ISyncInsertServerBusiness,
                        private val incidenceApi: IIncidenceApi,
                        private val incidenceStatusDAO: IIncidenceStatusDAO
) : IIncidenceBusiness {
    override val INTRANSIT_TYPE: String = "TIPO_INC_TRANSITO"
    override val GOOD_TYPE: String = "TIPO_INC_MERCANCIA"
    override val VEHICLE_TYPE: String = "TIPO_INC_VEHICULO"

    /**
     * Used only by resolveIncidenceServer, to format nextLongStopDate in the yyyy-MM-dd HH:mm:ss
     * pattern with the default locale and time zone.
     */
    override var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun getInTransitMaster(ordered: Boolean): List<DictionaryItemDTO> {
        return masterDAO.getAll(INTRANSIT_TYPE, ordered)
    }

    override fun getGoodMaster(ordered: Boolean): List<DictionaryItemDTO> {
        return masterDAO.getAll(GOOD_TYPE, ordered)
    }

    override fun getVehicleMaster(ordered: Boolean): List<DictionaryItemDTO> {
        return masterDAO.getAll(VEHICLE_TYPE, ordered)
    }

    override fun insert(dtoIncidencia: DtoIncidence)
    {
        // The DTO is serialised to JSON for the API; the result is not returned, and
        // CheckConnectionResult.check is its only handling.
        val result = incidenceApi.insert(ParseResponse.toJSON(dtoIncidencia))
        CheckConnectionResult.check(result)
    }

    override fun resolveIncidence(viaje: String, nextLongStopDate: Date?) {
        // The resolution is recorded first; deleting the status entry afterwards affects what
        // isTripOnIncidence later reads through getTipoViaje.
        syncInsertServerBusiness.resolveIncidenceLocal(DtoResolveIncidence(viaje, nextLongStopDate))
        incidenceStatusDAO.deleteElement(viaje)
    }

    override fun resolveIncidenceServer(dtoResolveIncidence: DtoResolveIncidence) {
        // A null nextLongStopDate is sent as an empty string instead of a formatted date.
        val result = incidenceApi.resolveIncidence(dtoResolveIncidence.idViaje, if(dtoResolveIncidence.nextLongStopDate != null) sdf.format(dtoResolveIncidence.nextLongStopDate) else "")
        CheckConnectionResult.check(result)
    }

    override fun isTripOnIncidence(idViaje: String) : Boolean {
        // True when the status DAO has an entry for the trip, false when it returns null.
        return incidenceStatusDAO.getTipoViaje(idViaje) != null
    }
}
