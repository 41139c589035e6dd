/*
 * Wraps a DtoMercancia with the numeric ids and delivery and pickup numbers, plus the original
 * delivery note, that locate it when new goods are sent.
 */
package com.belbefen.flota.dto.trip

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DtoNuevaMercancia: Serializable {

    @SerializedName("IdOt")
    var idOt: Int = 0

    @SerializedName("Ide")
    var ide: Int = 0

    @SerializedName("Mercancia") var mercancia: DtoMercancia? = null

    @SerializedName("NumEntrega") var numEntrega: Int = 0

    @SerializedName("NumRecogida") var numRecogida: Int = 0

    @SerializedName("AlbaranOriginal") var albaranOriginal: String = ""
}
