package com.belbefen.flota.dto.trip.sd

import java.io.Serializable

class Localizacion : Serializable {

    var indexRec: Double = 0.0
    var lat: Double = 0.0
    var lon: Double = 0.0
    /**
     * Nullable, so an unset stop time differs from zero.
     */
    var segStopTime : Int? = null
    var descripcion: String = ""
    var idosm: String = ""
    var tipoparada: Int = -1 //-1 para indefinido , desde 0 a n para fijar tipos

}
