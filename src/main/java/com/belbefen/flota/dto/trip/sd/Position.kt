package com.belbefen.flota.dto.trip.sd

import java.io.Serializable

/**
 * Coordinates of a plan recommendation's starting point ("desde").
 */
class Position : Serializable {
    var lat: Double = 0.0
    var lon: Double = 0.0
}
