/*
 * Runs PickupDirectionBlock through UICoAsync.commonCallAsync and shares three mutable references
 * with the caller. The block may clear location, fills returnedService with the lookup result, and
 * ex receives the value returned by commonCallAsync.
 */
package com.belbefen.flota.view.trip

import android.location.Location
import com.belbefen.flota.dto.DtoDireccionCambio
import com.midanex.commonlib.async.UICoAsync

internal class PickupDirectionAsync(private val ex: kotlin.jvm.internal.Ref.ObjectRef<Exception>,
                                    private val location: kotlin.jvm.internal.Ref.ObjectRef<Location?>,
                                    private val returnedService: kotlin.jvm.internal.Ref.ObjectRef<Array<DtoDireccionCambio>?>,
                                    private val activity: ViajeActivity) {
    suspend fun run() {
        ex.element = UICoAsync.commonCallAsync(PickupDirectionBlock(location, returnedService, activity)::run)
    }
}
