/*
 * Drains the local queue of pending server operations, where each queued entry pairs a DAO row
 * keyed by its insertion timestamp with a JSON payload file named by that same timestamp.
 * synchronize reads each payload, sends it to the business service chosen by the entry's type tag,
 * and deletes both row and file on success. Geolocation entries are held back and sent in batches
 * once the loop ends. Failures raise a per-entry error count that stops rising at 20, and entries
 * at that level are uploaded raw and dropped. A token refresh is started when the token is
 * rejected or close to expiry.
 */
package com.belbefen.flota.business

import android.content.Context
import android.location.Location
import android.util.Log
import com.microsoft.appcenter.analytics.Analytics
import com.belbefen.flota.DAL.IElementsToSyncDAO
import com.belbefen.flota.SeseApp
import com.belbefen.flota.async.RefreshTokenTask
import com.belbefen.flota.business.exception.NoRetrievedTripException
import com.belbefen.flota.dto.DiagnosticDTO
import com.belbefen.flota.dto.DtoActualizarEstadoActividad
import com.belbefen.flota.dto.DtoIncidence
import com.belbefen.flota.dto.DtoLocation
import com.belbefen.flota.dto.DtoParametrosGps
import com.belbefen.flota.dto.DtoRefuel
import com.belbefen.flota.dto.DtoUpdateMessageStatus
import com.belbefen.flota.dto.DtoUpdateMessagesStatus
import com.belbefen.flota.dto.api.DtoSyncElements
import com.belbefen.flota.dto.dal.LocalElementDTO
import com.belbefen.flota.dto.enums.MessageStatusEnum
import com.belbefen.flota.dto.file.DtoSendFile
import com.belbefen.flota.dto.sync.DtoIdIde
import com.belbefen.flota.dto.sync.DtoResolveIncidence
import com.belbefen.flota.dto.trip.DtoPhoto
import com.belbefen.flota.dto.trip.DtoTipoMercancia
import com.belbefen.flota.dto.trip.form.DtoCheckListHeader
import com.midanex.commonlib.business.IAuthSettings
import com.midanex.commonlib.connection.NetworkUtil
import com.midanex.commonlib.daf.IElementsSyncConfig
import com.midanex.commonlib.daf.IElementsToSyncDAF
import com.midanex.commonlib.login.NotAuthenticateException
import com.midanex.commonlib.utils.GeoUtils
import com.midanex.commonlib.utils.ParseResponse
import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.net.ssl.SSLHandshakeException

/**
 * All server work goes through the injected business services. The two queue stores, the DAO for
 * rows and the DAF for payload files, must be kept in step by removing from both.
 */
class SyncServerBusiness(
        private val fileBusiness: IFileBusiness,
        private val locationBusiness: ILocationBusiness,
        private val accountBusiness: IAccountBusiness,
        private val applicationBusiness: IApplicationBusiness,
        private val gasoilBusiness: IGasoilBusiness,
        private val messageBusiness: IMessageBusiness,
        private val incidenceBusiness: IIncidenceBusiness,
        private val tripBusiness: ITripBusiness,
        private val documentacionBusiness: IDocumentacionBusiness,
        private val diagnosticBusiness: IDiagnosticBusiness,
        private val elementsToSyncDAF: IElementsToSyncDAF,
        private val elementsToSyncDAO: IElementsToSyncDAO,
        private val authSettings: IAuthSettings,
        private val syncBusiness: ISyncBusiness,
        private val configDaf: IElementsSyncConfig
) : ISyncServerBusiness {

    /**
     * Type tags stored in each queued entry's type field and matched by the dispatch in
     * synchronize; TESTCONNECTIONFAIL is only produced locally by commonNoSignal.
     */
    companion object {
        const val TRIPREADED = "TRIPREADED"
        const val MESSAGEUPDATESTATUS = "MESSAGEUPDATESTATUS"
        const val SENDINCIDENCE = "SENDINCIDENCE"
        const val REQUESTFILE = "REQUESTFILE"
        const val REQUESTDIAGNOSTIC = "REQUESTDIAGNOSTIC"
        const val TRIPSENT = "TRIPSENT"
        const val SENDGEOLOCATION = "SENDGEOLOCATION"
        const val SENDPHOTO = "SENDPHOTO"
        const val SENDREFUEL = "SENDREFUEL"
        const val RESOLVEINCIDENCE = "RESOLVEINCIDENCE"
        const val SENDGPSPARAMETERS = "SENDGPSPARAMETERS"
        const val SENDFILE = "SENDFILE"
        const val MESSAGESUPDATESTATUS = "MESSAGESUPDATESTATUS"
        const val REFRESHFIREBASETOKEN = "REFRESHFIREBASETOKEN"
        const val MASTERSRELOAD = "MASTERSRELOAD"
        const val CHECKLIST = "CHECKLIST"
        const val TESTCONNECTIONFAIL = "TESTCONNECTIONFAIL"
        const val MERCANCIA = "MERCANCIA"
        const val UPDATEACTIVITYSTATUS = "UPDATEACTIVITYSTATUS"
    }

    /**
     * Formats lastSyncDatetime with year-month-day and 24-hour time in the device locale;
     * SimpleDateFormat keeps internal state, so sharing it across threads needs outside locking.
     */
    var sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * Returns an array copy of the queued rows, so callers cannot change the DAO's list through
     * it.
     */
    override fun getAll(): Array<LocalElementDTO> {
        return elementsToSyncDAO.getAll().toTypedArray()
    }

    /**
     * Records a failed connectivity probe both as a queued entry and as an analytics event,
     * including the last known position when one exists.
     */
    private fun commonNoSignal(ctx: SeseApp, ex: Exception) {
        val attr = ctx.commonAppCenterAttributes()
        val lp: Location? = GeoUtils.getLastPosition(ctx)
        // The anonymous object is serialized as the entry's payload; latitude and longitude become
        // empty strings when there is no last position.
        val jsonObject = object {
            val exName: String = ex::class.java.simpleName
            val latitude: String = lp?.latitude?.toString() ?: ""
            val longitude: String = lp?.longitude?.toString() ?: ""
        }

        val now = Date()

        // The same millisecond value names the payload file and is passed to the queue entry
        // below, which is how synchronize later finds the file for the row.
        elementsToSyncDAF.createFile(configDaf,
                ParseResponse.toJSON(jsonObject),
                now.time.toString())


        val localobj = LocalElementDTO("", TESTCONNECTIONFAIL, now.time)
        localobj.also {
            it.sendedToDiscard = true
            // Setting errorCount to 999 puts the entry above the threshold of 20, so the next full
            // synchronize uploads it raw through syncBusiness and removes it rather than
            // dispatching it.
            it.errorCount = 999
            it.exceptionMsg = ex.message ?: ex::class.java.simpleName
            it.sendedToDiscard = false
        }
        elementsToSyncDAO.inserToSync(localobj)

        // Analytics attributes repeat the payload fields so the event can be read without the
        // queued file.
        attr["Exception"] = ex.message ?: ""
        attr["error"] = ex.message ?: ex::class.java.simpleName
        attr["exName"] = ex::class.java.simpleName
        attr["latitude"] = lp?.latitude?.toString() ?: ""
        attr["longitude"] = lp?.longitude?.toString() ?: ""
        Analytics.trackEvent("SYNC.PROBLEMSIGNAL", attr)
    }

    @Synchronized
    @Suppress("FoldInitializerAndIfToElvis")
    override fun synchronize(ctx: Context,
                             onlyDates: Boolean,
                             reTrhowException: Boolean,
                             onlyPositions: Boolean) {

        //si o hay problema de conexión o no se está autenticado devuelvo
        val dc = configDaf
        // With no connection or no token, nothing is read or changed, and the token expiry check
        // at the end is also skipped.
        if (!NetworkUtil.hasInternetConnection(ctx, true) || authSettings.token == null) {
            return
        }

        //Recojo todos los elementos para sincronizar de la tabla interna
        val sincros = elementsToSyncDAO.getAll()
        //Preparo la variable lat long
        val latlong = ArrayList<LocalElementDTO>()
        var latlongAux: ArrayList<LocalElementDTO>
        // The probe runs only when there is queued work; any IOException, including the three
        // named subtypes, ends the run before a single entry is touched.
        if (sincros.any()) {
            try {
                accountBusiness.ok()
            } catch (ex: SocketTimeoutException) {
                commonNoSignal(ctx.applicationContext as SeseApp, ex)
                return
            } catch (ex: UnknownHostException) {
                commonNoSignal(ctx.applicationContext as SeseApp, ex)
                return
            } catch (ex: SSLHandshakeException) {
                commonNoSignal(ctx.applicationContext as SeseApp, ex)
                return
            } catch (ex: IOException) {
                commonNoSignal(ctx.applicationContext as SeseApp, ex)
                return
            }


        }
        // Entries are handled in the order the DAO returns them, and each is removed only after
        // its own send succeeds.
        for (dto in sincros) {
            //voy a leer el json del archivo
            var json: String
            try {

                // The payload is read before the discard check, so a row whose file is missing
                // gets cleaned up even when it is flagged for discard.
                json = elementsToSyncDAF.readFile(dc, dto.dateInserted.toString())

                // Entries flagged for discard stay in the queue untouched on every later run.
                if (dto.sendedToDiscard) {
                    continue
                }

                //demasiados errores: se envía al servidor y se descarta localmente
                if ((dto.errorCount ?: 0) >= 20 && !onlyDates && !onlyPositions) {

                    // Reached only in full mode: an entry with 20 or more failures is uploaded
                    // with its raw JSON, creation time, last exception and type, then deleted
                    // locally. For example, a row with errorCount 20 is no longer dispatched to
                    // its normal service.
                    try {
                        val op = DtoSyncElements()
                        op.json = json
                        op.fechaCreacion = dto.dateInserted
                        op.lastMobileEx = dto.exceptionMsg
                        op.type = dto.type
                        syncBusiness.insert(op)
                        elementsToSyncDAF.deleteFile(dc, dto.dateInserted.toString())
                        elementsToSyncDAO.removeElement(dto.dateInserted)
                    } catch (ex: Exception) {
                        // If even the raw upload fails, the entry is flagged so later runs skip it
                        // instead of retrying.
                        dto.sendedToDiscard = true
                        elementsToSyncDAO.updateSendToDiscard(dto)
                    }

                    continue
                }
            } catch (ex: FileNotFoundException) {
                //si no hay archivo, borro la tabla, para que no de error
                elementsToSyncDAO.removeElement(dto.dateInserted)
                // A row without its file can never be sent, so only the row is removed.
                continue
            } catch (e: Exception) {
                // Any other read failure keeps the row for the next run and only reports the file
                // name.
                val def = (ctx.applicationContext as SeseApp).commonAppCenterAttributes()
                def["Exception"] = e.message ?: ""
                def["FileName"] = dto.dateInserted.toString()
                Analytics.trackEvent("SYNC.FILESYNCERROR", def)
                continue
            }

            // Removal happens after the service call returns, so a throwing call leaves the row
            // and file queued, and the catch blocks below raise its error count.
            try {
                when {
                    // In this mode every other type is skipped and left queued for a later full
                    // run.
                    onlyDates -> if (dto.type == UPDATEACTIVITYSTATUS) {
                        tripBusiness.updateActivity(ParseResponse.JSONToObject(json, DtoActualizarEstadoActividad::class.java))
                        elementsToSyncDAO.removeElement(dto.dateInserted)
                        elementsToSyncDAF.deleteFile(dc, dto.dateInserted.toString())
                    }
                    // Positions are only collected here; they are sent and removed in batches
                    // after the loop.
                    onlyPositions -> when (dto.type) {
                        SENDGEOLOCATION -> {
                            latlong.add(dto)
                        }
                        UPDATEACTIVITYSTATUS -> {
                            tripBusiness.updateActivity(ParseResponse.JSONToObject(json, DtoActualizarEstadoActividad::class.java))
                            elementsToSyncDAO.removeElement(dto.dateInserted)
                            elementsToSyncDAF.deleteFile(dc, dto.dateInserted.toString())
                        }
                    }
                    else -> {
                        // A type with no branch below does nothing, yet it is still removed with
                        // its file by the check that follows.
                        when (dto.type) {
                            TRIPREADED -> {
                                val o = ParseResponse.JSONToObject(json, DtoIdIde::class.java)
                                tripBusiness.markAsReadedperformInBackGroud(o.id, o.ide, o.fecha, o.latitude, o.longitude)
                            }
                            SENDGPSPARAMETERS -> locationBusiness.sendGpsParameters(ParseResponse.JSONToObject(json, DtoParametrosGps::class.java))
                            SENDGEOLOCATION -> latlong.add(dto)
                            UPDATEACTIVITYSTATUS -> tripBusiness.updateActivity(ParseResponse.JSONToObject(json, DtoActualizarEstadoActividad::class.java))
                            TRIPSENT -> tripBusiness.retrieve(ParseResponse.JSONToObject(json, DtoIdIde::class.java), ctx, false)
                            SENDREFUEL -> gasoilBusiness.insertRefuel(ParseResponse.JSONToObject(json, DtoRefuel::class.java))
                            SENDPHOTO -> tripBusiness.actividadFoto(ParseResponse.JSONToObject(json, DtoPhoto::class.java))
                            MESSAGEUPDATESTATUS -> {
                                val status = ParseResponse.JSONToObject(json, DtoUpdateMessageStatus::class.java)
                                // Statuses other than Received and Read are only logged, and the
                                // entry is still removed.
                                when (status.status) {
                                    MessageStatusEnum.Received -> messageBusiness.received(status.id)
                                    MessageStatusEnum.Read -> messageBusiness.readed(status.id)
                                    else -> Log.d("Error", "NotReceived/NotReaded")
                                }
                            }
                            MESSAGESUPDATESTATUS -> {
                                val status = ParseResponse.JSONToObject(json, DtoUpdateMessagesStatus::class.java)
                                // Bulk updates with a status other than Read are ignored and
                                // removed.
                                if (status.status == MessageStatusEnum.Read) {
                                    messageBusiness.readeds(status.ids)
                                }
                            }
                            SENDINCIDENCE -> incidenceBusiness.insert(ParseResponse.JSONToObject(json, DtoIncidence::class.java))
                            RESOLVEINCIDENCE -> incidenceBusiness.resolveIncidenceServer(ParseResponse.JSONToObject(json, DtoResolveIncidence::class.java))
                            SENDFILE -> documentacionBusiness.insert(ParseResponse.JSONToObject(json, DtoSendFile::class.java))
                            // The raw payload text must be a plain number, otherwise toLong throws
                            // and the entry is handled by commonError.
                            REQUESTFILE -> fileBusiness.retrieveInformationFromServer(json.toLong(), ctx)
                            REQUESTDIAGNOSTIC -> {
                                // The payload is not used; the diagnostic is built from the device
                                // state at sync time.
                                val diagnostic: DiagnosticDTO = diagnosticBusiness.buidDiagnosticObject(ctx)
                                diagnosticBusiness.insertDiagnostic(diagnostic)
                            }
                            REFRESHFIREBASETOKEN -> {
                                val token = ParseResponse.JSONToObject(json, String::class.java)
                                accountBusiness.refreshFirebaseToken(token)
                            }
                            MASTERSRELOAD -> {
                                val packageName = ctx.packageName
                                accountBusiness.getVersionMasters(packageName!!, applicationBusiness.appMastersVersion)
                            }
                            MERCANCIA -> {
                                val mercancia = ParseResponse.JSONToObject(json, DtoTipoMercancia::class.java)
                                val nuevaMercancia = mercancia.getMercancia()
                                // When no goods value is produced, nothing is sent, but the entry
                                // is still removed.
                                if (nuevaMercancia != null) {
                                    tripBusiness.mercancia(nuevaMercancia, mercancia.tipo)
                                }
                            }
                            CHECKLIST -> {
                                val header = ParseResponse.JSONToObject(json, DtoCheckListHeader::class.java)
                                tripBusiness.checkList(header)
                            }
                        }
                        // Position entries are excluded here because the batch step below removes
                        // them after sending.
                        if (dto.type != SENDGEOLOCATION) {
                            elementsToSyncDAO.removeElement(dto.dateInserted)
                            elementsToSyncDAF.deleteFile(dc, dto.dateInserted.toString())
                        }
                    }
                }
            } catch (ex: NotAuthenticateException) {
                fireRenewtoken(ctx, ex, reTrhowException, dto)
            } catch (ex: Exception) {
                commonError(ctx, ex, reTrhowException, dto)
            }
            // Updated after every entry that got past the read stage, even when its send failed.
            applicationBusiness.lastSyncDatetime = sdf.format(Date())
        }

        // Position entries from either onlyPositions or full mode are sent in groups that are
        // flushed at index 20, every later multiple of 20, and the last index.
        try {

            //si hay localizacion para sincronizar
            if (latlong.any()) {
                //recojo en bloques de 20 y las mando
                latlongAux = ArrayList()

                for (i in latlong.indices) {
                    latlongAux.add(latlong[i])

                    // A single position is sent on its own at once, because index 0 would
                    // otherwise always be skipped.
                    if (latlong.size != 1) {

                        // Example with 45 positions: flushes happen at i=20 (indices 0 to 20, 21
                        // items), i=40 (indices 21 to 40, 20 items) and i=44 (indices 41 to 44, 4
                        // items).
                        if (i <= 0 || i % 20 != 0 && i < latlong.size - 1) {
                            continue
                        }
                    }

                    val dtoLocs = ArrayList<DtoLocation?>()
                    for (el in latlongAux) {
                        val json = elementsToSyncDAF.readFile(dc, el.dateInserted.toString())
                        // Empty or literal "null" payloads become null list entries, so the list
                        // keeps one slot per queued entry in batch order.
                        if (json == "null" || json == "") {
                            dtoLocs.add(null)
                        } else {
                            val el2 = ParseResponse.JSONToObject(json, DtoLocation::class.java)
                            dtoLocs.add(el2)
                        }
                    }
                    locationBusiness.sendLocation(dtoLocs)

                    // Rows and files are removed only after sendLocation returns for that batch,
                    // so batches already sent stay removed if a later batch fails.
                    for (elToRemove in latlongAux) {
                        elementsToSyncDAO.removeElement(elToRemove.dateInserted)
                        elementsToSyncDAF.deleteFile(dc, elToRemove.dateInserted.toString())
                    }
                    //vacío la lista y sigo
                    latlongAux = ArrayList()
                }
            }

        } catch (ex: NotAuthenticateException) {
            // No entry is passed, so a rejected token during the position batches changes no error
            // counts.
            fireRenewtoken(ctx, ex, reTrhowException, null)
        } catch (ex: Exception) {
            commonError(ctx, ex, reTrhowException, null)

            // Every collected position entry, including those from batches already sent, has its
            // error count raised.
            for (dto in latlong) {
                updateDALError(ex, dto)
            }
        }
        // Runs after every run that passed the connection check and probe, unless an exception was
        // rethrown.
        checkRenewToken(ctx)
    }

    /**
     * Handles a NotAuthenticateException for one entry, or for the batch step when dto is null.
     */
    private fun fireRenewtoken(ctx: Context,
                               ex: Exception,
                               reTrhowException: Boolean,
                               dto: LocalElementDTO?) {
        // The refresh is started before the rethrow check, so it runs even when the exception is
        // propagated.
        RefreshTokenTask(accountBusiness, ctx.applicationContext as SeseApp).fire()
        if (reTrhowException) throw ex
        if (dto != null) {
            dto.exceptionMsg = ex.message ?: ex.toString()
            // The count grows by one up to 20 and then stays put; a null count becomes 1, and a
            // count of 999 stays 999.
            dto.errorCount = if ((dto.errorCount ?: 0) < 20) (dto.errorCount ?: 0) + 1 else dto.errorCount
            this.elementsToSyncDAO.updateError(dto)
        }
    }

    /**
     * Logs the failure, then either rethrows it or reports it and records it on the entry.
     */
    private fun commonError(ctx: Context, ex: Exception, reTrhowException: Boolean, dto: LocalElementDTO?) {

        Log.e("ERROR", ex.message ?: ex.toString())
        // Rethrowing here leaves the entry's error count unchanged.
        if (reTrhowException) throw ex

        // A missing trip drops the entry and its file right away and reports a warning instead of
        // an error.
        if (ex is NoRetrievedTripException) {
            if (dto != null) {
                // The file store config is taken from the application context here, not from
                // configDaf.
                val config = ctx.applicationContext as IElementsSyncConfig
                elementsToSyncDAO.removeElement(dto.dateInserted)
                elementsToSyncDAF.deleteFile(config, dto.dateInserted.toString())
                val attr = (ctx.applicationContext as SeseApp).commonAppCenterAttributes()
                attr["process"] = dto.type
                attr["warning"] = "trip not found"
                Analytics.trackEvent("LOCALSYNCWARNING", attr)
            }
        } else {
            val attr = (ctx.applicationContext as SeseApp).commonAppCenterAttributes()
            attr["process"] = dto?.type ?: "-"
            attr["error"] = ex.message ?: ex::class.java.simpleName
            attr["exName"] = ex::class.java.simpleName
            Analytics.trackEvent("LOCALSYNCERROR", attr)
        }

        // The error is recorded for both branches whenever an entry was given.
        if (dto != null) {
            updateDALError(ex, dto)
        }
    }


    /**
     * Stores the exception text and raises the error count with the same cap of 20 used in
     * fireRenewtoken.
     */
    private fun updateDALError(ex: Exception, dto: LocalElementDTO) {
        dto.exceptionMsg = ex.message ?: ex.toString()
        dto.errorCount = if ((dto.errorCount ?: 0) < 20) (dto.errorCount ?: 0) + 1 else dto.errorCount
        elementsToSyncDAO.updateError(dto)
    }

    /**
     * Starts a token refresh when the stored expiry is less than two days away; a null expiry does
     * nothing.
     */
    private fun checkRenewToken(ctx: Context) {
        try {
            val it = (ctx.applicationContext as SeseApp).expiredDateToken() ?: return
            val dif = it.time - Date().time
            // 2*24*60*60*1000 is 172,800,000 ms, two days, which still fits in an Int before
            // widening; an already expired token gives a negative difference and also triggers the
            // refresh.
            if (dif < (2 * 24 * 60 * 60 * 1000).toLong()) {
                RefreshTokenTask(accountBusiness, ctx.applicationContext as SeseApp).fire()
            }
        } catch (ex: Exception) {
            // Failures here are only reported to analytics and never reach the caller of
            // synchronize.
            val attr = (ctx.applicationContext as SeseApp).commonAppCenterAttributes()
            attr["error"] = ex.message ?: ex::class.java.simpleName
            attr["exName"] = ex::class.java.simpleName
            Analytics.trackEvent("RENEWTOKEN.ERROR", attr)

        }

    }
}
