/*
 * Declares messaging: sending, inserting messages from the server, marking by UUID as received or
 * read, unread counts, paged listing and lookup by String id.
 */
package com.belbefen.flota.business

import com.belbefen.flota.dto.DtoMessage
import com.belbefen.flota.dto.api.DtoEnviarMensajeAPI

import java.text.SimpleDateFormat
import java.util.UUID

interface IMessageBusiness {
    val sdf: SimpleDateFormat
    fun send(dtoEnviarMensajeAPI: DtoEnviarMensajeAPI)
    fun insertReceivedFromServer(message: DtoMessage)
    fun received(id: UUID)
    fun readed(id: UUID)
    fun readeds(ids: Array<UUID>)
    fun readAll()
    fun getNumberUnread(): Int
    fun notifications(ide: Int, ot: Int, size: Int, page: Int): Array<DtoMessage>
    /**
     * Declared to throw Exception; paging uses size and page, and dateTime may be null.
     */
    @Throws(Exception::class)
    fun getMessages(size: Int, page: Int, dateTime: Long?, isConnected: Boolean): Array<DtoMessage>
    fun insertUpdateServerMessage(serverMessage: DtoMessage): Boolean
    fun get(id: String): DtoMessage?
}
