/*
 * Describes one goods line of an activity as Gson maps it: delivery note, client and supplier,
 * order id, electronic document identifier, volume, counts and weights. The numeric counts and
 * weights start at 0, but the nullable types let the JSON override them with null.
 */
package com.belbefen.flota.dto.trip

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

class DtoMercancia : Serializable{
    @SerializedName("AdditionalInfo") var additionalInfo: String? = null
    @SerializedName("Albaran") var albaran: String? = null
    @SerializedName("Cliente") var cliente: String? = null
    @SerializedName("EDocIdentifier") var eDocIdentifier: EDocIdentifier? = null
    @SerializedName("Empresa") var empresa: String? = null
    @SerializedName("FechaAlbaran") var fechaAlbaran: Date? = null

    @SerializedName("IdPedido")
    var idPedido: String? = null

    @SerializedName("NombreCliente") var nombreCliente: String? = null
    @SerializedName("NombreProveedor") var nombreProveedor: String? = null
    /**
     * lateinit: if the JSON lacks this key, Gson leaves it unset and reading it throws
     * UninitializedPropertyAccessException. The same applies to refsCliente.
     */
    @SerializedName("Observaciones") lateinit var observaciones: List<String>
    @SerializedName("Proveedor") var proveedor: String? = null
    @SerializedName("RefsCliente") lateinit var refsCliente: List<String>
    @SerializedName("Slot") var slot: String? = null

    @SerializedName("Volumen")
    var volumen: Double? = null

    @SerializedName("Elementos")
    var elementos: Int? = 0

    @SerializedName("Paquetes")
    var paquetes: Int? = 0

    @SerializedName("PesoNeto")
    var pesoNeto: Int? = 0

    @SerializedName("PesoBruto")
    var pesoBruto: Int? = 0
}
