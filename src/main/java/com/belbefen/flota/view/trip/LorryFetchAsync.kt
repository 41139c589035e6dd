/*
 * Runs LorryFetchBlock through UICoAsync.commonCallAsync and stores that call's result in the
 * shared ex reference, while the fetched array lands in returnedService. The caller reads both
 * references once run returns.
 */
package com.belbefen.flota.view.trip

import com.belbefen.flota.dto.DtoPlantillasTrenes
import com.midanex.commonlib.async.UICoAsync

internal class LorryFetchAsync(private val ex: kotlin.jvm.internal.Ref.ObjectRef<Exception>,
                               private val returnedService: kotlin.jvm.internal.Ref.ObjectRef<Array<DtoPlantillasTrenes>>,
                               private val activity: ViajeActivity) {
    suspend fun run() {
        ex.element = UICoAsync.commonCallAsync(LorryFetchBlock(returnedService, activity)::run)
    }
}
