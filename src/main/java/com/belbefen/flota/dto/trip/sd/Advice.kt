package com.belbefen.flota.dto.trip.sd

class Advice {
    var PositionInArray : Long = 0
    var Speed : Double? = null
    var Deviation:Double = 0.0
    var DelaySeg:Int = 0
    /**
     * Starts at -1, so -1 means no index has been set.
     */
    var Index:Int = -1
    var TimeUtc : String = ""
    var TramoHomologado : Double? = null
    var KmsAParada : Double? = null
    var KmsARadar : Double? = null
    var Radar: Radar? = null
}
