package com.belbefen.flota.sync

/**
 * Contract for a periodic upload to the server: the work itself and how often it repeats.
 */
interface ISynchronizeToServerCallBack {
    /**
     * Synchronize to server task
     *
     */
    fun syncToServer()

    /**
     * Frecuency interval to task
     *
     */
    fun syncToServerFrecuency(): Long
}
