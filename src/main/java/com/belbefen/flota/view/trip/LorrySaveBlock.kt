/*
 * Sends the activity's dtoLorry to tripBusiness.lorry.
 */
package com.belbefen.flota.view.trip

internal class LorrySaveBlock(private val activity: ViajeActivity) {
    suspend fun run() {
        // When dtoLorry is null, nothing is sent.
        activity.dtoLorry?.let {
            activity.tripBusiness.lorry(it)
        }

    }
}
