/*
 * Gson-mapped container pairing a MastersVersion number with an optional array of dictionary
 * items.
 */
package com.ralvavo.DTO

import com.google.gson.annotations.SerializedName
import com.belbefen.flota.dto.ServerDictionaryItemDTO
import java.io.Serializable

data class MasterAppViewModel(
    val MastersVersion: Long
) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it, and it stays null
     * when the JSON has no MasterItems key.
     */
    @SerializedName("MasterItems")
    var masterItems: Array<ServerDictionaryItemDTO>? = null
}
