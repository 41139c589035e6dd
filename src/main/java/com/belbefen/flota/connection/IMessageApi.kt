package com.belbefen.flota.connection

import com.midanex.commonlib.connection.ResponseResult

interface IMessageApi
{
    /**
     * Obtiene o establece el nombre del APIController
     */
    var APIName : String

    /**
     * Obtiene los últimos mensajes
     */
    @Throws(Exception::class)
    fun getMessages(size: Int, page: Int) : ResponseResult

    // Unlike getMessages, the paging values here are strings and each one is URL-encoded.
    fun notifications(ide: String, ot: String, size: String, page: String) : ResponseResult

    // The @Throws lets Java callers catch the checked Exception. dateFrom narrows the same paged
    // query.
    @Throws(Exception::class)
    fun getMessages(size: Int, page: Int, dateFrom: String) : ResponseResult

    // The guid identifies the newest message the client already has.
    fun thereAreMoreRecentMessages(guid: String) : ResponseResult

    /**
     * Envía el mensaje al servidor
     */
    fun send(messageDto: String) : ResponseResult

    /**
     * Actualiza el mensaje como recibido
     */
    fun received(id: String, gmt: String) : ResponseResult

    /**
     * Actualiza el mensaje como leído
     */
    fun readed(id: String, gmt: String) : ResponseResult

    /**
     * Envía el listado de mensajes leídos
     */
    fun readeds(str: String, gmt: String): ResponseResult
}
