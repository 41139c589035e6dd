/*
 * Maps one DtoPedido record between JSON and Kotlin through Gson, with each property bound by
 * @SerializedName to its exact wire key, so the Kotlin names can differ from the JSON. The two Int
 * keys IDE and Id are required constructor values. Every other key is a mutable nullable property
 * holding text, a number, a Date or a Boolean. Implementing Serializable lets the whole object,
 * Date fields included, go through Java serialization.
 */
package com.belbefen.flota.dto.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Only ide and id are constructor parameters, so the generated equals, hashCode, toString and copy
 * cover just these two. Two instances with the same ide and id compare equal whatever their other
 * fields hold. copy() builds a new instance whose body properties all start at null again.
 */
data class DtoPedido(@SerializedName("IDE") val ide: Int, @SerializedName("Id") val id: Int) : Serializable {
    /**
     * Every body property starts null and stays null when the JSON omits its key, so readers must
     * handle null for each one.
     */
    @SerializedName("Alias")
    var alias: String? = null

    @SerializedName("Bloqueado")
    var bloqueado: String? = null

    @SerializedName("Cliente")
    var cliente: String? = null

    @SerializedName("Conforme")
    var conforme: String? = null

    @SerializedName("DelNombreDelagacion")
    var delNombreDelagacion: String? = null

    @SerializedName("DimFc")
    var dimFc: Double? = null

    @SerializedName("DimMetros")
    var dimMetros: Double? = null

    @SerializedName("DimPeso")
    var dimPeso: Double? = null

    /**
     * The DirDes* and DirOrg* keys form two parallel groups with the same six suffixes (Alias, Cp,
     * Direccion, Nombre, Poblacion, Zona).
     */
    @SerializedName("DirDesAlias")
    var dirDESAlias: String? = null

    /**
     * Kept as String, like DirOrgCp, so a value with leading zeros keeps them.
     */
    @SerializedName("DirDesCp")
    var dirDESCp: String? = null

    @SerializedName("DirDesDireccion")
    var dirDESDireccion: String? = null

    @SerializedName("DirDesNombre")
    var dirDESNombre: String? = null

    @SerializedName("DirDesPoblacion")
    var dirDESPoblacion: String? = null

    @SerializedName("DirDesZona")
    var dirDESZona: String? = null

    @SerializedName("DirOrgAlias")
    var dirOrgAlias: String? = null

    @SerializedName("DirOrgCp")
    var dirOrgCp: String? = null

    @SerializedName("DirOrgDireccion")
    var dirOrgDireccion: String? = null

    @SerializedName("DirOrgNombre")
    var dirOrgNombre: String? = null

    @SerializedName("DirOrgPoblacion")
    var dirOrgPoblacion: String? = null

    @SerializedName("DirOrgZona")
    var dirOrgZona: String? = null

    @SerializedName("EgfNombre")
    var egfNombre: String? = null

    @SerializedName("Emisor")
    var emisor: String? = null

    @SerializedName("EmpAlias")
    var empAlias: String? = null

    @SerializedName("EmpCIF")
    var empCIF: String? = null

    @SerializedName("EmpEmpresa")
    var empEmpresa: Int? = null

    @SerializedName("EmpRazonSocial")
    var empRazonSocial: String? = null

    /**
     * ExpId and the two Pet*DireccionId keys are Long, while ide and id are Int. A number above
     * Int.MAX_VALUE parses here but would make Gson reject it under IDE or Id.
     */
    @SerializedName("ExpId")
    var expID: Long? = null

    /**
     * Gson converts these values using whatever date format the Gson instance that parses them is
     * set up with; this class sets none.
     */
    @SerializedName("FechaCreacion")
    var fechaCreacion: Date? = null

    @SerializedName("FechaModificacion")
    var fechaModificacion: Date? = null

    @SerializedName("FechaPedido")
    var fechaPedido: Date? = null

    @SerializedName("FechaSolicitud")
    var fechaSolicitud: Date? = null

    /**
     * Nullable, so it keeps three states: true, false, or null when the key is absent or JSON
     * null.
     */
    @SerializedName("Frio")
    var frio: Boolean? = null

    @SerializedName("Fuente")
    var fuente: String? = null

    @SerializedName("Gestor")
    var gestor: String? = null

    @SerializedName("GF")
    var gf: Int? = null

    @SerializedName("IdCambio")
    var idCambio: Int? = null

    @SerializedName("IdDelegacion")
    var idDelegacion: String? = null

    @SerializedName("IdEstado")
    var idEstado: String? = null

    @SerializedName("IdMoneda")
    var idMoneda: String? = null

    @SerializedName("IdTarifa")
    var idTarifa: Int? = null

    @SerializedName("IdTipoVehiculo")
    var idTipoVehiculo: Int? = null

    @SerializedName("Importe")
    var importe: Double? = null

    @SerializedName("ImporteSistema")
    var importeSistema: Double? = null

    @SerializedName("Observaciones")
    var observaciones: String? = null

    @SerializedName("PedidoCliente")
    var pedidoCliente: String? = null

    @SerializedName("PetDesOrgDireccionId")
    var petDESOrgDireccionID: Long? = null

    @SerializedName("PetDesSlot")
    var petDESSlot: String? = null

    @SerializedName("PetDesFecha")
    var petDesFecha: Date? = null

    @SerializedName("PetEpaises")
    var petEpaises: String? = null

    @SerializedName("PetEpoblaciones")
    var petEpoblaciones: String? = null

    @SerializedName("PetFecha")
    var petFecha: Date? = null

    @SerializedName("PetFechaPrevista")
    var petFechaPrevista: Date? = null

    @SerializedName("PetOrgDireccionId")
    var petOrgDireccionID: Long? = null

    @SerializedName("PetSlot")
    var petSlot: String? = null

    @SerializedName("ReferenciaCliente")
    var referenciaCliente: String? = null

    @SerializedName("SubTipo")
    var subTipo: Int? = null

    @SerializedName("TarPrecioUnitario")
    var tarPrecioUnitario: Double? = null

    @SerializedName("TarTipo")
    var tarTipo: String? = null

    @SerializedName("Tipo")
    var tipo: Int? = null

    @SerializedName("TipoUrgencia")
    var tipoUrgencia: Int? = null

    @SerializedName("Urgencia")
    var urgencia: String? = null

    @SerializedName("UsuarioCreacion")
    var usuarioCreacion: String? = null

    @SerializedName("UsuarioModificacion")
    var usuarioModificacion: String? = null
}
