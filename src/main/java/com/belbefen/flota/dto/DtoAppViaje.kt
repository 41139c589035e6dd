/*
 * Gson maps capitalised keys such as JsonOt onto these fields; json stays a nullable raw string
 * that is not parsed here.
 */
package com.belbefen.flota.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class DtoAppViaje(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Ide")
    val ide: Int,
    @SerializedName("JsonOt")
    val json: String?,
    @SerializedName("FechaCreacion")
    val fechaCreacion: Date
): Serializable
