/*
 * Keeps a local copy of the driver's trips in step with the server and forwards trip actions to
 * it. Each trip is stored twice: its full JSON sits in a file written through daf under a random
 * UUID, and a viajeDAO row holds id, ide, state, creation time, read flag, blocked flag and that
 * uniqueId. refresh and retrieve fetch trips from viajeApi, write the file and then the row, and
 * finish with posicionaViajesEnpestannas, which rereads every file to reassign tab states and pick
 * the trip in progress. Most other methods send one request to viajeApi and pass the response to
 * CheckConnectionResult.check.
 */
package com.belbefen.flota.business

import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Bundle
import com.microsoft.appcenter.analytics.Analytics
import com.belbefen.flota.DAL.IMasterDAO
import com.belbefen.flota.DAL.INuevoViajeDAO
import com.belbefen.flota.DAL.IViajeDAO
import com.belbefen.flota.IRestartServices
import com.belbefen.flota.R
import com.belbefen.flota.SeseApp
import com.belbefen.flota.business.exception.NoRetrievedTripException
import com.belbefen.flota.connection.IViajeApi
import com.belbefen.flota.dto.DtoActualizarEstadoActividad
import com.belbefen.flota.dto.DtoAppViaje
import com.belbefen.flota.dto.DtoLorry
import com.belbefen.flota.dto.DtoPlantillasTrenes
import com.belbefen.flota.dto.api.DtoEngancheDisponible
import com.belbefen.flota.dto.enums.ChangeDateActivityEnum
import com.belbefen.flota.dto.enums.CheckEngancharEnum
import com.belbefen.flota.dto.sync.DtoIdIde
import com.belbefen.flota.dto.trip.DtoNuevaMercancia
import com.belbefen.flota.dto.trip.DtoPhoto
import com.belbefen.flota.dto.trip.DtoViaje
import com.belbefen.flota.dto.trip.EDocIdentifier
import com.belbefen.flota.dto.trip.OperacionMercancia
import com.belbefen.flota.dto.trip.form.DtoCheckListHeader
import com.belbefen.flota.util.ManagePush
import com.belbefen.flota.view.trip.ViajesActivity
import com.midanex.commonlib.business.CheckConnectionResult
import com.midanex.commonlib.connection.ResponseResult
import com.midanex.commonlib.daf.IElementsSyncConfig
import com.midanex.commonlib.daf.IElementsToSyncDAF
import com.midanex.commonlib.dto.DictionaryItemDTO
import com.midanex.commonlib.utils.ParseResponse
import java.io.UnsupportedEncodingException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Takes viajeApi for server calls, viajeDAO for trip rows, daf plus configDaf for the per-trip
 * JSON files, masterDAO for dictionary lookups and nuevoViajeDAO for the single draft of a trip
 * being created.
 */
class TripBusiness(private val viajeApi: IViajeApi,
                   private val viajeDAO: IViajeDAO,
                   private val masterDAO: IMasterDAO,
                   private val nuevoViajeDAO: INuevoViajeDAO,
                   private val daf:IElementsToSyncDAF,
                   private val configDaf: IElementsSyncConfig):ITripBusiness{
    /**
     * Formats the dates that updateActivity and markAsReadedperformInBackGroud send to the server,
     * using the device's default locale.
     */
    override var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * @see ITripBusiness#refresh
     */
    override fun refresh(ctx: Context){
        // Fetches the whole trip list in one call.
        val respuesta=viajeApi.index()
        CheckConnectionResult.check(respuesta)
        val viajes= mutableListOf<DtoAppViaje>()
        viajes.addAll(ParseResponse.JSONToObject(respuesta.serverResponse, Array<DtoAppViaje>::class.java))
        // Local trips are wiped only after the new list has been fetched and parsed, so a failed
        // parse leaves them in place; every trip is then rebuilt with a new uniqueId.
        deleteAll()
        for(viaje in viajes) {
            // Entries without json are skipped and, after the wipe, no longer exist locally.
            if (viaje.json == null)
                continue
            val viajeObj: DtoViaje = ParseResponse.JSONToObject(viaje.json, DtoViaje::class.java)
            // The file is written before the row that points to it is inserted.
            var uniqueId = UUID.randomUUID().toString()
            daf.createFile(configDaf,viaje.json,uniqueId)
            // State comes from the backend value estadoViajeApp; the read flag is true once
            // estadoFlota is 3 or more.
            viajeDAO.insert(viaje.id, viaje.ide, calculaEstadoViaje(false, viajeObj), viaje.fechaCreacion.time, estaLeidoElViaje(viajeObj),uniqueId)
        }
        posicionaViajesEnpestannas(ctx)
    }

    /**
     * @see ITripBusiness#deleteAll
     */
    override fun deleteAll(){
        viajeDAO.getAll().forEach {
            daf.deleteFile(configDaf,it.uniqueId)
            viajeDAO.delete(it.uniqueId)
        }
    }
    //region OT

    /**
     * @see ITripBusiness#retrieve
     */
    override fun retrieve(trip : DtoIdIde,ctx: Context,liteApp: Boolean) {
        // Set only when the trip had no local row, so the notification and broadcast below fire
        // once per trip.
        var isNewTrip = false
        val r=viajeApi.index(trip.id.toString(),trip.ide.toString())
        CheckConnectionResult.check(r)
        val viaje = ParseResponse.JSONToObject(r.serverResponse, DtoAppViaje::class.java)
        if (viaje.json == null)
            // The exception message is the key "ide-id", e.g. ide 5 and id 120 give "5-120".
            throw NoRetrievedTripException("${viaje.ide}-${viaje.id}")
        val viajeObj: DtoViaje = ParseResponse.JSONToObject(viaje.json, DtoViaje::class.java)
        val estado=calculaEstadoViaje(false,viajeObj)
        when(viajeDAO.exists(trip.id,trip.ide)){
            true -> {
                // update returns the row's uniqueId; the file is replaced under that same name,
                // and nothing is written when it returns null.
                var uniqueId=viajeDAO.update(trip.id,trip.ide,estado,viaje.fechaCreacion.time,estaLeidoElViaje(viajeObj))
                if (uniqueId != null) {
                    daf.deleteFile(configDaf,uniqueId)
                    daf.createFile(configDaf,viaje.json,uniqueId)
                }
            }
            false -> {
                // A new trip is always inserted as unread, whatever its estadoFlota, unlike the
                // update branch.
                var uniqueId = UUID.randomUUID().toString()
                daf.createFile(configDaf,viaje.json,uniqueId)
                viajeDAO.insert(trip.id,trip.ide,estado,viaje.fechaCreacion.time,false,uniqueId)
                isNewTrip=true
            }
        }
        posicionaViajesEnpestannas(ctx)

        //notify and broadcast the new trip
        if(isNewTrip && !liteApp){
            val title=ctx.getString(R.string.trip)
            val msg=ctx.getString(R.string.newtripnotification)
            ManagePush.showNotification(ctx,4,title,msg,ViajesActivity::class.java,RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),R.drawable.viajes_bw,"${viaje.ide}-${viaje.id}")
            val b = Intent()
            val bundle = Bundle()
            bundle.putString("viaje", viajeObj.viaje)
            b.putExtras(bundle)
            // Other screens receive the trip key through the "viaje" extra.
            b.action = "com.belbefen.flota.view.SD.BROADCAST_RECEIVED_TRIP"
            ctx.sendBroadcast(b)
        }
    }

    /**
     * @see ITripBusiness#delete
     */
    override fun delete(trip: DtoIdIde) {
        if(viajeDAO.exists(trip.id, trip.ide)){
            val localViaje=viajeDAO.getByIdAndIde(trip.id.toString(),trip.ide.toString())
            // The file is removed only when the row can be loaded; the row delete runs either way.
            if(localViaje!=null)
                daf.deleteFile(configDaf,localViaje.uniqueId)

            viajeDAO.delete(trip.id,trip.ide)
        }
    }

    companion object {
        /**
         * For example, estadoFlota 2 gives false and 3 gives true.
         */
        fun estaLeidoElViaje(viaje: DtoViaje):Boolean{
            return viaje.estadoFlota>=3
        }
    }

    /**
     * @see ITripBusiness#calculaEstadoViaje
     */
    override fun calculaEstadoViaje(blocked:Boolean, viaje: DtoViaje):Int{
        // Sets blocked on the passed object as a side effect and returns estadoViajeApp unchanged.
        viaje.blocked=blocked
        return viaje.estadoViajeApp//el cálculo del estado queda en manos de backend
    }

    /**
     * @see ITripBusiness#posicionaViajesEnpestannas
     */
    override fun posicionaViajesEnpestannas(ctx: Context){
        val viajes = mutableListOf<DtoViaje>()

        viajeDAO.getAll().forEach {

            // A row whose file is missing is left out of the list and logged to analytics; its row
            // stays in the database.
            if(daf.existFile(configDaf,it.uniqueId))
                ParseResponse.JSONToObject(daf.readFile(configDaf,it.uniqueId), DtoViaje::class.java).apply{
                    this.blocked=it.blocked
                    viajes.add(this)
                }
            else {
                val attributes = (ctx.applicationContext as SeseApp).commonAppCenterAttributes()
                Analytics.trackEvent("FILE.NOTFOUND", attributes)
                attributes.put("error", "No existe el fichero")
                attributes.put("method", "posicionaViajesEnpestannas")
                attributes.put("key", "${it.ide}-${it.id} ")
                daf.deleteFile(configDaf,it.uniqueId)
            }
        }
        // Trip keys are "ide-id" while update takes id first, e.g. "7-1234" becomes update(1234,
        // 7, 3).
        viajes.filter { it.estadoViajeApp==3 }.forEach {
            val vid=it.viaje.split('-')
            viajeDAO.update(vid[1].toInt(),vid[0].toInt(),3)
        }
        var hayEnCurso=false
        // Trips in state 1 stay in progress; finding one prevents any promotion below.
        viajes.filter { it.estadoViajeApp==1 }.forEach {
            val vid=it.viaje.split('-')
            hayEnCurso=true
            viajeDAO.update(vid[1].toInt(),vid[0].toInt(),1)
        }
        var masAntiguo:DtoViaje? = null
        // Only state-2 trips with at least one activity count, and they compete on the planned
        // date of their first activity.
        viajes.filter { it.actividades.any() && it.estadoViajeApp==2 }.forEach {
            val vid=it.viaje.split('-')
            viajeDAO.update(vid[1].toInt(),vid[0].toInt(),2)

            if(!hayEnCurso) {
                if (masAntiguo == null)
                    masAntiguo = it
                else if (it.actividades.first().fechaPrevista.compareTo(masAntiguo?.actividades?.first()?.fechaPrevista) < 0)
                    masAntiguo = it
            }
        }
        //sin viaje en curso, el de actividad prevista más antigua pasa a estar en curso
        if(!hayEnCurso)
            masAntiguo?.let {
                val vid=it.viaje.split('-')
                viajeDAO.update(vid[1].toInt(),vid[0].toInt(),1)
            }

        (ctx.applicationContext as IRestartServices).restartPositionServices(true)
    }
    //endregion

    /**
     * @see ITripBusiness#getAllByStatus
     */
    override fun getAllByStatus(status:Int):List<DtoViaje>{
        // Before listing, rows returned by getAllOld(30) are purged together with their files.
        viajeDAO.getAllOld(30).forEach{
            daf.deleteFile(configDaf,it.uniqueId)
            viajeDAO.delete(it.uniqueId)
        }

        val lst = viajeDAO.getAll(status).toMutableList()
        val viajes=mutableListOf<DtoViaje>()
        lst.forEach {
            if(daf.existFile(configDaf,it.uniqueId))
            {
                val viaje: DtoViaje? = ParseResponse.JSONToObject(daf.readFile(configDaf,it.uniqueId), DtoViaje::class.java)
                // A file that parses to null loses its row; the file itself is not deleted.
                if(viaje==null) {
                    viajeDAO.delete(it.uniqueId)
                    return@forEach
                }
                // State is recomputed with the stored blocked flag and the file is rewritten from
                // the object, so it now carries that flag.
                val estado=calculaEstadoViaje(it.blocked,viaje)
                var uniqueId=viajeDAO.update(it.id,it.ide,estado,it.fechaCreacion,estaLeidoElViaje(viaje))
                if (uniqueId != null) {
                    daf.deleteFile(configDaf,uniqueId)
                    daf.createFile(configDaf,ParseResponse.toJSON(viaje),uniqueId)
                }
                viajes.add(viaje)
            }else{
                //sin fichero el viaje queda inutilizado, solo queda borrarlo de BD
                viajeDAO.delete(it.uniqueId)
            }
        }
        // Sorted by idExpedicion regardless of database order.
        return viajes.sortedBy { it.idExpedicion }
    }

    /**
     * @see ITripBusiness#getAll
     */
    override fun getAll(): List<DtoViaje>{
        // Same purge of old rows as in getAllByStatus.
        viajeDAO.getAllOld(30).forEach{
            daf.deleteFile(configDaf,it.uniqueId)
            viajeDAO.delete(it.uniqueId)
        }

        val lst = viajeDAO.getAll().toMutableList()
        val viajes=mutableListOf<DtoViaje>()
        lst.forEach{
            // Unlike getAllByStatus, there is no check that the file exists before reading it.
            val viaje:DtoViaje=ParseResponse.JSONToObject(daf.readFile(configDaf,it.uniqueId), DtoViaje::class.java)
            viaje.blocked=it.blocked
            val estado=calculaEstadoViaje(it.blocked,viaje)
            var uniqueId=viajeDAO.update(it.id,it.ide,estado,it.fechaCreacion,estaLeidoElViaje(viaje))
            if (uniqueId != null) {
                daf.deleteFile(configDaf,uniqueId)
                daf.createFile(configDaf,ParseResponse.toJSON(viaje),uniqueId)
            }
            viajes.add(viaje)
        }
        return viajes
    }

    /**
     * @see ITripBusiness#getAllIncidenceSpinner
     */
    override fun getAllIncidenceSpinner():List<DtoViaje>{
        // Built on getAll, so it also purges old trips and rewrites every file.
        val viaje: MutableList<DtoViaje?> = getAll().toMutableList()
        //si hay un viaje que no necesite desplegarse se quita el null, sino se despliega y se pone el placeholder de "Seleccione la OT"
        if(viaje.filterNotNull().filter { it.estadoViajeApp==1 }.count()!=1)
            viaje.add(0,null)
        // Callers can get a null at index 0 even though the declared element type is non-null.
        return viaje as List<DtoViaje>
    }

    /**
     * @see ITripBusiness#getByViaje
     */
    override fun getByViaje(viaje:String):DtoViaje? {
        // The key is "ide-id", and getByIdAndIde takes id first.
        val vid = viaje.split('-')
        val v = viajeDAO.getByIdAndIde(vid[1], vid[0])
        return if (v != null) ParseResponse.JSONToObject(daf.readFile(configDaf,v.uniqueId), DtoViaje::class.java) else null
    }

    /**
     * @see ITripBusiness#checkHook
     */
    override fun checkHook(latitude: Double, longitude: Double, matricula: String): Int{
        val r=viajeApi.checkEnganchar(latitude,longitude,matricula)
        CheckConnectionResult.check(r)
        // Returns the numeric value of the enum the server answered with.
        return ParseResponse.JSONToObject(r.serverResponse, CheckEngancharEnum::class.java).value
    }

    /**
     * @see ITripBusiness#hookOt
     */
    override fun hookOt(ide:Int,id: Int) {
        val r=viajeApi.engancharOt(ide.toString(),id.toString())
        CheckConnectionResult.check(r)
    }

    /**
     * @see ITripBusiness#candidateHook
     */
    override suspend fun candidateHook(latitude:Double,longitude:Double,matricula:String):Array<DtoEngancheDisponible>{
        val r=viajeApi.candidatosEnganchar(latitude.toString(),longitude.toString(),matricula)
        CheckConnectionResult.check(r)
        return ParseResponse.JSONToObject(r.serverResponse, Array<DtoEngancheDisponible>::class.java)
    }

    /**
     * @see ITripBusiness#unhook
     */
    override fun unhook(key: String, latitude: Double?, longitude: Double?, idDireccion: Int?){
        val vid = key.split('-')
        // Nulls for coordinates or address id are sent as empty strings.
        val r=viajeApi.desenganchar(vid[1],vid[0],latitude?.toString() ?:"",longitude?.toString() ?:"",idDireccion?.toString() ?:"")
        CheckConnectionResult.check(r)
    }

    /**
     * @see ITripBusiness#actividadFoto
     */
    override fun actividadFoto(dtoDocument: DtoPhoto) {
        val r=viajeApi.actividadFoto(ParseResponse.toJSON(dtoDocument))
        CheckConnectionResult.check(r)
    }

    /**
     * @see ITripBusiness#getTipoDocumento
     */
    override fun getTipoDocumento(id: Int):DictionaryItemDTO? = masterDAO.getElementById("TIPO_DOC_OT",id)

    /**
     * @see ITripBusiness#updateActivity
     */
    @Throws(UnsupportedEncodingException::class)
    override fun updateActivity(updateDto: DtoActualizarEstadoActividad) {
        // The state is sent as its enum ordinal, so reordering that enum changes what the server
        // receives; the form, when present, is sent as extra JSON.
        val r:ResponseResult=if (updateDto.form==null) {
            //sin formulario solo se envía el cambio de estado
            viajeApi.actualizarActividad(updateDto.ide.toString(), updateDto.id.toString(), updateDto.numero.toString(),sdf.format(updateDto.fechaActualizada), updateDto.estado.ordinal.toString(),updateDto.latitud?.toString() ?:"",updateDto.longitud?.toString() ?:"")
        }
        else{
            //con formulario, éste se envía junto al cambio de estado
            viajeApi.actualizarActividad(updateDto.ide.toString(), updateDto.id.toString(), updateDto.numero.toString(),sdf.format(updateDto.fechaActualizada), updateDto.estado.ordinal.toString(),updateDto.latitud?.toString() ?:"",updateDto.longitud?.toString() ?:"",ParseResponse.toJSON(updateDto.form))
        }
        CheckConnectionResult.check(r)
    }

    /**
     * @see ITripBusiness#isThereInTransint
     */
    override fun isThereInTransint():Boolean{
        // Reads only the state column of the rows; no file is opened.
        return  viajeDAO.getAll().any { it.estado == 1 }
    }

    /**
     * @see ITripBusiness#undoActivityDate
     */
    override suspend fun undoActivityDate(ctx:Context, key:String, idEtapa: Int, fecha: ChangeDateActivityEnum){
        // Returns quietly when the key has no row or the row has no uniqueId.
        val v=key.split('-')
        val vObj=viajeDAO.getByIdAndIde(v[1],v[0]) ?: return
        val localUniqueId=vObj.uniqueId ?: return

        val viaje=ParseResponse.JSONToObject(daf.readFile(configDaf,localUniqueId), DtoViaje::class.java)
        // first throws when no activity has numero equal to idEtapa.
        val actividad=viaje.actividades.first { it.numero==idEtapa }

        //region manejo de los estados  de la actividad
        when(fecha){
            ChangeDateActivityEnum.Arrive -> {
                actividad.fechaPosicionamiento=null
                actividad.fechaPosicionamientoStr=null
            }
            ChangeDateActivityEnum.Start -> {
                actividad.fechaInicio=null
                actividad.fechaInicioStr=null
            }
            ChangeDateActivityEnum.Finish -> {
                actividad.fechaFin=null
                actividad.fechaFinStr=null
            }
        }
        //endregion

        //region nuevo estado Local tanto en la BD como en el fichero
        var uniqueId=viajeDAO.update(v[1].toInt(),v[0].toInt(),viaje.estadoViajeApp,Date().time,estaLeidoElViaje(viaje))
        if (uniqueId != null) {
            daf.deleteFile(configDaf,uniqueId)
            daf.createFile(configDaf,ParseResponse.toJSON(viaje),uniqueId)
        }
        // Tabs are recomputed from the edited file before the network call.
        posicionaViajesEnpestannas(ctx)
        //endregion

        val r=viajeApi.undoActividad(v[0],v[1],idEtapa.toString(),fecha.action.toString())

        CheckConnectionResult.check(r)
    }

    /**
     * @see ITripBusiness#getNumberUnread
     */
    override fun getNumberUnread():Int{
        return viajeDAO.getNumberUnread()
    }

    /**
     * @see ITripBusiness#checkIfTripChecklistFilled
     */
    override fun checkIfTripChecklistFilled(viaje: DtoViaje):Boolean?{
        // The key is split before the checklist test, so a malformed key fails even for trips
        // without a checklist.
        val vid=viaje.viaje.split('-')
        if(viaje.checkList==null) return true
        val v=viajeDAO.getByIdAndIde(vid[1],vid[0])
        // True when the trip has no checklist or no local row; otherwise the row's leido flag is
        // returned.
        return v?.leido ?: true
    }

    //region multiusuario
    @Throws(UnsupportedEncodingException::class)
    override fun markAsReadedperformInBackGroud(id:Int,ide:Int,date:Date?,latitude:Double?,longitude:Double?){
        // A null date is sent as an empty string, as are null coordinates.
        val r=viajeApi.leer(id.toString(),ide.toString(),if(date==null) "" else sdf.format(date),latitude?.toString() ?:"",longitude?.toString() ?:"")
        CheckConnectionResult.check(r)
    }
    //endregion

    //region Creación de viajes
    override fun crearNuevoViaje(dtoViaje: DtoViaje){
        CheckConnectionResult.check(viajeApi.indexPut(ParseResponse.toJSON(dtoViaje)))
    }

    override fun insertNuevoViaje(dtoViaje: DtoViaje) {
        // Only the draft JSON is stored; getNuevoViaje parses it back.
        nuevoViajeDAO.insert(ParseResponse.toJSON(dtoViaje))
    }

    override fun deleteNuevoViaje() {
        nuevoViajeDAO.delete()
    }

    override fun getNuevoViaje():DtoViaje? {
        // Calls get twice, once for the null test and once to parse.
        return if(nuevoViajeDAO.get()!=null) ParseResponse.JSONToObject(nuevoViajeDAO.get(), DtoViaje::class.java) else null
    }

    override fun mercancia(mercancia: DtoNuevaMercancia,operation: OperacionMercancia) {
        // Each operation sends the same JSON body to its own endpoint.
        val r:ResponseResult = when(operation){
            OperacionMercancia.Add -> viajeApi.mercancia(ParseResponse.toJSON(mercancia))
            OperacionMercancia.Modify -> viajeApi.modificarMercancia(ParseResponse.toJSON(mercancia))
            OperacionMercancia.Delete -> viajeApi.borrarMercancia(ParseResponse.toJSON(mercancia))
        }

        CheckConnectionResult.check(r)
    }
    //endregion

    /**
     * @see ITripBusiness#getLorry
     */
    override suspend fun getLorry(): Array<DtoPlantillasTrenes> {
        val r=viajeApi.getLorry()
        CheckConnectionResult.check(r)
        val responseStr= r.serverResponse
        // Parses the server reply into the array of train templates.
        return ParseResponse.JSONToObject(responseStr, Array<DtoPlantillasTrenes>::class.java)
    }

    /**
     * @see ITripBusiness#lorry
     */
    override fun lorry(dtoLorry: DtoLorry) {
        val r=viajeApi.lorry(ParseResponse.toJSON(dtoLorry))

        CheckConnectionResult.check(r)
    }

    /**
     * @see ITripBusiness#reject
     */
    override fun reject(key : String) {
        val v=key.split('-')
        // Passes the key parts in their own order, ide then id, unlike the methods that query rows
        // by id first.
        val r=viajeApi.rechazarTramo(v[0],v[1])

        CheckConnectionResult.check(r)
    }

    override fun checkList(items: DtoCheckListHeader) {
        val r=viajeApi.checkList(ParseResponse.toJSON(items))
        CheckConnectionResult.check(r)
    }



    /**
     * Collects eDocIdentifier from every goods item of every activity, skipping activities without
     * goods and items without an identifier.
     */
    override fun getAllCmr(viaje: DtoViaje):List<EDocIdentifier>{
        val edocs=mutableListOf<EDocIdentifier?>()
        viaje.actividades.forEach {
            edocs.addAll(it.mercancias?.map { dtoMercancia ->  dtoMercancia.eDocIdentifier } ?: listOf())
        }
        return edocs.filterNotNull()
    }
}
