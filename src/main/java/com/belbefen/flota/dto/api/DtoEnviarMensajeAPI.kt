/*
 * Gson payload for a message; being a data class, it gets equals, hashCode and copy from its
 * constructor fields.
 */
package com.belbefen.flota.dto.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.UUID

/**
 * Id and application are read-only after construction; both coordinates may be null.
 */
data class DtoEnviarMensajeAPI (@SerializedName("Id") val id: UUID, @SerializedName("Application") val application: String, @SerializedName("Message")var message: String, @SerializedName("DateUtc")var dateUtc: Long, @SerializedName("Gmt")var gmt: Float, @SerializedName("Longitude")var longitude: Double?, @SerializedName("Latitude")var latitude: Double?) : Serializable {
}
