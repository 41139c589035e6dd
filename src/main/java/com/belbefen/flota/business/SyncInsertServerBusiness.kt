/*
 * Queues outgoing operations for later upload to the server. Each insert serializes its data to
 * JSON, writes it to a file through `elementsToSyncDAF` and records a queue row carrying a type
 * tag through `elementsToSyncDAO`. The trip methods also load the trip's stored JSON by its
 * `uniqueId`, change it, write it back and update the trip row through `viajeDAO`. Trips are
 * addressed by keys of the form "ide-id". `updateActivity` moves one activity through arrival,
 * start and finish, one step per call. `checkList` first marks the trip as read and then may block
 * it.
 */
package com.belbefen.flota.business

import android.content.Context
import com.belbefen.flota.DAL.IElementsToSyncDAO
import com.belbefen.flota.DAL.IncidenceStatusDAO
import com.belbefen.flota.DAL.ViajeDAO
import com.belbefen.flota.dto.DtoActualizarEstadoActividad
import com.belbefen.flota.dto.DtoIncidence
import com.belbefen.flota.dto.DtoLocation
import com.belbefen.flota.dto.DtoParametrosGps
import com.belbefen.flota.dto.DtoRefuel
import com.belbefen.flota.dto.DtoUpdateMessageStatus
import com.belbefen.flota.dto.DtoUpdateMessagesStatus
import com.belbefen.flota.dto.dal.IncidenceStatusDTO
import com.belbefen.flota.dto.dal.LocalElementDTO
import com.belbefen.flota.dto.enums.ChangeDateActivityEnum
import com.belbefen.flota.dto.enums.IncidenceTypeEnum
import com.belbefen.flota.dto.file.DtoSendFile
import com.belbefen.flota.dto.sync.DtoIdIde
import com.belbefen.flota.dto.sync.DtoResolveIncidence
import com.belbefen.flota.dto.trip.DtoPhoto
import com.belbefen.flota.dto.trip.DtoTipoMercancia
import com.belbefen.flota.dto.trip.DtoViaje
import com.belbefen.flota.dto.trip.form.DtoCheckListHeader
import com.belbefen.flota.dto.trip.form.DtoFormulario
import com.midanex.commonlib.daf.IElementsSyncConfig
import com.midanex.commonlib.daf.IElementsToSyncDAF
import com.midanex.commonlib.utils.DateUtils
import com.midanex.commonlib.utils.GeoUtils
import com.midanex.commonlib.utils.ParseResponse
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SyncInsertServerBusiness(
    private val elementsToSyncDAF: IElementsToSyncDAF,
    private val elementsToSyncDAO: IElementsToSyncDAO,
    private val incidenceStatusDAO: IncidenceStatusDAO,
    private val viajeDAO: ViajeDAO,
    private val tripBusiness: ITripBusiness,
    private val configDaf: IElementsSyncConfig
) :
    ISyncInsertServerBusiness {
    /**
     * The file name and the queued row's timestamp come from the same `Date`, which ties each row
     * to its payload file.
     */
    override fun insertToSync(json: String, type: String) {
        val date = Date()
        this.elementsToSyncDAF.createFile(configDaf, json, date.time.toString())
        this.elementsToSyncDAO.inserToSync(LocalElementDTO("", type, date.time))
    }

    override fun insertRequestFileToServer(id: Long) {
        this.insertToSync(id.toString(), "REQUESTFILE")
    }

    override fun insertGPSParameters(dtoParametrosGps: DtoParametrosGps) {
        this.insertToSync(ParseResponse.toJSON(dtoParametrosGps), "SENDGPSPARAMETERS")
    }

    override fun insertGeoLocation(location: DtoLocation?) {
        this.insertToSync(ParseResponse.toJSON(location), "SENDGEOLOCATION")
    }

    override fun insertTrip(trip: DtoIdIde) {
        this.insertToSync(ParseResponse.toJSON(trip), "TRIPSENT")
    }

    override fun insertMastersReload() {
        this.insertToSync(ParseResponse.toJSON("{}"), "MASTERSRELOAD")
    }

    override fun insertRefuel(refuel: DtoRefuel) {
        val json = ParseResponse.toJSON(refuel)
        this.insertToSync(json, "SENDREFUEL")
    }

    override fun insertMessageUpdateStatus(msg: DtoUpdateMessageStatus) {
        this.insertToSync(ParseResponse.toJSON(msg), "MESSAGEUPDATESTATUS")
    }

    override fun insertMessagesUpdateStatus(msg: DtoUpdateMessagesStatus) {
        this.insertToSync(ParseResponse.toJSON(msg), "MESSAGESUPDATESTATUS")
    }

    override fun insertDiagnostic(diagnostic: String) {
        this.insertToSync(ParseResponse.toJSON(diagnostic), "REQUESTDIAGNOSTIC")
    }

    override fun insertPhoto(photo: DtoPhoto) {
        val json = ParseResponse.toJSON(photo)
        this.insertToSync(json, "SENDPHOTO")
    }

    override fun insertIncidence(incidence: DtoIncidence) {
        // Only trip incidences get a local status record. Its `idElement` uses the trip key
        // format, so ide 5 and id 12 give "5-12".
        if (incidence.tipoIncidencia == IncidenceTypeEnum.Viaje) {
            val incidenceStatusDTO = IncidenceStatusDTO()
            incidenceStatusDTO.idElement = "${incidence.ide}-${incidence.id}"
            incidenceStatusDTO.dateInserted = DateUtils.currentUtcDateTime()
            // The status type is 1 only when the subtype equals 27; a null or any other subtype
            // gives 0.
            incidenceStatusDTO.type = if (incidence.subTipoIncidencia != null && incidence.subTipoIncidencia == 27) 1 else 0
            incidenceStatusDAO.insert(incidenceStatusDTO)
        }
        this.insertToSync(ParseResponse.toJSON(incidence), "SENDINCIDENCE")
    }

    override fun insertSendFile(sendFile: DtoSendFile) {
        this.insertToSync(ParseResponse.toJSON(sendFile), "SENDFILE")
    }

    override fun updateActivity(ctx: Context, key: String, idEtapa: Int, latitude: Double?, longitude: Double?, formulario: DtoFormulario?): Boolean {
        // key has the form "ide-id"
        val viajeKeys = key.split('-')
        val ide = viajeKeys[0]
        val id = viajeKeys[1]
        val localViaje = viajeDAO.getByIdAndIde(id, ide)
        if (localViaje != null) {
            val filename = localViaje.uniqueId
            if (filename != null) {
                val strViaje = elementsToSyncDAF.readFile(configDaf, filename)
                if (strViaje.isNotBlank()) {
                    val viaje = ParseResponse.JSONToObject<DtoViaje>(strViaje, DtoViaje::class.java)
                    // The stage is found by its `numero`, not by its position in the list; the
                    // first match wins.
                    val etapa = viaje.actividades.firstOrNull { it.numero == idEtapa }
                    if (etapa != null) {
                        val datetime: Date
                        datetime = DateUtils.currentUtcDateTime()
                        val localDatetime = Calendar.getInstance()
                        localDatetime.time = datetime
                        // The display string is shifted by the stage's `gmt` hours; a null `gmt`
                        // leaves the time unshifted. The stored `Date` fields keep the unshifted
                        // `datetime`.
                        etapa.gmt?.let {
                            localDatetime.add(Calendar.HOUR, it)
                        }
                        val localDatetimeStr = sdf2.format(localDatetime.time)
                        val type: ChangeDateActivityEnum
                        // Each call fills only the first empty one of positioning, start and
                        // finish dates, in that order. When all three are already set, the method
                        // returns true without queueing anything or rewriting the trip.
                        if (etapa.fechaPosicionamiento == null) {
                            type = ChangeDateActivityEnum.Arrive
                            etapa.fechaPosicionamiento = datetime
                            etapa.fechaPosicionamientoStr = localDatetimeStr
                        } else if (etapa.fechaInicio == null) {
                            type = ChangeDateActivityEnum.Start
                            etapa.fechaInicio = datetime
                            etapa.fechaInicioStr = localDatetimeStr
                        } else if (etapa.fechaFin == null) {
                            type = ChangeDateActivityEnum.Finish
                            etapa.fechaFin = datetime
                            etapa.fechaFinStr = localDatetimeStr
                        } else {
                            return true
                        }
                        val dtoActualizarEstadoActividad = DtoActualizarEstadoActividad(
                            ide.toInt(), id.toInt(), etapa.numero, type, DateUtils.currentUtcDateTime(), latitude, longitude, formulario
                        )
                        this.insertToSync(ParseResponse.toJSON(dtoActualizarEstadoActividad), "UPDATEACTIVITYSTATUS")
                        // `update` returns a file name. When it is non-null, the changed trip JSON
                        // replaces that file by a delete followed by a create. When it is null,
                        // the change is queued but not saved locally.
                        val newFileName = viajeDAO.update(id.toInt(), ide.toInt(), viaje.estadoViajeApp, Date().time, TripBusiness.estaLeidoElViaje(viaje))
                        if (newFileName != null) {
                            elementsToSyncDAF.deleteFile(configDaf, newFileName)
                            elementsToSyncDAF.createFile(configDaf, ParseResponse.toJSON(viaje), newFileName)
                        }
                        // Reorders the trips across tabs so the new activity state shows up.
                        tripBusiness.posicionaViajesEnpestannas(ctx)
                        return true
                    }
                }
            }
        }
        // Reached when the trip row, its `uniqueId`, the file contents or the matching stage is
        // missing. In that case nothing is queued or changed.
        return false
    }

    override fun resolveIncidenceLocal(dtoResolveIncidence: DtoResolveIncidence) {
        this.insertToSync(ParseResponse.toJSON(dtoResolveIncidence), "RESOLVEINCIDENCE")
    }

    /**
     * Has no effect when the trip is unknown or already read. The last position is still read
     * before that check, and its latitude and longitude may be null.
     */
    override fun markAsReadedIf(viaje: String, ctx: Context) {
        val viajeKeys = viaje.split('-')
        val ide = viajeKeys[0]
        val id = viajeKeys[1]
        val localViaje = viajeDAO.getByIdAndIde(id, ide)
        val pos = GeoUtils.getLastPosition(ctx)
        if (localViaje != null && !localViaje.leido) {
            this.insertToSync(ParseResponse.toJSON(DtoIdIde(id.toInt(), ide.toInt()).apply {
                fecha = Date()
                latitude = pos?.latitude
                longitude = pos?.longitude
            }), "TRIPREADED")
            val strViaje = elementsToSyncDAF.readFile(configDaf, localViaje.uniqueId)
            val viaje = (ParseResponse.JSONToObject(strViaje, DtoViaje::class.java))
            // Raises the fleet state to at least 3: 1 becomes 3, while 4 stays 4.
            if (viaje.estadoFlota < 3) {
                viaje.estadoFlota = 3
            }
            val strViajeChanged = (ParseResponse.toJSON(viaje))
            elementsToSyncDAF.deleteFile(configDaf, localViaje.uniqueId)
            elementsToSyncDAF.createFile(configDaf, strViajeChanged, localViaje.uniqueId)
            // Keeps the row's current `estado` and `fechaCreacion`; only the read flag is
            // recomputed from the changed trip.
            viajeDAO.update(id.toInt(), ide.toInt(), localViaje.estado, localViaje.fechaCreacion, TripBusiness.estaLeidoElViaje(viaje))
        }
    }

    override fun mercancia(mercancia: DtoTipoMercancia) {
        this.insertToSync(ParseResponse.toJSON(mercancia), "MERCANCIA")
    }

    override fun insertRefreshFirebaseToken(token: String) {
        this.insertToSync(ParseResponse.toJSON(token), "REFRESHFIREBASETOKEN")
    }

    /**
     * Marks the trip as read, may block it, and then always queues every form, whether or not a
     * block happened.
     */
    override fun checkList(viaje: String, ctx: Context, list: Array<DtoFormulario>) {

        this.markAsReadedIf(viaje, ctx)

        val keys = viaje.split('-')
        val ide = keys[0]
        val id = keys[1]

        // Block the trip once if any critical item is checked
        run loop@{
            // A single critical item whose value is true blocks the trip. A null `critical` or
            // `value` does not count.
            list.forEach { formulario ->
                formulario.items.forEach { item ->
                    if (item.critical == true && item.value == true) {
                        viajeDAO.block(id.toInt(), ide.toInt())
                        // Leaving the `run` block stops both loops, so `block` is called at most
                        // once per check list.
                        return@loop
                    }
                }
            }
        }

        val formularioPost = (DtoCheckListHeader().apply {
            this.formularios = list
            this.ide = ide.toInt()
            this.id = id.toInt()
        })
        this.insertToSync(ParseResponse.toJSON(formularioPost), "CHECKLIST")

    }

    /**
     * The quoted 'Z' is literal text, not a zone offset. The time is formatted in the device's
     * default time zone.
     */
    private val sdf2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
}
