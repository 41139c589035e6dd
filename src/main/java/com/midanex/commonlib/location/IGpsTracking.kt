/*
 * Supplies a position-registration frequency and receives locations, which may be null.
 */
package com.midanex.commonlib.location

import android.location.Location

interface IGpsTracking {
    fun frecuencyRegisterPosition():Int
    fun trackLocation(location: Location?)
}
