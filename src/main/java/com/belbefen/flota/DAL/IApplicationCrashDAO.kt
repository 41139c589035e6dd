package com.belbefen.flota.DAL

/**
 * Crash reports are stored as plain JSON strings. insert returns -1 when the row cannot be
 * written.
 */
interface IApplicationCrashDAO {
    /**
     * Get all reports of the exeception
     *
     * @return
     */
    fun getAllErrors() : List<String>

    /**
     * Insert an arror
     *
     * @return
     */
    fun insert(jsonApplicationCrash : String) : Long

    /**
     * Delete all elements of table
     *
     * @return
     */
    fun deleteAll() : Long
}
