/*
 * Holds one company address record that Gson maps from capitalised JSON keys; only idEmpresa and
 * codigo are non-null, and Serializable allows Java serialization.
 */
package com.belbefen.flota.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DtoDireccionEmpresa(
    @SerializedName("IdEmpresa") val idEmpresa: Int,
    @SerializedName("IdC") val idc: String?,
    @SerializedName("RazonSocial") val razonSocial: String?,
    @SerializedName("Codigo") val codigo: String,
    @SerializedName("CodigoExterno") val codigoExterno: String?,
    @SerializedName("Descripcion") val descripcion: String?
) : Serializable
