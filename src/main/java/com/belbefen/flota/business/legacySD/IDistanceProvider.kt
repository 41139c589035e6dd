/*
 * Contract for the distance between two latitude/longitude points in a chosen unit.
 */
package com.belbefen.flota.business.legacySD

interface IDistanceProvider {

    /**
     * Callers typed as this interface get unit 'K' when they omit it.
     */
    fun getDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double, unit: Char = 'K'): Double
}
