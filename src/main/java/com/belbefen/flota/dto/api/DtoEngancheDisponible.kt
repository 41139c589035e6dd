/*
 * Gson-mapped, serializable record with a load date, distance, route, endpoints and client names;
 * only fechaCarga and ruta start as null.
 */
package com.belbefen.flota.dto.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

class DtoEngancheDisponible: Serializable {

    @SerializedName("FechaCarga")
    var fechaCarga: Date? = null

    @SerializedName("Id")
    var id: Int = 0

    @SerializedName("IDE")
    var ide: Int = 0

    @SerializedName("Kms")
    var kms: Double = 0.0

    @SerializedName("Ruta")
    var ruta: String? = null

    @SerializedName("Origen")
    var origen: String = ""

    @SerializedName("Destino")
    var destino: String = ""

    @SerializedName("Clientes")
    var clientes: Array<String> = arrayOf()
}
