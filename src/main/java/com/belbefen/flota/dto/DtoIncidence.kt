/*
 * Describes one incidence with its date, type, comments and photos; of the constructor fields,
 * only actividad, albaran and subTipoIncidencia carry explicit JSON names.
 */
package com.belbefen.flota.dto

import com.google.gson.annotations.SerializedName
import com.belbefen.flota.dto.enums.IncidenceTypeEnum

import java.io.Serializable
import java.util.Date

data class  DtoIncidence(
    val ide: Int?,
    val id: Int?,
    @SerializedName("Actividad") val actividad: Int?,
    @SerializedName("Albaran") val albaran: String?,
    @SerializedName("SubTipoIncidencia") val subTipoIncidencia: Int?,
    val fecha: Date,
    val tipoIncidencia: IncidenceTypeEnum,
    val comentarios: String,
    val photo: List<PhotoDTO>
) : Serializable {
    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString, and must be
     * set after construction.
     */
    @SerializedName("Latitude")
    var latitude: Double? = null
    @SerializedName("Longitude")
    var longitude: Double? = null
}
