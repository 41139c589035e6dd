/*
 * Wraps the Conductor endpoints of the server through IConnection. The same Index URL serves
 * create, update and delete, distinguished only by the verb passed to sendContentPost. Visado
 * reads a driver by id with getContent, and Update posts a body to its own action. Each method
 * returns the connection's ResponseResult directly.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.connection.IConnectionConfig
import com.midanex.commonlib.connection.ResponseResult

class ConductorApi(private val cn:IConnection, private val config:IConnectionConfig):IConductorApi{
    /**
     * Ends with a slash, so every action name is appended directly to it.
     */
    override var APIName= "Conductor/"

    override fun indexPost(body: String) : ResponseResult{

        val url = "${config.baseUrl}/${APIName}Index"
        // POST, PUT and DELETE on Index differ only in this verb argument.
        return cn.sendContentPost(url, body, verb = "POST")
    }

    override fun indexPut(body: String)  : ResponseResult{

        val url = "${config.baseUrl}/${APIName}Index"
        return cn.sendContentPost(url, body, verb = "PUT")
    }

    override fun indexDelete(body: String)  : ResponseResult{

        val url = "${config.baseUrl}/${APIName}Index"
        return cn.sendContentPost(url, body, verb = "DELETE")
    }

    /**
     * The only suspending call, with the id encoded into the query string.
     */
    override suspend fun visado(idConductor: String): ResponseResult {
        val url = "${config.baseUrl}/${APIName}Visado?idConductor=${cn.encodeParameter(idConductor)}"
        return cn.getContent(url)
    }

    override fun update(body: String)  : ResponseResult{

        val url = "${config.baseUrl}/${APIName}Update"
        return cn.sendContentPost(url, body, verb = "POST")
    }


}
