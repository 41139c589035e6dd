/*
 * Maps a file record to and from JSON through Gson, binding each property to the capitalised key
 * named in its SerializedName annotation.
 */
package com.belbefen.flota.dto.file

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DtoFichero(
        @SerializedName("Id") val id: Long,
        @SerializedName("NombreFichero") var nombreFichero: String,
        @SerializedName("Tamanno") var tamanno: Long,
        @SerializedName("Descargado") var descargado: Boolean,
        @SerializedName("Fecha") var fecha: Long?,
        @SerializedName("Recibido") var recibido: Long?,
        @SerializedName("Leido") var leido: Long?,
        @SerializedName("FileExtension") var fileExtension: String?) : Serializable {

    /**
     * Declared in the body, so Gson still fills it, but data-class equals, hashCode, copy and
     * toString ignore it.
     */
    @SerializedName("Descripcion")
    var descripcion: String? = null

    @SerializedName("IdTipoDocumento")
    var idTipoDocumento: Int? = null
}
