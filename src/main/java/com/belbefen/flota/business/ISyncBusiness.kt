/*
 * Declares inserting DtoSyncElements and updating discard and error counters.
 */
package com.belbefen.flota.business

import com.belbefen.flota.dto.api.DtoSyncElements

interface ISyncBusiness {
    fun insert(dtoSyncElements: DtoSyncElements)
    fun updateDiscardCount()
    fun updateErrorCount()
}
