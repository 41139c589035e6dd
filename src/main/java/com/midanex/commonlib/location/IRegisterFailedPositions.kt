package com.midanex.commonlib.location

/**
 * To send code when failing to register GPS locations
 */
interface IRegisterFailedPositions {
    /**
     * reason is one of the companion codes below.
     */
    fun errorGettingGPS(reason: Int)

    companion object{
        const val NO_GPS_ENABLED = 1
        const val NO_GPS_GETTED = 2
    }
}
