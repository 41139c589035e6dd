package com.belbefen.flota.DAL

/**
 * Entries are keyed by nomActivity and hold a JSON string. update returns the affected row count,
 * so 0 means no entry had that name.
 */
interface IParamsDAO {
    /**
     * Check if the entry already exists inside the database
     *
     * @param nomActivity
     * @return
     */
    fun exists(nomActivity : String) : Boolean

    /**
     * Insert a new row object with the json of the dto
     *
     * @param nomActivity
     * @param json
     */
    fun insert(nomActivity: String, json : String)

    /**
     * Update the row with the especified data
     *
     * @param nomActivity
     * @param json
     * @return
     */
    fun update(nomActivity: String, json: String) : Int

    /**
     * Gets the data for the nomActivity
     *
     * @param nomActivity
     * @return
     */
    fun get(nomActivity : String) : String?

    /**
     * Delete the entry in ParamsDAO
     *
     * @param nomActivity
     * @return
     */
    fun delete(nomActivity : String) : Int

    /**
     * Deletes all the elements in the table
     *
     * @return The number of rows affected
     */
    fun deleteAll() : Int
}
