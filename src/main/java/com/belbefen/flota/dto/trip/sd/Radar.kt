/*
 * Serializable radar point with coordinates, an activation flag, and nullable creation date and
 * maximum speed.
 */
package com.belbefen.flota.dto.trip.sd

import java.io.Serializable
import java.util.Date

class Radar : Serializable {
    var lat: Double = 0.0
    var lon: Double = 0.0
    var activated : Boolean = false
    var dateCreated : Date? = null
    var maxSpeed : Double? = null
    var name: String = ""
    var note: String = ""
}
