/*
 * Turns Direccion calls into URLs under config.baseUrl and passes them to the shared connection,
 * returning its ResponseResult untouched.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.connection.IConnectionConfig
import com.midanex.commonlib.connection.ResponseResult

class DireccionApi(private val cn: IConnection, private val config: IConnectionConfig) : IDireccionApi {
    override var APIName: String = "Direccion/"

    override fun index(body: String): ResponseResult
    {
        return cn.sendContentPost("${config.baseUrl}/${APIName}Index", body, verb = "POST")
    }

    override fun getPuntoCambio(
        latitud: String,
        longitud: String
    ): ResponseResult
    {
        // Both coordinates go through encodeParameter before they are joined into the query, so
        // whatever text form the caller passes is escaped.
        return cn.getContent("${config.baseUrl}/${APIName}GetPuntoCambio?latitud=${cn.encodeParameter(latitud)}&longitud=${cn.encodeParameter(longitud)}")
    }
}
