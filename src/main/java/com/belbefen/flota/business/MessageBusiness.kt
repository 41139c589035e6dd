/*
 * Handles messages between the device and the server, using the DAO as a local cache and
 * IMessageApi for network calls. getMessages serves from the cache first and only asks the server
 * when it is connected and the cache is empty or holds fewer than a page. Every message taken from
 * the server goes through insertUpdateServerMessage, which inserts new ids and only updates the
 * status of known ones. An outgoing message is stored as NotSend before the network call and then
 * marked Send or Error. Status changes are sent to the server first and written locally only after
 * the result is checked.
 */
package com.belbefen.flota.business

import com.belbefen.flota.DAL.IMessageDAO
import com.belbefen.flota.connection.IMessageApi
import com.belbefen.flota.dto.DtoMessage
import com.belbefen.flota.dto.DtoUpdateMessagesStatus
import com.belbefen.flota.dto.api.DtoEnviarMensajeAPI
import com.belbefen.flota.dto.enums.MessageInOutEnum
import com.belbefen.flota.dto.enums.MessageStatusEnum
import com.midanex.commonlib.business.CheckConnectionResult
import com.midanex.commonlib.business.IAuthSettings
import com.midanex.commonlib.utils.DateUtils
import com.midanex.commonlib.utils.ParseResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.UUID

class MessageBusiness(private val messageApi: IMessageApi,
                      private val messageDAO: IMessageDAO,
                      private val syncInsertServerBusiness: ISyncInsertServerBusiness,
                      private val authBusiness: IAuthSettings) : IMessageBusiness {

    /**
     * The same pattern formats the start date passed to messageApi.getMessages, using the device's
     * default locale.
     */
    override val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())

    override fun getMessages(size: Int, page: Int, dateTime: Long?, isConnected: Boolean): Array<DtoMessage> {
        // With a dateTime the page is forced to 1 and the time acts as a filter. In both cases the
        // rows are sorted oldest first by dateSent.
        var cachedList = when (dateTime) {
            null -> messageDAO.getAll(size, page).sortedBy { it.dateSent }
            else -> messageDAO.getAll(size, 1, dateTime).sortedBy { it.dateSent }
        }.toMutableList()

        return when {
            cachedList.isEmpty() && isConnected -> {
                val result =
                    when (dateTime) {
                        null -> messageApi.getMessages(size, page)
                        else -> {
                            val start = sdf.format(Date(dateTime))
                            messageApi.getMessages(size, 1, start)
                        }
                    }

                val list = ArrayList<DtoMessage>()
                // Any 2xx code counts as success, since for example 204 / 100 = 2. Other codes
                // return an empty array without a check call.
                if (result.statusCode / 100 == 2) {
                    val lstValues = ParseResponse.JSONToObject(
                        result.serverResponse,
                        Array<DtoMessage>::class.java
                    )
                    for (value in lstValues) {
                        // Only newly inserted messages are returned. Known ids just get their
                        // status updated and are left out.
                        if (insertUpdateServerMessage(value)) list.add(value)
                    }
                    list.toTypedArray()
                } else {
                    arrayOf()
                }
            }
            // The cache cannot be empty here, because the first branch handles an empty cache
            // while connected, so cachedList.last() exists.
            isConnected && cachedList.size < size -> {
                //Si estoy conectado y desde la cache me faltaron mensajes para llegar a size, chequeo
                //en el servidor si existen mensajes más recientes
                val result = messageApi.thereAreMoreRecentMessages(cachedList.last().id.toString())
                // The result is checked before its body is read as a true or false answer.
                CheckConnectionResult.check(result)

                if (result.serverResponse.startsWith("true")) {
                    // The last cached item is the newest because the list was sorted ascending, so
                    // the fetch starts from its send date.
                    val start = sdf.format(cachedList.last().dateSent)
                    val end = messageApi.getMessages(size, 1, start)

                    CheckConnectionResult.check(end)

                    val lstValues = ParseResponse.JSONToObject(
                        end.serverResponse,
                        Array<DtoMessage>::class.java
                    )

                    // New messages go to the end in server order, after the cached ones. The
                    // result can then hold more than size items.
                    for (value in lstValues)
                        if (insertUpdateServerMessage(value)) cachedList.add(value)
                }
                cachedList.toTypedArray()
            }
            else -> cachedList.toTypedArray()
        }
    }

    override fun notifications(ide: Int, ot: Int, size: Int, page: Int): Array<DtoMessage> {
        // All four numbers are passed to the API as strings.
        val result = messageApi.notifications(ide.toString(), ot.toString(), size.toString(), page.toString())
        CheckConnectionResult.check(result)

        return ParseResponse.JSONToObject(
            result.serverResponse,
            Array<DtoMessage>::class.java
        )
    }

    /**
     * Stores the message's own user, or an empty string when it is null. The last flag is false
     * here, while send and insertUpdateServerMessage pass true.
     */
    override fun insertReceivedFromServer(message: DtoMessage) {
        messageDAO.insert(
            message.id.toString(),
            message.text,
            message.dateSent.time,
            message.inOut.value,
            message.user ?: "",
            message.latitude,
            message.longitude,
            message.statusTyped.value,
            false
        )
    }


    override fun send(dtoEnviarMensajeAPI: DtoEnviarMensajeAPI) {
        // The row is written before the network call so the message exists locally even if sending
        // fails. A null userInfo or Alias throws NullPointerException before anything is stored.
        messageDAO.insert(
            dtoEnviarMensajeAPI.id.toString(),
            dtoEnviarMensajeAPI.message,
            dtoEnviarMensajeAPI.dateUtc,
            MessageInOutEnum.Out.value,
            authBusiness.userInfo?.Alias!!,
            dtoEnviarMensajeAPI.latitude,
            dtoEnviarMensajeAPI.longitude,
            MessageStatusEnum.NotSend.value,
            true
        )

        try {
            val result = messageApi.send(ParseResponse.toJSON(dtoEnviarMensajeAPI))
            CheckConnectionResult.check(result)

            messageDAO.update(dtoEnviarMensajeAPI.id.toString(), MessageStatusEnum.Send.value)
        }
        catch (e: Exception) {
            // The local status becomes Error and the exception is thrown again, so the caller
            // still sees the failure.
            messageDAO.update(dtoEnviarMensajeAPI.id.toString(), MessageStatusEnum.Error.value)
            throw e
        }
    }

    override fun received(id: UUID) {
        CheckConnectionResult.check(messageApi.received(id.toString(), String.format(Locale.ENGLISH, DateUtils.gmtZone().toString())))
        // The local status changes only after the server call has been checked, and readed and
        // readeds follow the same order.
        messageDAO.update(id.toString(), MessageStatusEnum.Received.value)
    }

    override fun readed(id: UUID) {
        CheckConnectionResult.check(messageApi.readed(id.toString(), String.format(Locale.ENGLISH, DateUtils.gmtZone().toString())))
        messageDAO.update(id.toString(), MessageStatusEnum.Read.value)
    }

    override fun readeds(ids: Array<UUID>) {
        CheckConnectionResult.check(messageApi.readeds(ParseResponse.toJSON(ids), String.format(Locale.ENGLISH, DateUtils.gmtZone().toString())))
        ids.forEach {
            messageDAO.update(it.toString(), MessageStatusEnum.Read.value)
        }
    }

    override fun readAll() {

        val lst = messageDAO.getUnreadedMessagesId()

        // With no unread messages, no sync request is made.
        if (! lst.any()) {
            return
        }
        val msgs = lst.map { UUID.fromString(it) }.toTypedArray()

        // If the sync call throws, messageDAO.readAll is skipped and the exception does not reach
        // the caller, so the messages stay unread locally.
        try {
            syncInsertServerBusiness.insertMessagesUpdateStatus(DtoUpdateMessagesStatus(msgs,
                MessageStatusEnum.Read))
            messageDAO.readAll()
        }
        catch (e:Exception){
        }
    }

    /**
     * Inserta o actualiza un mensaje recuperado desde el servidor de origin
     * @param serverMessage - Mensaje que se desea insertar o actualizar
     * @return: Devuelve un TRUE si el mensaje fue insertado, o un FALSE si fue actualizado
     */
    override fun insertUpdateServerMessage(serverMessage: DtoMessage): Boolean {

        // For a known id only the status is updated, and text, date and position keep their stored
        // values.
        if (messageDAO.exists(serverMessage.id.toString()))
        {
            messageDAO.update(serverMessage.id.toString(), serverMessage.statusTyped.value)
            return false
        }
        else {
            val dat = GregorianCalendar.getInstance()
            dat.time = serverMessage.dateSent

            // The current user's alias is stored, not the message's user field, and a null
            // userInfo or Alias throws NullPointerException.
            messageDAO.insert(serverMessage.id.toString(),
                serverMessage.text,
                serverMessage.dateSent.time,
                serverMessage.inOut.value,
                authBusiness.userInfo?.Alias!!,
                serverMessage.latitude,
                serverMessage.longitude,
                serverMessage.statusTyped.value,
                true)
            return true
        }
    }

    override fun getNumberUnread(): Int = messageDAO.getNumberUnread()

    override fun get(id: String): DtoMessage? = messageDAO.get(id)
}
