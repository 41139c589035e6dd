/*
 * Carries one field, value and operator filter that Gson writes under capitalised JSON keys.
 */
package com.belbefen.flota.dto

import com.google.gson.annotations.SerializedName

data class DtoDynamicFilter(
    @SerializedName("Field")
    val field: String,
    @SerializedName("Value")
    val value: String,
    @SerializedName("Operator")
    val operator: String
)
