package com.midanex.commonlib.taskbackground

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * After the phone reboots, lets the application start its services again (IBootServices).
 */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED && context.applicationContext is IBootServices)
            (context.applicationContext as IBootServices).runServices(context)
    }
}
