/*
 * Queries direccionBusines.getDireccionesPuntoCambio with the shared location's coordinates and
 * stores the returned array in returnedService.
 */
package com.belbefen.flota.view.trip

import android.location.Location
import com.belbefen.flota.dto.DtoDireccionCambio
import com.midanex.commonlib.utils.DateUtils

internal class PickupDirectionBlock(private val location: kotlin.jvm.internal.Ref.ObjectRef<Location?>,
                                    private val returnedService: kotlin.jvm.internal.Ref.ObjectRef<Array<DtoDireccionCambio>?>,
                                    private val activity: ViajeActivity) {
    suspend fun run() {
        // A missing location counts as time 0, so it always falls into the stale branch below.
        val millis = location.element?.time ?: 0L
        // 21600000 ms is six hours. For example, at now = 100000000 the cutoff is 78400000.
        val sixHoursAgo = DateUtils.currentUtcDateTime().time - 21600000
        // Clearing the shared reference also shows the caller that the fix was dropped. Latitude
        // and longitude are then passed as null.
        if (millis < sixHoursAgo) location.element = null
        returnedService.element = activity.direccionBusines.getDireccionesPuntoCambio(location.element?.latitude, location.element?.longitude)
    }
}
