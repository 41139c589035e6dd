/*
 * Gson fills these from capitalised keys; all constructor fields are nullable vars, so any may be
 * absent or changed.
 */
package com.belbefen.flota.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DtoDireccion (    
        @SerializedName("Id") var id: Int?,
        @SerializedName("DireccionValue") var direccion: String?,
        @SerializedName("Poblacion") var poblacion: String?,
        @SerializedName("Pais") var pais: String?,
        @SerializedName("CP") var cp: String?,
        @SerializedName("Nombre") var nombre: String?,
        @SerializedName("Latitud") var latitud: Double?,
        @SerializedName("Longitud") var longitud: Double?
        ): Serializable {
        /**
         * As a body property it is left out of equals, hashCode, toString and copy, and Gson uses
         * the key empresas for it.
         */
        var empresas:List<DtoDireccionEmpresa>?=null
}
