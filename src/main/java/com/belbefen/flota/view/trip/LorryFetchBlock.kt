/*
 * Calls tripBusiness.getLorry on the activity and writes the resulting array into the shared
 * returnedService reference rather than returning it.
 */
package com.belbefen.flota.view.trip

import com.belbefen.flota.dto.DtoPlantillasTrenes

internal class LorryFetchBlock(private val returnedService: kotlin.jvm.internal.Ref.ObjectRef<Array<DtoPlantillasTrenes>>,
                               private val activity: ViajeActivity) {
    suspend fun run() {
        returnedService.element = activity.tripBusiness.getLorry()
    }
}
