package com.belbefen.flota.DAL

import com.belbefen.flota.dto.dal.LocalElementDTO

/**
 * updateError, updateSendToDiscard and removeElement match rows by dateInserted, so elements
 * inserted with the same timestamp are changed or removed together. getAll takes a raw SQL
 * condition; null returns every row.
 */
interface IElementsToSyncDAO {
    /**
     * Adds the specified local dto to the database to resend to backend
     *
     * @param localDTO
     * @return The id of the incidence inserted
     */
    fun inserToSync(localDTO: LocalElementDTO) : Long

    /**
     * Updates the error for the local element inserted
     *
     * @param localDto
     * @return The number of rows affected
     */
    fun updateError(localDto : LocalElementDTO) : Int

    /**
     * Update error count
     *
     * @return
     */
    fun updateErrorCount() : Int

    /**
     * Updates the error discard error count
     *
     * @return The number of rows affected
     */
    fun updateDiscardCount() : Int

    /**
     * Updates the state for the local dto
     *
     * @param localDto
     * @return
     */
    fun updateSendToDiscard(localDto : LocalElementDTO) : Int

    /**
     * Get all local elements
     *
     * @param filter
     * @return
     */
    fun getAll(filter: String? = null) : ArrayList<LocalElementDTO>

    /**
     * Get an element by id
     *
     * @return
     */
    fun get(id : String) : LocalElementDTO?

    /**
     * Removes the element specified
     *
     * @param dateInserted The element to remove
     * @return An Int with 1 if the element was removed and 0 if doesn't exists
     */
    fun removeElement(dateInserted: Long) : Int
}
