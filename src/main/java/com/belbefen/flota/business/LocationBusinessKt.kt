/*
 * Converts an Android Location into a DtoLocation by copying coordinates, speed, bearing, altitude
 * and the satellite count. It stamps the creation time from the current clock and the position
 * time from the fix's own time. It then attaches the extra info from the given ILocationBusiness.
 * A null receiver gives null.
 */
@file:JvmName("LocationBusinessKt")

package com.belbefen.flota.business

import android.location.Location
import com.belbefen.flota.dto.DtoLocation
import com.midanex.commonlib.utils.DateUtils
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

fun Location?.transformLocation(locationBusiness: ILocationBusiness): DtoLocation? {
    if (this == null) {
        return null
    }
    val dtoLocation = DtoLocation()
    dtoLocation.latitude = latitude
    dtoLocation.longitude = longitude
    val extras = extras
    if (extras != null) {
        // Bundle.getInt returns 0 when the key is absent, so a missing satellite count is stored
        // as 0.
        dtoLocation.satellites = extras.getInt("satellites")
    }
    dtoLocation.speed = speed.toDouble()
    // The bearing is truncated, not rounded, so 359.7 becomes 359.
    dtoLocation.bearing = bearing.toInt()
    dtoLocation.dateTimeCreated = DateUtils.currentUtcDateTime()
    dtoLocation.dateTimeCreatedMs = Date().time
    // The position time is the time of the GPS fix, placed in a GMT calendar before formatting.
    // The creation stamps above use the current clock instead.
    val c = Calendar.getInstance()
    c.timeInMillis = time
    c.timeZone = TimeZone.getTimeZone("GMT")
    dtoLocation.dateTimePosition = DateUtils.utcDate(c.time)
    dtoLocation.dateTimePositionMs = time
    dtoLocation.altitude = altitude.toInt()
    dtoLocation.additionalInfo = locationBusiness.additionalInfo()
    return dtoLocation
}
