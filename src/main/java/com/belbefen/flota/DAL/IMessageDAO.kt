package com.belbefen.flota.DAL

import android.database.Cursor

import com.belbefen.flota.dto.DtoMessage

/**
 * update and readAll return nothing, so callers cannot tell whether a row changed. latitude and
 * longitude are nullable, so a message may be stored without a position. getElements maps a cursor
 * the caller already holds. The two getAll overloads differ only by the nullable dateTime upper
 * limit.
 */
interface IMessageDAO {
    /**
     * Insert a single message to the table
     *
     * @param id The id of the message
     * @param text The text of the message
     * @param dateSent The date when the the message was sended
     * @param inOut 0 for sending and 1 for reception
     * @param user The username
     * @param latitude The latitude of the message
     * @param longitude The longitude of the message
     * @param status The status of the message
     * @param readed If the message is readed
     * @return A long with the id of the inserted element
     */
    fun insert(
        id: String,
        text: String,
        dateSent: Long,
        inOut: Int,
        user: String,
        latitude: Double?,
        longitude: Double?,
        status: Int,
        readed: Boolean
        ) : Long

    /**
     * Updates the status of the elements
     *
     * @param id The id of the message to update
     * @param statusTyped The status of the element
     */
    fun update(id: String, statusTyped: Int)

    /**
     * Set all messages like readed
     *
     */
    fun readAll()

    /**
     * Checks if an element already exists
     *
     * @param id The id of the element
     * @return A boolean telling is the element exists
     */
    fun exists(id: String) : Boolean

    /**
     * Gets the number of unreaded messages
     *
     * @return The number of messages unreaded
     */
    fun getNumberUnread() : Int

    /**
     * Transform the cursor obtained to messages
     *
     * @param c The cursor obtained from the query
     *
     * @return An ArrayList of DtoMessages
     */
    fun getElements(c: Cursor) : List<DtoMessage>

    /**
     * Gets the unreaded messages id's
     *
     * @return A list with the id's of the messages unreaded
     */
    fun getUnreadedMessagesId() : List<String>

    /**
     * Gets a DtoMessages dto by id
     *
     * @param id The id of the messages
     * @return The DtoMessage associated to the id
     */
    fun get(id : String) : DtoMessage?

    /**
     * Get all the elements with pagination and where date is inferior to an especify date
     *
     * @param pageSize The pagination size
     * @param page The index of the page
     * @param dateTime The date limit of the messages
     *
     * @return An ArrayList of DtoMessages
     */
    fun getAll(pageSize : Int, page: Int, dateTime: Long?) : List<DtoMessage>

    /**
     * Get all the elements with pagination
     *
     * @param pageSize The pagination size
     * @param page The index of the page
     * @return An ArrayList of DtoMessages
     */
    fun getAll(pageSize: Int, page : Int) : List<DtoMessage>
}
