/*
 * Gson-mapped form item: its name, data type and length come from the constructor, and the
 * filled-in value, critical flag, comment, photos and alternative text are set later.
 */
package com.belbefen.flota.dto.trip.form

import com.google.gson.annotations.SerializedName
import com.belbefen.flota.dto.PhotoDTO
import com.belbefen.flota.view.trip.PhotoAdapter
import java.io.Serializable

data class DtoFormularioItem(

    @SerializedName("Nombre")
    val nombre: String,

    @SerializedName("NombreRecurso")
    val nombreRecurso: String?,

    @SerializedName("TipoDatos")
    val tipoDatos: FormularioTipoDatoEnum,

    @SerializedName("Longitud")
    val longitud: Int

) : Serializable {

    /**
     * Untyped, so Gson fills it with whatever JSON type arrives; tipoDatos says how to read it.
     */
    @SerializedName("Value")
    var value: Any? = null

    @SerializedName("Critical")
    var critical: Boolean? = null

    @SerializedName("CommentValue")
    var commentValue: String? = null

    @SerializedName("NumberPhotos")
    var numberPhotos: Int? = null

    @SerializedName("Photos")
    var photos: MutableList<PhotoDTO>? = null

    @SerializedName("TextoAlternativo")
    var textoAlternativo: String? = null

    /**
     * Transient, so Gson and Java serialization both skip it and it is null after deserialization.
     */
    @Transient
    var adapter: PhotoAdapter? = null
}
