/*
 * Wraps the Documentacion service: insert posts a body the caller has already built, index fetches
 * with ide and idOt in the query, and descarga only builds a download URL without making any
 * request.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.connection.IConnectionConfig
import com.midanex.commonlib.connection.ResponseResult

class DocumentacionApi(private val c : IConnection, private val config: IConnectionConfig) : IDocumentacionApi
{
    override var APIName: String = "Documentacion/"

    override fun insert(dtoSendFile: String): ResponseResult = c.sendContentPost("${config.baseUrl}/${APIName}/Insert", dtoSendFile)

    override fun index(ide: String, idOt: String): ResponseResult
    {
        // ide and idOt enter the query as given, without encodeParameter.
        return c.getContent("${config.baseUrl}/${APIName}Index?ide=${ide}&idOt=${idOt}")
    }

    override fun descarga(id: Long) : String = "${config.baseUrl}/${APIName}/Descarga?id=${id}"
}
