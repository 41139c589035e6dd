/*
 * Declares one method per kind of record handed to synchronisation: trips, locations, diagnostics,
 * GPS parameters, files, incidences, photos, message statuses, refuels and more. insertToSync is
 * the generic form, taking a JSON string and a type tag. IncidenceBusiness calls
 * resolveIncidenceLocal before clearing the trip's incidence status.
 */
package com.belbefen.flota.business

import android.content.Context

import com.belbefen.flota.dto.DtoIncidence
import com.belbefen.flota.dto.DtoLocation
import com.belbefen.flota.dto.DtoParametrosGps
import com.belbefen.flota.dto.DtoRefuel
import com.belbefen.flota.dto.DtoUpdateMessageStatus
import com.belbefen.flota.dto.DtoUpdateMessagesStatus
import com.belbefen.flota.dto.file.DtoSendFile
import com.belbefen.flota.dto.sync.DtoIdIde
import com.belbefen.flota.dto.sync.DtoResolveIncidence
import com.belbefen.flota.dto.trip.DtoPhoto
import com.belbefen.flota.dto.trip.DtoTipoMercancia
import com.belbefen.flota.dto.trip.form.DtoFormulario

interface ISyncInsertServerBusiness {
    fun insertToSync(json: String, type: String)
    fun insertTrip(trip: DtoIdIde)
    /**
     * The location is nullable here, unlike the other record arguments.
     */
    fun insertGeoLocation(location: DtoLocation?)
    fun insertDiagnostic(diagnostic: String)
    fun insertGPSParameters(dtoParametrosGps: DtoParametrosGps)
    fun insertSendFile(sendFile : DtoSendFile)
    fun insertIncidence(incidence: DtoIncidence)
    fun resolveIncidenceLocal(dtoResolveIncidence: DtoResolveIncidence)
    /**
     * Needs a Context and the full DtoFormulario array for the trip.
     */
    fun checkList(viaje: String, ctx: Context, list: Array<DtoFormulario>)
    fun insertPhoto(photo: DtoPhoto)
    fun insertMessagesUpdateStatus(msg: DtoUpdateMessagesStatus)
    fun insertMessageUpdateStatus(msg: DtoUpdateMessageStatus)
    /**
     * Takes no arguments; it records only that master data must be reloaded.
     */
    fun insertMastersReload()
    fun insertRefreshFirebaseToken(token: String)
    /**
     * The only method here with a result: it returns a Boolean. formulario defaults to null, so
     * callers may omit it, and the coordinates are nullable.
     */
    fun updateActivity(ctx: Context, key: String, idEtapa: Int, latitude: Double?, longitude: Double?, formulario: DtoFormulario? = null): Boolean
    fun insertRequestFileToServer(id: Long)
    fun insertRefuel(refuel: DtoRefuel)
    fun mercancia(mercancia: DtoTipoMercancia)
    fun markAsReadedIf(viaje: String, ctx: Context)
}
