/*
 * Declares the trip operations, all returning ResponseResult, with APIName read-only here.
 * candidatosEnganchar, undoActividad and getLorry are suspend functions and can only be called
 * from a coroutine or another suspend function; the rest are plain calls. Request bodies and most
 * identifiers are passed as strings.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.ResponseResult

import java.io.UnsupportedEncodingException

interface IViajeApi
{
    /**
     * Obtiene el nombre del APIController
     */
    val APIName: String

    fun index(): ResponseResult

    fun engancharOt(ide: String, id: String): ResponseResult

    // Coordinates are Double here but String in candidatosEnganchar and desenganchar, so callers
    // convert them according to which call they use.
    fun checkEnganchar(latitude: Double, longitude: Double, matricula: String) : ResponseResult

    fun checkList(body: String) : ResponseResult

    fun actividadFoto(dtoDocument: String): ResponseResult

    suspend fun candidatosEnganchar(latitude: String, longitude: String, matricula: String) : ResponseResult

    // This overload adds formulario and declares UnsupportedEncodingException, which Java callers
    // must handle; the seven-argument overload below declares no exception.
    @Throws(UnsupportedEncodingException::class)
    fun actualizarActividad(ide: String, id: String, numero: String, fecha: String, tipo: String, latitud: String, longitud: String, formulario: String) : ResponseResult

    fun actualizarActividad(ide: String, id: String, numero: String, fecha: String, tipo: String, latitud: String, longitud: String) : ResponseResult

    suspend fun undoActividad(ide: String, id: String, numero: String, tipo: String) : ResponseResult

    fun index(id: String, ide: String) : ResponseResult

    fun lorry(body: String): ResponseResult

    suspend fun getLorry(): ResponseResult

    // leer also declares UnsupportedEncodingException for Java callers.
    @Throws(UnsupportedEncodingException::class)
    fun leer(id: String, ide: String, fecha: String, latitud: String, longitud: String) : ResponseResult

    fun indexPut(body: String) : ResponseResult

    /**
     * Envía los datos de la mercancía para el tramo asociado
     */
    fun mercancia(body: String) : ResponseResult

    /**
     * Borra un registro de la mercancía para un tramo
     */
    fun borrarMercancia(body: String) : ResponseResult

    fun modificarMercancia(body: String): ResponseResult

    fun rechazarTramo(ide: String, otId: String) : ResponseResult

    // Takes its coordinates as strings, along with an idDireccion.
    fun desenganchar(id: String, ide: String, latitude: String, longitude: String, idDireccion: String) : ResponseResult
}
