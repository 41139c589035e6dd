/*
 * Holds one typed sync entry whose payload arrives as a JSON text string.
 */
package com.belbefen.flota.dto.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DtoSyncElements : Serializable {
    @SerializedName("FechaCreacion")
    var fechaCreacion : Long? = null

    /**
     * Gson needs a JSON string here and rejects a nested object.
     */
    @SerializedName("Json")
    var json : String? = null

    @SerializedName("LastMobileEx")
    var lastMobileEx : String? = null

    @SerializedName("Type")
    var type : String? = null
}
