/*
 * Driver record filled from the JSON keys Id, Nombre and Apellidos through Gson.
 */
package com.belbefen.flota.dto

import com.google.gson.annotations.SerializedName

data class ConductorInfo(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Nombre")
    val nombre: String,
    @SerializedName("Apellidos")
    var apellidos: String
) {
    /**
     * Joins the first name and surnames with one space.
     */
    override  fun toString(): String {
        return "${nombre} ${apellidos}"
    }
}
