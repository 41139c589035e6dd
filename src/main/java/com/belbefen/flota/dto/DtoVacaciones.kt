/*
 * Holds a span from fechaInicio to fechaFin for idConductor, each property keyed in JSON by its
 * @SerializedName.
 */
package com.belbefen.flota.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

/**
 * Only observaciones is nullable; the other fields have no defaults and must be passed in.
 */
data class DtoVacaciones(
    @SerializedName("IdConductor")
    val idConductor: Int,
    @SerializedName("FechaInicio")
    val fechaInicio: Date,
    @SerializedName("FechaFin")
    val fechaFin: Date,
    @SerializedName("Tipo")
    val tipo: Int,
    @SerializedName("Gestor")
    val gestor: String,
    @SerializedName("Observaciones")
    val observaciones: String?
) : Serializable
