package com.midanex.commonlib.location

import android.content.Context
import android.location.Location
import android.location.LocationManager

object GPSUtils {
    /**
     * Two minutes in milliseconds: 1000 * 60 * 2 = 120000, compared against Location.time
     * differences.
     */
    private const val TWO_MINUTES = 1000 * 60 * 2

    /**
     * Two null providers count as the same provider.
     */
    private fun isSameProvider(provider1: String?, provider2: String?): Boolean {
        return if (provider1 == null) {
            provider2 == null
        } else {
                provider1 == provider2
        }
    }

    /**
     * True when there is no current fix, when the new fix is more than two minutes newer, or when
     * the new fix is within two minutes and wins on accuracy, recency or same provider.
     */
    fun isBetterLocation(location: Location, currentBestLocation: Location?): Boolean {
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true
        }
        // Check whether the new location fix is newer or older
        val timeDelta = location.time - currentBestLocation.time
        val isSignificantlyNewer = timeDelta > TWO_MINUTES
        val isSignificantlyOlder = timeDelta < -TWO_MINUTES
        val isNewer = timeDelta > 0
        if (isSignificantlyNewer) {
            return true
        } else if (isSignificantlyOlder) {
            return false
        }
        // Check whether the new location fix is more or less accurate
        val accuracyDelta = (location.accuracy - currentBestLocation.accuracy).toInt()
        val isLessAccurate = accuracyDelta > 0
        val isMoreAccurate = accuracyDelta < 0
        //Accuracy is so high if no accuracy in this location then we accept...
        val isSignificantlyLessAccurate = accuracyDelta > 200
        // Check if the old and new location are from the same provider
        val isFromSameProvider = isSameProvider(
            location.provider,
            currentBestLocation.provider
        )
        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            return true
        } else if (isNewer && !isLessAccurate) {
            return true
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true
        }
        return false
    }

    /**
     * Checks only that a provider named gps exists, not that it is currently enabled.
     */
    fun gpsCapability(ctx:Context):Boolean{
        val locationManager: LocationManager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = locationManager.allProviders

        return providers.contains("gps")
    }
}
