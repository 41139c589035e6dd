/*
 * An immutable, Serializable payload whose properties map to capitalized JSON keys. Only
 * proveedorId is declared nullable.
 */
package com.belbefen.flota.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LiteDataDto(
    @SerializedName("Jit")
    val jit: Boolean,
    @SerializedName("Matricula")
    val matricula: String,
    @SerializedName("ProveedorId")
    val proveedorId: Long?,
    @SerializedName("NoViaje")
    val noViaje: String,
    @SerializedName("Application")
    val application: String
): Serializable
