/*
 * Builds URLs for the Viaje endpoints and sends them over the shared IConnection. Blocking calls
 * use getContent or sendContentPost, while the suspend functions use cn.get and must run in a
 * coroutine. Each URL is config.baseUrl, a slash, APIName and an action plus query values, some
 * encoded and some inserted as given. Writes pick PUT, DELETE or POST through the verb argument of
 * sendContentPost.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.connection.IConnectionConfig
import com.midanex.commonlib.connection.ResponseResult
import com.midanex.commonlib.connection.UrlUtils
import java.io.UnsupportedEncodingException

class ViajeApi(private val cn: IConnection, private val config: IConnectionConfig) : IViajeApi {
    /**
     * Here APIName is a read-only val, unlike the var in the other API classes, so the Viaje/
     * prefix cannot be changed after construction.
     */
    override val APIName: String = "Viaje/"

    override fun index(): ResponseResult {
        // With no action segment, this requests <base>/Viaje/ itself; the overload below adds id
        // and ide as raw query values.
        return cn.getContent("${config.baseUrl}/${APIName}")
    }

    override fun index(id: String, ide: String): ResponseResult {
        return cn.getContent("${config.baseUrl}/${APIName}?id=$id&ide=$ide")
    }

    override fun engancharOt(ide: String, otId: String): ResponseResult {
        val engancharUrl = "${config.baseUrl}/${APIName}EngancharOt?ide=${cn.encodeParameter(ide)}&otId=${cn.encodeParameter(otId)}"
        // The body is empty and ide and otId travel encoded in the query. The call passes the same
        // fixed extra arguments as desenganchar and rechazarTramo.
        return cn.sendContentPost(engancharUrl, "", false, null, false, 150000, 150000)
    }

    override fun checkEnganchar(latitude: Double, longitude: Double, matricula: String): ResponseResult {
        // The Doubles are written with Kotlin's toString, so latitude 40.5 gives latitude=40.5;
        // only matricula is encoded.
        val enganchaUrl = "${config.baseUrl}/${APIName}CheckEnganchar?latitude=$latitude&longitude=$longitude&matricula=${cn.encodeParameter(matricula)}"
        return cn.sendContentPost(enganchaUrl, "")
    }

    override suspend fun candidatosEnganchar(latitude: String, longitude: String, matricula: String): ResponseResult {
        val url = "${config.baseUrl}/${APIName}CandidatosEnganchar?latitude=$latitude&longitude=$longitude&matricula=${cn.encodeParameter(matricula)}"
        return cn.get(url)
    }

    override fun desenganchar(id: String, ide: String, latitude: String, longitude: String, idDireccion: String): ResponseResult {
        // The latitude and longitude arguments are sent under the keys latitud and longitud, and
        // every value is encoded.
        val enganchaUrl = "${config.baseUrl}/${APIName}Desenganchar?ide=${cn.encodeParameter(ide)}&id=${cn.encodeParameter(id)}&latitud=${cn.encodeParameter(latitude)}&longitud=${cn.encodeParameter(longitude)}&idDireccion=${cn.encodeParameter(idDireccion)}"
        return cn.sendContentPost(enganchaUrl, "", false, null, false, 150000, 150000, "POST")
    }

    override fun rechazarTramo(ide: String, id: String): ResponseResult {
        val rechazoUrl = "${config.baseUrl}/${APIName}RechazarTramo?ide=${cn.encodeParameter(ide)}&id=${cn.encodeParameter(id)}"
        return cn.sendContentPost(rechazoUrl, "", false, null, false, 150000, 150000, "POST")
    }

    override fun actividadFoto(dtoDocument: String): ResponseResult {
        return cn.sendContentPost("${config.baseUrl}/${APIName}ActividadFoto", dtoDocument)
    }

    override fun actualizarActividad(ide: String, id: String, numero: String, fecha: String, tipo: String, latitud: String, longitud: String): ResponseResult {
        // Only fecha passes through cn.encodeParameter, and the other six values go in as given.
        // This overload reads with GET, while the one taking formulario posts it as the body.
        val actualizarUrl = "${config.baseUrl}/${APIName}ActualizarActividad?ide=$ide&id=$id&numero=$numero&fecha=${cn.encodeParameter(fecha)}&tipo=$tipo&latitud=$latitud&longitud=$longitud"
        return cn.getContent(actualizarUrl)
    }

    override suspend fun undoActividad(ide: String, id: String, numero: String, tipo: String): ResponseResult {
        val actualizarUrl = "${config.baseUrl}/${APIName}UndoActividad?ide=$ide&id=$id&numero=$numero&tipo=$tipo"
        return cn.get(actualizarUrl)
    }

    @Throws(UnsupportedEncodingException::class)
    override fun actualizarActividad(ide: String, id: String, numero: String, fecha: String, tipo: String, latitud: String, longitud: String, formulario: String): ResponseResult {
        // This builds the same query as the GET overload, but encodes fecha with
        // UrlUtils.encodeParameter. @Throws declares UnsupportedEncodingException for Java
        // callers.
        val actualizarUrl = "${config.baseUrl}/${APIName}ActualizarActividad?ide=$ide&id=$id&numero=$numero&fecha=${UrlUtils.encodeParameter(fecha)}&tipo=$tipo&latitud=$latitud&longitud=$longitud"
        return cn.sendContentPost(actualizarUrl, formulario)
    }

    @Throws(UnsupportedEncodingException::class)
    override fun leer(id: String, ide: String, fecha: String, latitud: String, longitud: String): ResponseResult {
        // This reads with GET; as in actualizarActividad, only fecha is encoded.
        val leerUrl = "${config.baseUrl}/${APIName}Leer?id=$id&ide=$ide&fecha=${UrlUtils.encodeParameter(fecha)}&latitud=$latitud&longitud=$longitud"
        return cn.getContent(leerUrl)
    }

    override fun indexPut(body: String): ResponseResult {
        // This targets the Index action path with PUT, whereas the parameterless index reads the
        // bare Viaje/ path.
        return cn.sendContentPost("${config.baseUrl}/${APIName}Index", body, verb = "PUT")
    }

    override fun borrarMercancia(body: String): ResponseResult {
        // DELETE is sent with a body through sendContentPost, the same way as PUT and POST.
        return cn.sendContentPost(url = "${config.baseUrl}/${APIName}BorrarMercancia", content = body, verb = "DELETE")
    }

    override fun modificarMercancia(body: String): ResponseResult {
        return cn.sendContentPost(url = "${config.baseUrl}/${APIName}ModificarMercancia", content = body, verb = "POST")
    }

    override fun mercancia(body: String): ResponseResult {
        return cn.sendContentPost("${config.baseUrl}/${APIName}Mercancia", body, verb = "PUT")
    }

    override suspend fun getLorry(): ResponseResult {
        // Lorry uses one path for reading and writing: this suspend GET reads it, and lorry posts
        // a body to it.
        return cn.get("${config.baseUrl}/${APIName}Lorry")
    }

    override fun lorry(body: String): ResponseResult {
        return cn.sendContentPost(url = "${config.baseUrl}/${APIName}Lorry", content = body, verb = "POST")
    }

    override fun checkList(body: String): ResponseResult {
        return cn.sendContentPost(url = "${config.baseUrl}/${APIName}CheckList", content = body, verb = "POST")
    }
}
