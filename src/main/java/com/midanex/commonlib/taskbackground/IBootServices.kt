package com.midanex.commonlib.taskbackground

import android.content.Context

/**
 * For add more services required when phone reboots
 */
interface IBootServices {
    /**
     * Called with a Context to start extra services after the phone reboots.
     */
    fun runServices(ctx:Context)
}
