/*
 * Declares GPS state held as mutable properties, such as mode, interval, last sent location,
 * signal flag and accumulated metres, plus reading GPS parameters and sending single or batched
 * locations.
 */
package com.belbefen.flota.business

import com.belbefen.flota.dto.DtoLocation
import com.belbefen.flota.dto.DtoParametrosGps

interface ILocationBusiness {
    var gpsMode: Int
    var positionIntervalMs: Int
    var lastValidLocationSent: DtoLocation?
    var validGPSSignal: Boolean
    var SDPositionCalculationMode: Int
    var totalAcumulatedMeter: Float

    fun getGPSParameters(): DtoParametrosGps?
    fun changeGpsMode(mode: Int?)
    fun changeGpsInterval(interval: Int?)
    fun additionalInfo(): Map<String, String>?
    fun sendLocation(dtoLocation: DtoLocation)
    fun sendGpsParameters(dtoParametrosGps: DtoParametrosGps)
    /**
     * Batch overload; the list type allows null elements.
     */
    fun sendLocation(dtoLocation: List<DtoLocation?>)
}
