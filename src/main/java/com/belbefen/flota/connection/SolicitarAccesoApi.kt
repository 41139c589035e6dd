/*
 * Posts an access-request body to the SolicitarAcceso endpoint itself, with no action segment, so
 * the URL is <base>/SolicitarAcceso/ with its trailing slash.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.IApiBase
import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.connection.IConnectionConfig
import com.midanex.commonlib.connection.ResponseResult

class SolicitarAccesoApi(private val cn: IConnection, private val config: IConnectionConfig) : IApiBase, ISolicitarAccesoApi {
    override var APIName: String = "SolicitarAcceso/"

    override fun index(body: String): ResponseResult {
        return cn.sendContentPost("${config.baseUrl}/${APIName}", body)
    }
}
