/*
 * Holds one record mapped by Gson from PascalCase JSON keys. Serializable allows Java
 * serialization.
 */
package com.belbefen.flota.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All properties have defaults and the class has a no-argument constructor, so keys absent from
 * the JSON stay 0 or null.
 */
class DtoPlantillasTrenes : Serializable {
    @SerializedName("Destino")
    var destino: Int? = null

    @SerializedName("Empresa")
    var empresa = 0

    @SerializedName("Gl")
    var gl = 0

    @SerializedName("Id")
    var id = 0

    @SerializedName("Kms")
    var kms = 0

    @SerializedName("Moneda")
    var moneda: String? = null

    @SerializedName("Nombre")
    var nombre: String? = null

    @SerializedName("Origen")
    var origen: Int? = null

    @SerializedName("Precio")
    var precio: Double? = null

    @SerializedName("Tractora")
    var tractora: Int? = null
}
