/*
 * Form item data types; Gson reads and writes them as the quoted digit in @SerializedName, and i
 * holds the same number for code.
 */
package com.belbefen.flota.dto.trip.form

import com.google.gson.annotations.SerializedName

enum class FormularioTipoDatoEnum(var i: Int) {
    @SerializedName("0")
    String(0),
    @SerializedName("1")
    Number(1),
    @SerializedName("2")
    Int(2),
    @SerializedName("3")
    Date(3),
    @SerializedName("4")
    Time(4),
    @SerializedName("5")
    DateTime(5),
    @SerializedName("6")
    Bool(6),
    @SerializedName("7")
    Comments(7),
    @SerializedName("8")
    BoolCommentsPhoto(8)
}
