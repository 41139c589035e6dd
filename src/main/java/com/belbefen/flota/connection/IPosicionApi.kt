/*
 * Position contract in which each of the three calls takes a single string and returns a
 * ResponseResult; APIName stays mutable.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.ResponseResult

interface IPosicionApi {
    /**
     * Obtiene el nombre del APIController
     */
    var APIName: String

    fun sendPositionPost(location : String) : ResponseResult

    fun adds(location : String) : ResponseResult

    fun parametrosGps(parametros : String) : ResponseResult
}
