package com.belbefen.flota.business.legacySD

import com.belbefen.flota.dto.trip.sd.Advice
import com.belbefen.flota.dto.trip.sd.SmartPlan

/**
 * Implementa una lógica propia del asistente
 */
interface ISmartAdvisor {

    /**
     * The plan to locate positions in. Implementations decide what a null plan means.
     */
    var journeyPlan: SmartPlan?
    var distanceProvider : IDistanceProvider

    /**
     * @param fromPointIdx coordenadas de la que partir en la búsqueda del mejor coordenada
     * para ajustar la seguridad vial.
     *
     * El corazón del algoritmo, la función recibe una posición (lat,lon) y regresa una posición coincidente
     * del viaje. Se puede especificar what partir par el reajustes de la posición (por lo general se usa
     * la última posición y se hace una búsqueda en un accepted radio.
     * Si se pasa null, se asume el punto de partida del viaje (lo normal si aún no se ha localizado el vehículo)
     * Si se pasa -1, equivale a lanzar una búsqueda en todo el recorrido.
     *
     * Se recomienda que se pase el valor -1, solo cuando realmente no nos hayamos
     * orientado aún (comienzo del viaje, ocurrió un timeOut y no hay posiciones previas, etc...)
     */
    fun getAdvice(latitude: Double, length: Double,fromPointIdx: Int?): Advice
}
