/*
 * Passes the activity's current viaje to tripBusiness.reject.
 */
package com.belbefen.flota.view.trip

internal class RejectBlock(private val activity: ViajeActivity) {
    suspend fun run() {
        activity.tripBusiness.reject(activity.viaje)
    }
}
