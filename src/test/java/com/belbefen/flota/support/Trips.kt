package com.belbefen.flota.support

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Trips (DtoViaje JSON) for FleetBackend.addTrip. */
object Trips {
    private val FMT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)
    fun date(d: Date): String = FMT.format(d)

    /** A DtoActividad: "R" pick-up for numero 1, "E" delivery otherwise; planned for now. */
    fun stop(numero: Int, town: String, lat: Double? = 40.0 + numero, lng: Double? = -3.0 - numero, more: JsonObject.() -> Unit = {}) =
        JsonObject().apply {
            addProperty("Numero", numero)
            addProperty("Tipo", if (numero == 1) "R" else "E")
            addProperty("Poblacion", town)
            addProperty("NombrePunto", "Point $town")
            addProperty("Calle", "Main St $numero")
            addProperty("CP", "2800$numero")
            addProperty("FechaPrevista", date(Date()))
            addProperty("FechaPrevistaUTC", date(Date()))
            lat?.let { addProperty("Latitud", it) }
            lng?.let { addProperty("Longitud", it) }
            more()
        }

    /** Marks a stop arrived, started and/or finished (the three dates the app records). */
    fun JsonObject.done(arrived: Boolean = true, started: Boolean = true, finished: Boolean = true) = apply {
        val now = date(Date())
        if (arrived) addProperty("FechaPosicionamiento", now)
        if (started) addProperty("FechaInicio", now)
        if (finished) addProperty("FechaFin", now)
    }

    /** A DtoViaje with the given stops (trailer 1234-TRL). */
    fun trip(vararg stops: JsonObject, more: JsonObject.() -> Unit = {}) = JsonObject().apply {
        addProperty("Remolque1", "1234-TRL")
        add("Actividades", JsonArray().apply { stops.forEach { add(it) } })
        more()
    }

    /** A DtoFormulario; items are (Nombre = NombreRecurso, TipoDatos code, Critical). */
    fun form(name: String, vararg items: Triple<String, Int, Boolean>) = JsonObject().apply {
        addProperty("NombreFormulario", name)
        add("Items", JsonArray().apply {
            items.forEach { (n, type, critical) ->
                add(JsonObject().apply {
                    addProperty("Nombre", n); addProperty("NombreRecurso", n)
                    addProperty("TipoDatos", type.toString()); addProperty("Longitud", 50); addProperty("Critical", critical)
                })
            }
        })
    }
}
