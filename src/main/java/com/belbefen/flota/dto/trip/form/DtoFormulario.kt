/*
 * Gson-mapped form with name, optional resource name and mutable item list, plus optional photo
 * count and photos.
 */
package com.belbefen.flota.dto.trip.form

import com.google.gson.annotations.SerializedName
import com.belbefen.flota.dto.PhotoDTO
import java.io.Serializable

data class DtoFormulario(
    @SerializedName("NombreFormulario")
    val nombreFormulario: String,

    @SerializedName("NombreRecurso")
    val nombreRecurso: String?,

    @SerializedName("Items")
    val items: MutableList<DtoFormularioItem>,

    ) : Serializable {

    /**
     * Declared in the body, so equals, hashCode and copy ignore this and photos.
     */
    @SerializedName("NumberPhotos")
    var numberPhotos: Int? = null

    @SerializedName("Photos")
    var photos: List<PhotoDTO>? = null

}
