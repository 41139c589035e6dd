/*
 * Carries a required JSON string and an optional GeoJson string, both read-only.
 */
package com.belbefen.flota.dto.trip.sd

import java.io.Serializable

class SygicSerializeToClient(val SygicJson: String, val GeoJson: String?) : Serializable
