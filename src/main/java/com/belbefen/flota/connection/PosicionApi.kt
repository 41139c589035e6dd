package com.belbefen.flota.connection

import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.connection.IConnectionConfig
import com.midanex.commonlib.connection.ResponseResult

class PosicionApi(private val cn: IConnection, private val config: IConnectionConfig) : IPosicionApi {
    override var APIName: String = "Posicion/"

    /**
     * location is passed on unchanged; this call and adds differ only in the action name, Add
     * versus Adds.
     */
    override fun sendPositionPost(location: String): ResponseResult {
        return cn.sendContentPost("${config.baseUrl}/${APIName}Add", location, true)
    }

    override fun adds(location: String): ResponseResult {
        return cn.sendContentPost("${config.baseUrl}/${APIName}Adds", location, true)
    }

    override fun parametrosGps(parametros: String): ResponseResult {
        val url = "${config.baseUrl}/${APIName}/ParametrosGps"
        return cn.sendContentPost(url, parametros, true)
    }
}
