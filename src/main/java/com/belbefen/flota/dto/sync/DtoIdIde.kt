/*
 * Pairs two integer ids; the optional date and coordinates are set later and stay outside
 * data-class equality.
 */
package com.belbefen.flota.dto.sync

import java.io.Serializable
import java.util.Date

data class DtoIdIde(
        val id: Int,
        val ide: Int) : Serializable {

    var fecha: Date? = null
    var latitude: Double? = null
    var longitude: Double? = null
}
