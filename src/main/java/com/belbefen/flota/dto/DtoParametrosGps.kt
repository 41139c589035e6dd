/*
 * Carries the GPS mode and position interval read by Gson from JSON.
 */
package com.belbefen.flota.dto

import com.google.gson.annotations.SerializedName

data class DtoParametrosGps(

    @SerializedName("GpsMode")
    val gpsMode : Int,

    @SerializedName("PositionIntervalGps")
    var positionIntervalGps: Int
)
