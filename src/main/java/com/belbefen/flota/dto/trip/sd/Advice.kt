/*
 * Mutable holder for one speed advice, with nullable speed, segment and distance values and an
 * optional Radar.
 */
package com.belbefen.flota.dto.trip.sd

class Advice {
    var positionInArray : Long = 0
    var speed : Double? = null
    var deviation:Double = 0.0
    var delaySeg:Int = 0
    var index:Int = -1
    var timeUtc : String = ""
    var tramoHomologado : Double? = null
    var kmsAParada : Double? = null
    var kmsARadar : Double? = null
    var radar: Radar? = null
}
