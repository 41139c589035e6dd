package com.belbefen.flota.DAL

/**
 * get returns a single JSON string, or null when none is stored.
 */
interface INuevoViajeDAO {
    /**
     * Gets the NuevoViajeDTO avialable on the database
     *
     * @return If the trip exists
     */
    fun get() : String?

    /**
     * Inserts a single row inside the table
     *
     * @param json The json to be inserted
     */
    fun insert(json : String)

    /**
     * Deletes all the elements inside the table
     *
     * @return The number of rows deleted
     */
    fun delete() : Int
}
