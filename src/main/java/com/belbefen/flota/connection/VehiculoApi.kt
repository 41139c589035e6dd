/*
 * Looks up trailers with a GET to <base>/Vehiculo/Remolque, appending filter to the query exactly
 * as given, without cn.encodeParameter.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.connection.IConnectionConfig
import com.midanex.commonlib.connection.ResponseResult

class VehiculoApi(private val cn: IConnection, private val config: IConnectionConfig) : IVehiculoApi {
    override var APIName: String = "Vehiculo/"

    override fun remolque(filter: String): ResponseResult {
        return cn.getContent("${config.baseUrl}/${APIName}Remolque?filter=$filter")
    }
}
