/*
 * Maps message operations onto the Message controller. Reads use GET with the paging values in the
 * query. The status updates (Recibido, Leido, Leidos) and the check for newer messages are POSTs
 * whose data travels in the query, and only send and readeds carry a real body. The default
 * APIName ends in a slash, so action names are appended directly, e.g. base/Message/Leido.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.connection.IConnectionConfig
import com.midanex.commonlib.connection.ResponseResult

class MessageApi(private val c : IConnection, private val config : IConnectionConfig) : IMessageApi
{
    override var APIName: String = "Message/"

    @Throws(Exception::class)
    override fun getMessages(size: Int, page: Int): ResponseResult
    {
        // size and page are Ints, so they go into the query unencoded; e.g. size 20 and page 2
        // give base/Message/?size=20&page=2.
        return c.getContent("${config.baseUrl}/${APIName}?size=${size}&page=${page}")
    }

    override fun notifications(ide: String, ot: String, size: String, page: String): ResponseResult
    {
        return c.getContent("${config.baseUrl}/${APIName}Notifications?ide=${c.encodeParameter(ide)}&ot=${c.encodeParameter(ot)}&size=${c.encodeParameter(size)}&page=${c.encodeParameter(page)}")
    }

    @Throws(Exception::class)
    override fun getMessages(size: Int, page: Int, dateFrom: String): ResponseResult
    {
        // Builds the same query as the two-argument overload, with an encoded dateFrom appended.
        return c.getContent("${config.baseUrl}/${APIName}?size=${size}&page=${page}&dateFrom=${c.encodeParameter(dateFrom)}")
    }

    /**
     * Retorna si hay mensajes en el servidor para el [guid] indicado posteriores al mensaje con dicho [guid]
     */
    override fun thereAreMoreRecentMessages(guid: String): ResponseResult
    {
        return c.sendContentPost("${config.baseUrl}/${APIName}ThereAreMoreRecentMessages?guid=${guid}", "")
    }

    override fun send(messageDto: String): ResponseResult = c.sendContentPost("${config.baseUrl}/${APIName}", messageDto)

    override fun received(id: String, gmt: String): ResponseResult
    {
        return c.sendContentPost("${config.baseUrl}/${APIName}Recibido?id=${c.encodeParameter(id)}&gmt=${c.encodeParameter(gmt)}", "")
    }

    override fun readed(id: String, gmt: String): ResponseResult
    {
        return c.sendContentPost("${config.baseUrl}/${APIName}Leido?id=${c.encodeParameter(id)}&gmt=${c.encodeParameter(gmt)}", "")
    }

    override fun readeds(str: String, gmt: String): ResponseResult
    {
        // The list of read messages travels as the body, while gmt stays in the query.
        return c.sendContentPost("${config.baseUrl}/${APIName}Leidos?gmt=${c.encodeParameter(gmt)}", str)
    }
}
