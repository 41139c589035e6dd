/*
 * Mutable record of a lorry's ids and departure date, named for JSON by Gson.
 */
package com.belbefen.flota.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

class DtoLorry : Serializable {
    @SerializedName("Id")
    var id = 0

    @SerializedName("Ide")
    var ide = 0

    @SerializedName("Ot")
    var ot = 0

    /**
     * Defaults to the moment the object is built.
     */
    @SerializedName("FechaSalida")
    var fechaSalida = Date()
}
