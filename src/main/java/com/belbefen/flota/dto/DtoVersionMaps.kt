/*
 * Carries two integer versions, under the NavVersionMaps and NavVersionBase JSON keys.
 */
package com.belbefen.flota.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DtoVersionMaps(
        @SerializedName("NavVersionMaps")
        val navVersionMaps: Int,
        @SerializedName("NavVersionBase")
        val navVersionBase: Int
) : Serializable
