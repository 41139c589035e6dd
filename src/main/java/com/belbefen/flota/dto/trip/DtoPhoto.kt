/*
 * Carries one photo as a Base64 string with its file name, document type and optional stage, order
 * and note references. Being a data class, equality and copy use only the constructor parameters.
 */
package com.belbefen.flota.dto.trip

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DtoPhoto(
    @SerializedName("Id") var id: Int,
    @SerializedName("Ide") var ide: Int,
    @SerializedName("IdEtapa") var idEtapa: Int? = null,
    @SerializedName("IdPedido") var idPedido: String? = null,
    @SerializedName("Albaran") var albaran: String? = null,
    @SerializedName("FileName") var fileName: String,
    @SerializedName("Base64") var base64: String,
    @SerializedName("DocumentType") var documentType: Int,
    @SerializedName("Comments") var comments: String? = null
): Serializable {
    /**
     * Latitude and longitude sit in the body, so equals, hashCode, toString and copy ignore them.
     */
    @SerializedName("Latitude") var latitude: Double? = null
    @SerializedName("Longitude") var longitude: Double? = null
}
