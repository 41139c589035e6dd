/*
 * Pairs an optional Localizacion with an action and a time that Gson names t.
 */
package com.belbefen.flota.dto.trip.sd

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PlanViaje: Serializable {
    var localizacion : Localizacion? = null
    var accion = ""
    @SerializedName("t")
    var timeutc = ""
}
