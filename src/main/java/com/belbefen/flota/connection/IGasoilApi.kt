/*
 * Contract that GasoilApi implements: insert sends a refuel string, and index lists entries with
 * no arguments.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.ResponseResult

interface IGasoilApi {
    /**
     * Obtiene el nombre del APIController
     */
    var APIName: String

    fun insert(dtoRefuel: String): ResponseResult
    fun index():  ResponseResult
}
