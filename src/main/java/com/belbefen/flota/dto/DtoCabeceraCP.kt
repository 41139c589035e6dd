/*
 * Day totals and their periods, filled by Gson from capitalised keys; nothing here checks the
 * totals against the list.
 */
package com.belbefen.flota.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DtoCabeceraCP (
        @SerializedName("Dias") val dias:Int,
        @SerializedName("DiasDisponibles") val diasDisponibles:Int,
        @SerializedName("DiasAprobados") val diasAprobados:Int,
        @SerializedName("DiasPendientes") val diasPendientes:Int,
        @SerializedName("DiasEnProceso") val diasEnProceso:Int,
        @SerializedName("ListaPeriodos") val listaPeriodos: Array<DtoControlPresencial>
):Serializable
