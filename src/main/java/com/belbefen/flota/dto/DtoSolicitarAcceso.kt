/*
 * Gson uses the capitalised names in @SerializedName as the JSON keys of the request. Strings left
 * unset stay null, and the numeric fields default to 0.
 */
package com.belbefen.flota.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Access request of a new driver (POST SolicitarAcceso/).
 */
class DtoSolicitarAcceso : Serializable {
    @SerializedName("Mail")
    var mail: String? = null

    @SerializedName("Matricula")
    var matricula: String? = null

    /**
     * Declared as Long, so provider ids beyond the Int range still fit.
     */
    @SerializedName("Proveedor")
    var proveedor: Long = 0

    @SerializedName("Telefono")
    var telefono: String? = null

    @SerializedName("Idioma")
    var idioma: String? = null

    @SerializedName("DeviceSerialNumber")
    var deviceSerialNumber: String? = null

    @SerializedName("VersionCode")
    var versionCode = 0

    @SerializedName("VersionName")
    var versionName: String? = null

    @SerializedName("AppName")
    var appName: String? = null

    @SerializedName("Imei")
    var imei: String? = null
}
