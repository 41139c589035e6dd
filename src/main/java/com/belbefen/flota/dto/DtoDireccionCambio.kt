package com.belbefen.flota.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Change point offered for an unhook (Direccion/GetPuntoCambio). cercana marks the one nearest to
 * the position sent.
 */
class DtoDireccionCambio : Serializable {
    @SerializedName("Id")
    var id = 0

    @SerializedName("Nombre")
    var nombre: String? = null

    @SerializedName("Cercana")
    var cercana = false
}
