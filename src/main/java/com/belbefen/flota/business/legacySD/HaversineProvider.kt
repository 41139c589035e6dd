package com.belbefen.flota.business.legacySD

class HaversineProvider : IDistanceProvider {

    /**
     * Calcula la distancia entre dos puntos en la unidad indicada ('K' kilómetros, 'N' millas náuticas, otro millas)
     */
    override fun getDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double, unit:Char):Double {

        // Spherical law of cosines: the cosine of the central angle between the two points, with
        // all inputs in degrees.
        var cosAngle:Double = ( Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(lon1 - lon2)) )

        // Rounding can push the cosine just past ±1, where Math.acos returns NaN. Values above 1
        // up to 1.001, and any value below -1, are clamped.
        if ( cosAngle < -1 || cosAngle > 1) {
            var tmp = 1.001

            if (Math.abs(cosAngle) > 1 && cosAngle < tmp) {
                if (cosAngle < 0)
                    cosAngle = -1.0
                else
                    cosAngle = 1.0
            }
        }

        // Each degree of arc is 60 nautical miles, and 1.1515 converts that to statute miles. For
        // example, 1° gives 60 × 1.1515 = 69.09 miles.
        var dist = (rad2deg(Math.acos(cosAngle))) * 60.0 * 1.1515


        when (unit) {
            'K' -> {
                // Statute miles to kilometres: 69.09 × 1.609344 ≈ 111.19 km.
                return dist * 1.609344
            }
            'N' -> {
                // Statute miles to nautical miles.
                return dist * 0.8684
            }
            else -> return dist
        }
    }

    /**
     * This function converts decimal degrees to radians
     */
    private fun deg2rad(deg: Double): Double {
        return deg * Math.PI / 180.0
    }

    /**
     * This function converts radians to decimal degrees
     */
    private fun rad2deg(rad: Double): Double {
        return rad / Math.PI * 180.0
    }
}
