/*
 * One period filled by Gson from capitalised keys; it is Serializable, as DtoCabeceraCP's array
 * needs.
 */
package com.belbefen.flota.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class DtoControlPresencial(
        @SerializedName("IdConductor") val idConductor: Long,
        @SerializedName("FechaInicio") val fechaInicio: Date,
        @SerializedName("FechaFin") val fechaFin: Date,
        @SerializedName("Observaciones") val observaciones: String?,
        @SerializedName("StrEstado") val strEstado: String,
        @SerializedName("IdEstado") val idEstado: Int,
        @SerializedName("Dias") val dias: Int
):Serializable
