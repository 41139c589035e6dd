/*
 * Gson-mapped, serializable record; each JSON key comes from @SerializedName, and a key absent
 * from the JSON leaves the default shown.
 */
package com.belbefen.flota.dto.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DtoAsignarConductorPedido : Serializable {

    @SerializedName("Id")
    var id: Int = 0

    @SerializedName("IDE")
    var ide: Int = 0

    @SerializedName("Albaran")
    var albaran: String = ""

    @SerializedName("MatriculaRemolque")
    var matriculaRemolque: String = ""

    @SerializedName("Comments")
    var comments: String = ""

    @SerializedName("Peso")
    var peso: Int? = 0
}
