/*
 * Maps Fichero calls onto GET requests through the shared connection. The two index overloads
 * differ only in whether an id path segment is appended, and descargarRuta returns a URL string
 * for the caller to fetch itself.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.connection.IConnectionConfig
import com.midanex.commonlib.connection.ResponseResult

class FicheroAPI(private val c : IConnection, private val config: IConnectionConfig) : IFicheroAPI {
    override var APIName: String = "Fichero/"

    override fun index(): ResponseResult = c.getContent("${config.baseUrl}/${APIName}")

    override fun index(id: String): ResponseResult = c.getContent("${config.baseUrl}/${APIName}/${id}")

    override fun leido(id: Int): ResponseResult = c.getContent("${config.baseUrl}/${APIName}/leido/${id}")

    override fun descargarRuta(id: Long, type : String): String = "${config.baseUrl}/${APIName}/Descarga?id=${id}&type=${type}"
}
