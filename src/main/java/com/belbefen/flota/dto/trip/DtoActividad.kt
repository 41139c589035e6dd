/*
 * Holds one trip activity as Gson maps it from the keys in @SerializedName: address, time windows,
 * coordinates, goods and forms. Date fields arrive both as Date and as a separate string, which
 * the code never links. estado reduces the planned, positioning, start and end dates to a status
 * of 1, 2 or 3.
 */
package com.belbefen.flota.dto.trip

import com.google.gson.annotations.SerializedName
import com.belbefen.flota.dto.trip.form.DtoFormulario
import com.midanex.commonlib.utils.DateUtils
import java.io.Serializable
import java.util.Calendar
import java.util.Date

class DtoActividad:Serializable{
    @SerializedName("AliasDireccion") var aliasDireccion: String? = null
    @SerializedName("Calle") var calle: String? = null
    @SerializedName("CP") var cp: String? = null
    @SerializedName("FechaFin") var fechaFin: Date? = null
    @SerializedName("FechaFinStr") var fechaFinStr: String? = null
    @SerializedName("FechaFinVentana") var fechaFinVentana: Date? = null
    @SerializedName("FechaFinVentanaStr") var fechaFinVentanaStr: String? = null
    @SerializedName("FechaInicio") var fechaInicio: Date? = null
    @SerializedName("FechaInicioStr") var fechaInicioStr: String? = null
    @SerializedName("FechaInicioVentana") var fechaInicioVentana: Date? = null
    @SerializedName("FechaInicioVentanaStr") var fechaInicioVentanaStr: String? = null
    @SerializedName("FechaPosicionamiento") var fechaPosicionamiento: Date? = null
    @SerializedName("FechaPosicionamientoStr") var fechaPosicionamientoStr: String? = null
    @SerializedName("FechaPrevistaStr") var fechaPrevistaStr: String? = null

    /**
     * Starts as the moment the object is built, so a JSON reply without this key leaves that
     * instant in place.
     */
    @SerializedName("FechaPrevista")
    var fechaPrevista:Date = Date()

    @SerializedName("FechaPrevistaUTC")
    var fechaPrevistaUTC:Date = Date()

    @SerializedName("Formulario") var formulario: List<DtoFormulario>? = null
    @SerializedName("GMT") var gmt: Int? = null

    @SerializedName("IdLinea")
    var idLinea: Int = 0

    @SerializedName("IdDireccion")
    var idDireccion: Int? = 0
    @SerializedName("Latitud") var latitud: Double? = null
    @SerializedName("Longitud") var longitud: Double? = null
    @SerializedName("Mercancias") var mercancias: List<DtoMercancia>? = null
    @SerializedName("NombrePunto") var nombrePunto: String? = null

    @SerializedName("Numero")
    var numero: Int = 0

    @SerializedName("Observaciones") var observaciones: List<String>? = null
    @SerializedName("Pais") var pais: String? = null
    @SerializedName("Poblacion") var poblacion: String? = null
    @SerializedName("Provincia") var provincia: String? = null
    @SerializedName("Tipo") var tipo: String? = null

    companion object{
        /**
         * Takes the current Calendar and overwrites only year, month (zero-based in Calendar) and
         * day, so the cutoff keeps the time of day of each call.
         */
        fun getDateToCompare():Date{
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, 2024)
            calendar.set(Calendar.MONTH, 3)
            calendar.set(Calendar.DAY_OF_MONTH, 5)
            return calendar.time
        }
    }

    val estado:Int
        get() {
            return when {
                // The status branch applies when the planned date is on or after the cutoff, or
                // when under 12 hours (43,200,000 ms) have passed since fechaPrevistaUTC. A future
                // UTC date gives a negative gap, which also qualifies. Example: planned 5 h ago
                // gives 18,000,000 ms, so the branch runs.
                fechaPrevista >= getDateToCompare() || (DateUtils.currentUtcDateTime().time - fechaPrevistaUTC.time) < 1000 * 60 * 60 * 12 -> {
                    // Inside the branch: 2 without a positioning date, 1 if positioned but start
                    // or end is missing, 3 if all three are set. Otherwise always 3.
                    if (fechaPosicionamiento == null) 2 else
                        if (fechaInicio == null || fechaFin == null) 1 else 3
                }
                else -> 3
            }
        }
}
