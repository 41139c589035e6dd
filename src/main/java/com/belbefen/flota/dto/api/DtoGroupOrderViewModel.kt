/*
 * Gson-mapped record pairing an optional remolque value with the list of
 * DtoGrupOrderAsignarconductor rows.
 */
package com.belbefen.flota.dto.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DtoGroupOrderViewModel: Serializable {
    @SerializedName("Remolque")
    var remolque: String? = null
    @SerializedName("Agrupacion")
    lateinit var agrupacion: List<DtoGrupOrderAsignarconductor>
}
