package com.belbefen.flota.DAL

import com.midanex.commonlib.dto.DictionaryItemDTO

/**
 * Both reads are filtered by a type string, and getElementById needs the type as well as the id.
 * deleteAll takes no type, so it is not limited to one.
 */
interface IMasterDAO {
    /**
     * Inserts an master element
     *
     * @param localizationDTO The element to insert
     * @param type The type of element
     * @return The id of the element iserted
     */
    fun insert(localizationDTO: DictionaryItemDTO, type: String) : Long

    /**
     * Delete all the elements on the database
     *
     * @return The number of rows affected
     */
    fun deleteAll() : Long

    /**
     * Gets all elements by type
     *
     * @param type The type of element
     * @param orderedByName Flag that indicates if the elements are sorted by name
     * @return A dto containing the rows of the table
     */
    fun getAll(type: String, orderedByName: Boolean) : ArrayList<DictionaryItemDTO>

    /**
     * Gets an element by id and type
     *
     * @param type The type of element
     * @param id The id
     * @return Ihe element or null if the element does not exists
     */
    fun getElementById(type: String, id : Int) : DictionaryItemDTO?
}
