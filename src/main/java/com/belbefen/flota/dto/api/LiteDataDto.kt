/*
 * Adds four Gson-mapped keys on top of those LoginDTO already declares.
 */
package com.belbefen.flota.dto.api

import com.google.gson.annotations.SerializedName
import com.midanex.commonlib.dto.LoginDTO

class LiteDataDto : LoginDTO() {
    /**
     * Not nullable, so an absent key leaves it false.
     */
    @SerializedName("Jit")
    var jit : Boolean = false

    @SerializedName("Matricula")
    var matricula : String? = null

    @SerializedName("NoViaje")
    var noViaje : String? = null

    @SerializedName("ProveedorId")
    var proveedorId : Long? = null
}
