/*
 * Declares requesting a plan for a trip at a position, then reading a plan by id in current or
 * legacy form.
 */
package com.belbefen.flota.business

import com.belbefen.flota.dto.trip.sd.SmartPlan
import com.belbefen.flota.dto.trip.sd.SygicSerializeToClient

interface ISmartDrivingBusiness {
    fun index(viaje: String, latitude: Double, longitude: Double, language: String, versionMessage: String, versionAPKCode: Long, positionMode: Int)
    /**
     * Both plan getters declare SDEmptyException, so Java callers must handle it.
     */
    @Throws(SDEmptyException::class)
    fun getPlan(id: Int): SygicSerializeToClient
    @Throws(SDEmptyException::class)
    fun getLegacyPlan(id: Int): SmartPlan
}
