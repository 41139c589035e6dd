/*
 * Reads the device's last known location from the GPS and network providers and computes
 * great-circle distances. getLastPosition queries both providers and picks one fix. The provider
 * helpers catch exceptions such as a missing location permission, log them and return null.
 */
package com.midanex.commonlib.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.util.Log

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object GeoUtils {
    // Haversine distance in kilometres
    fun getDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        // Example: (0, 0) to (0, 1) gives deltaLng 0.01745 rad, a about 7.615e-5 and c about
        // 0.017453, so about 111.19 km.
        val radLat1 = Math.toRadians(lat1)
        val radLat2 = Math.toRadians(lat2)
        val deltaLat = Math.toRadians(lat2 - lat1)
        val deltaLng = Math.toRadians(lng2 - lng1)
        val a = sin(deltaLat / 2).pow(2.0) + sin(deltaLng / 2).pow(2.0) * cos(radLat1) * cos(radLat2);
        val c = 2 * atan2(sqrt(a), sqrt(1 - a));

        // 6371 km is the mean Earth radius, which turns the central angle c into a distance.
        return 6371 * c
    }

    fun getLastPosition(context: Context): Location? {
        return try {
            var location: Location? = null

            val gpsLocation = getGPSPosition(context)
            val netLocation = getInternetPosition(context)

            if (gpsLocation != null) {
                location = if (netLocation != null) {
                    // GPS wins only when its accuracy radius is under 6 m and no larger than the
                    // network's. GPS 4 m against network 20 m picks GPS, but GPS 8 m against
                    // network 20 m picks the network fix.
                    if ((gpsLocation.accuracy < 6f) && (gpsLocation.accuracy <= netLocation.accuracy)) {
                        gpsLocation
                    } else {
                        netLocation
                    }
                } else {
                    gpsLocation
                }
            } else {
                if (netLocation != null) {
                location = netLocation
                }
            }
            // The result is null when neither provider has a cached fix; no new fix is requested.
            return location
        } catch (ex: Exception) {
            Log.e("DeviceLocation", "getLastPosition", ex)
            null
        }
    }

    fun getGPSPosition(activity: Context): Location? {
        try {
            val locationManager = activity
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return locationManager
                .getLastKnownLocation(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
            Log.e("DeviceLocation", "getGPSPosition", ex)
        }
        return null
    }

    @SuppressLint("MissingPermission")
    private fun getInternetPosition(activity: Context): Location? {
        try {
            val locationManager = activity
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager

            return locationManager
                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        } catch (ex: Exception) {
            Log.e("DeviceLocation", "getInternetPosition", ex)
        }
        return null
    }
}
