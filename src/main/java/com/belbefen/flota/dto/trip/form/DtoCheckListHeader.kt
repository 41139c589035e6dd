/*
 * Gson-mapped header with two ids, -1 when absent, and its form array.
 */
package com.belbefen.flota.dto.trip.form

import com.google.gson.annotations.SerializedName

class DtoCheckListHeader {

    @SerializedName("Id")
    var id = -1

    @SerializedName("Ide")
    var ide = -1

    @SerializedName("Formularios")
    lateinit var formularios: Array<DtoFormulario>

}
