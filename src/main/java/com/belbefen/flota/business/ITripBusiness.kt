/*
 * Declares trip operations over DtoViaje records: listing by status or key, reading and activity
 * updates, checklists, photos, creation of a new trip, deletion, hook and unhook handling, and
 * state calculation. Several methods need a Context, and getLorry, undoActivityDate and
 * candidateHook are suspending, so they run inside a coroutine. The shared sdf is a mutable
 * property, as in IIncidenceBusiness.
 */
package com.belbefen.flota.business

import android.content.Context

import com.belbefen.flota.dto.DtoActualizarEstadoActividad
import com.belbefen.flota.dto.DtoLorry
import com.belbefen.flota.dto.DtoPlantillasTrenes
import com.belbefen.flota.dto.api.DtoEngancheDisponible
import com.belbefen.flota.dto.enums.ChangeDateActivityEnum
import com.belbefen.flota.dto.sync.DtoIdIde
import com.belbefen.flota.dto.trip.DtoNuevaMercancia
import com.belbefen.flota.dto.trip.DtoPhoto
import com.belbefen.flota.dto.trip.DtoViaje
import com.belbefen.flota.dto.trip.EDocIdentifier
import com.belbefen.flota.dto.trip.OperacionMercancia
import com.belbefen.flota.dto.trip.form.DtoCheckListHeader
import com.midanex.commonlib.dto.DictionaryItemDTO

import java.io.UnsupportedEncodingException
import java.text.SimpleDateFormat
import java.util.Date

interface ITripBusiness {
    var sdf: SimpleDateFormat

    /**
     * Suspending, so it must be called from a coroutine.
     */
    suspend fun getLorry(): Array<DtoPlantillasTrenes>

    fun lorry(dtoLorry: DtoLorry)

    fun getAll(): List<DtoViaje>

    fun posicionaViajesEnpestannas(ctx: Context)

    /**
     * Returns null when no trip matches the given key.
     */
    fun getByViaje(viaje: String): DtoViaje?

    fun isThereInTransint(): Boolean

    /**
     * Declared to throw UnsupportedEncodingException; date and both coordinates are nullable.
     */
    @Throws(UnsupportedEncodingException::class)
    fun markAsReadedperformInBackGroud(id: Int, ide: Int, date: Date?, latitude: Double?, longitude: Double?)

    /**
     * liteApp is a flag passed through to the implementation along with the trip and Context.
     */
    fun retrieve(trip: DtoIdIde, ctx: Context, liteApp: Boolean)

    fun checkList(items: DtoCheckListHeader)

    fun actividadFoto(dtoDocument: DtoPhoto)

    /**
     * Nullable: there may be no new trip pending.
     */
    fun getNuevoViaje(): DtoViaje?

    fun insertNuevoViaje(dtoViaje: DtoViaje)

    fun crearNuevoViaje(dtoViaje: DtoViaje)

    fun delete(trip: DtoIdIde)

    /**
     * Declared to throw UnsupportedEncodingException, like markAsReadedperformInBackGroud.
     */
    @Throws(UnsupportedEncodingException::class)
    fun updateActivity(updateDto: DtoActualizarEstadoActividad)

    fun getAllCmr(viaje: DtoViaje): List<EDocIdentifier>

    fun getAllIncidenceSpinner(): List<DtoViaje>

    fun getNumberUnread(): Int

    /**
     * status is a plain Int code, the same type calculaEstadoViaje returns.
     */
    fun getAllByStatus(status: Int): List<DtoViaje>

    /**
     * Returns null when no DictionaryItemDTO matches the id.
     */
    fun getTipoDocumento(id: Int): DictionaryItemDTO?

    fun reject(key: String)

    /**
     * Coordinates and idDireccion are nullable, so unhook may be called without a position or
     * address.
     */
    fun unhook(key: String, latitude: Double?, longitude: Double?, idDireccion: Int?)

    fun deleteAll()

    /**
     * Nullable result: null is a third outcome besides true and false.
     */
    fun checkIfTripChecklistFilled(viaje: DtoViaje): Boolean?

    fun refresh(ctx: Context)

    fun deleteNuevoViaje()

    /**
     * Derives an Int state for the trip from the blocked flag and the DtoViaje.
     */
    fun calculaEstadoViaje(blocked: Boolean, viaje: DtoViaje): Int
    /**
     * Suspending; fecha selects which activity date is undone for the given key and idEtapa.
     */
    suspend fun undoActivityDate(ctx: Context, key: String, idEtapa: Int, fecha: ChangeDateActivityEnum)

    /**
     * operation tells the implementation how to apply the DtoNuevaMercancia.
     */
    fun mercancia(mercancia: DtoNuevaMercancia, operation: OperacionMercancia)

    /**
     * checkHook returns an Int code, while candidateHook, a suspending call, returns the full
     * DtoEngancheDisponible array for the same position and plate.
     */
    fun checkHook(latitude: Double, longitude: Double, matricula: String): Int
    suspend fun candidateHook(latitude: Double, longitude: Double, matricula: String): Array<DtoEngancheDisponible>
    fun hookOt(ide: Int, id: Int)
}
