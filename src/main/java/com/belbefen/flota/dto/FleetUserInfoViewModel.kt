/*
 * Extends the shared user info model with fleet-specific fields that Gson fills from the JSON keys
 * named in each SerializedName. Serializable lets the whole object be passed between components.
 */
package com.belbefen.flota.dto

import com.google.gson.annotations.SerializedName
import com.midanex.commonlib.dto.UserInfoViewModel
import java.io.Serializable

class FleetUserInfoViewModel : UserInfoViewModel(), Serializable{

    @SerializedName("RazonSocialProveedor")
    var razonSocialProveedor:String? = null

    @SerializedName("ModoGps")
    var modoGps:Int? = null

    @SerializedName("Navegador")
    var navegador:Int? = null

    @SerializedName("IntervaloGps")
    var intervaloGps:Int? = null

    /**
     * Declared val with a -1 default, so code can only read it. The -1 remains when the JSON
     * carries no UserId key.
     */
    @SerializedName("UserId")
    val userId:Int = -1

    @SerializedName("TipoProveedor")
    var tipoProveedor:String? = null

    @SerializedName("Gestor")
    var gestor:String? = null

    @SerializedName("Matricula")
    var matricula:String? = null

    @SerializedName("Conductores")
    var conductores:List<ConductorInfo>? = null

    @SerializedName("SDParamDeviation")
    var sdParamDeviation:Long = 0
}
