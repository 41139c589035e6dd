/*
 * An immutable dictionary entry read from the Id, Name and Type JSON keys.
 */
package com.belbefen.flota.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ServerDictionaryItemDTO(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Name")
    val name: String,
    @SerializedName("Type")
    val type: String
): Serializable
