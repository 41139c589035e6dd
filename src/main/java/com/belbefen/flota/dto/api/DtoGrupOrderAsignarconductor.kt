/*
 * Gson-mapped, serializable row held in DtoGroupOrderViewModel's list; all text fields start as
 * null and idEmpresa starts at zero.
 */
package com.belbefen.flota.dto.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DtoGrupOrderAsignarconductor: Serializable {

    @SerializedName("Destino")
    var destino: String? = null

    @SerializedName("IdEmpresa")
    var idEmpresa: Int = 0

    @SerializedName("Origen")
    var origen: String? = null

    @SerializedName("RazonSocial")
    var razonSocial: String? = null

    @SerializedName("Recuento")
    var recuento: String? = null
}
