package com.belbefen.flota.view.sd

import com.belbefen.flota.dto.trip.sd.Advice

/**
 * Clase encapsular ubicacion y un advice.
 */
class AdviceLatLon {
    /**
     * Defaults to false, so the 0.0 coordinates mean nothing until a position is assigned.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var validLocation: Boolean = false
    var advice: Advice? = null
}
