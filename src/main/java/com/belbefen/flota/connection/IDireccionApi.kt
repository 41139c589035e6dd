/*
 * Contract that DireccionApi implements: index posts a body, and getPuntoCambio takes latitude and
 * longitude as strings.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.IApiBase
import com.midanex.commonlib.connection.ResponseResult

interface IDireccionApi : IApiBase
{
    fun index(body: String) : ResponseResult

    fun getPuntoCambio(latitud: String, longitud: String): ResponseResult
}
