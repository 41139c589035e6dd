/*
 * Posts refuel bodies to the Gasoil Insert action and lists entries with a GET on the controller
 * root, both built from config.baseUrl and the mutable APIName.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.connection.IConnectionConfig
import com.midanex.commonlib.connection.ResponseResult

class GasoilApi (private val cn: IConnection, private val config: IConnectionConfig) : IGasoilApi
{
    override fun insert(dtoRefuel: String): ResponseResult = cn.sendContentPost("${config.baseUrl}/${APIName}/Insert", dtoRefuel)
    override fun index(): ResponseResult  = cn.getContent("${config.baseUrl}/${APIName}")

    override var APIName: String = "Gasoil/"
}
