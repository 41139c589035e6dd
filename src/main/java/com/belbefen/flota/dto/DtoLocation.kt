/*
 * Mutable GPS fix that Gson maps by capitalised names, with numeric fields defaulting to zero and
 * times kept both as milliseconds and as Date.
 */
package com.belbefen.flota.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

class DtoLocation : Serializable {
    /**
     * A zero default cannot be told apart from a real reading of zero.
     */
    @SerializedName("Latitude")
    var latitude = 0.0

    @SerializedName("Longitude")
    var longitude = 0.0

    @SerializedName("Altitude")
    var altitude = 0

    @SerializedName("Speed")
    var speed = 0.0

    @SerializedName("Bearing")
    var bearing = 0

    @SerializedName("Satellites")
    var satellites = 0

    /**
     * Kept apart from dateTimePosition; this class never derives one from the other, so both must
     * be filled if both are wanted.
     */
    @SerializedName("DateTimePositionMs")
    var dateTimePositionMs: Long? = null

    @SerializedName("DateTimePosition")
    var dateTimePosition: Date? = null

    @SerializedName("DateTimeCreatedMs")
    var dateTimeCreatedMs: Long? = null

    @SerializedName("DateTimeCreated")
    var dateTimeCreated: Date? = null

    /**
     * Extra free-form string pairs, null when none are sent.
     */
    @SerializedName("AdditionalInfo")
    var additionalInfo: Map<String, String>? = null
}
