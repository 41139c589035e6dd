/*
 * Contract for FicheroAPI: two index overloads, leido taking an Int id, and descargarRuta, which
 * yields a URL String rather than a response.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.ResponseResult

interface IFicheroAPI {
    /**
     * Obtiene el nombre del APIController
     */
    var APIName: String

    fun index():  ResponseResult

    fun index(id: String): ResponseResult

    fun leido(id: Int):  ResponseResult

    fun descargarRuta(id: Long, type : String) : String
}
