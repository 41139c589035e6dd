/*
 * Declares running a synchronisation with a Context and listing stored LocalElementDTO entries.
 */
package com.belbefen.flota.business

import android.content.Context

import com.belbefen.flota.dto.dal.LocalElementDTO

interface ISyncServerBusiness {
    /**
     * All three flags default to false, so synchronize(ctx) runs with none set.
     */
    fun synchronize(ctx: Context, onlyDates: Boolean = false, reTrhowException: Boolean = false, onlyPositions: Boolean = false)
    fun getAll() : Array<LocalElementDTO>
}
