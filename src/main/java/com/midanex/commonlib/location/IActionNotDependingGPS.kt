package com.midanex.commonlib.location

/**
 * Permit launch always some action not depending GPS data
 */
interface IActionNotDependingGPS {
    /**
     * Implementations must not rely on any location data.
     */
    fun executeNoGPSAction()
}
