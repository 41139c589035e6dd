/*
 * Each time this receiver fires, it checks whether the GPS provider is enabled. If GPS is off, it
 * shows a dialog that cannot be dismissed; the dialog either ends the process or opens the system
 * location settings. A flag in the companion object is guarded by a lock shared by every instance,
 * so only one check-and-dialog pass runs at a time.
 */
package com.belbefen.flota.view.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.belbefen.flota.R
import kotlin.system.exitProcess

class LocationStatusReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // The flag is tested and set under the lock, so two broadcasts arriving together cannot
        // both open a dialog. While the flag is true, later broadcasts return at once.
        synchronized(sync) {
            if (isShowingMessage) return
            isShowingMessage = true
        }

        if (context == null) return

        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)

        if (!gpsEnabled) {
            val dialogBuilder = AlertDialog.Builder(context)
            dialogBuilder.setMessage(R.string.enable_gps_desc)
                .setTitle(R.string.enable_gps)
                .setNegativeButton(R.string.not_now) { _, _ ->
                    exitProcess(1)
                }
                .setPositiveButton(R.string.continue_literal) { _, _ ->
                    synchronized(sync) {
                        // The flag is cleared before leaving for settings, so the next broadcast
                        // checks the provider again.
                        isShowingMessage = false
                    }
                    val myIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    // A receiver's context need not be an Activity, and starting an activity from
                    // a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(myIntent)
                }
                .setCancelable(false)
            dialogBuilder.show()
        } else {
            // GPS is on, so the flag is released without showing anything.
            synchronized(sync) {
                isShowingMessage = false
            }
        }
    }

    companion object {
        val sync = Object()
        var isShowingMessage = false
    }
}
