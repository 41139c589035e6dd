/*
 * Handles each alarm broadcast by sending START to PositionService, which arms the next alarm, and
 * then collecting a short burst of GPS fixes so the best one can go to the application. onReceive
 * registers a lazily built listener and a 30-second timer, and whichever finishes first wins. The
 * listener reports after enough readings; the timer reports null. The two paths meet in timerTask,
 * guarded by a lock on the AlarmReceiver2 class, and both end by removing location updates. The
 * application object opts into each callback by implementing IActionNotDependingGPS, IGpsTracking
 * or IRegisterFailedPositions.
 */
package com.midanex.commonlib.taskbackground

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationProvider
import android.os.Bundle
import android.os.PowerManager
import android.util.Log

import androidx.core.content.ContextCompat

import com.midanex.commonlib.location.GPSUtils
import com.midanex.commonlib.location.IActionNotDependingGPS
import com.midanex.commonlib.location.IGpsTracking
import com.midanex.commonlib.location.IRegisterFailedPositions

import java.util.Timer
import java.util.TimerTask

class AlarmReceiver2 : BroadcastReceiver() {

    companion object {
        /**
         * Every ending path sets this to false: timeout, provider disabled, report and
         * cancelTimeOut.
         */
        var currentlyProcessingLocation = false

        /**
         * A report fires once the reading count exceeds this value, so with 5 the sixth fix
         * triggers delivery.
         */
        var MAX_LOCATIONS = 5
    }

    private lateinit var locManager: LocationManager

    private var listener: LocationListener? = null

    /**
     * Milliseconds before the timeout task runs; onReceive sets it to 30 000 before the timer is
     * built.
     */
    private var timeoutGPSSendInterval: Int = 0
    private var registerLastGpsPositionWhenTimeOut: Boolean = false

    /**
     * Best fix seen so far, compared against each new reading with GPSUtils.isBetterLocation.
     */
    var bestLocation: Location? = null
    var numbersOfLocations = 0

    private var timerWaitUntilGetGPSPosition: Timer? = null

    /**
     * This is non-null only while a timeout is pending. The listener reports only while it still
     * finds this set, so a fix arriving after the timeout cannot cause a second report.
     */
    private var timerTask: TimerTask? = null

    private lateinit var ctx: Context

    override fun onReceive(context: Context, intent: Intent) {
        val manager =
            context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The 10-minute limit bounds the hold. The lock is released at the end of onReceive, so it
        // covers the registration steps here.
        @SuppressLint("WakelockTimeout") val wakeLock: PowerManager.WakeLock =
            manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "fleet:GpsTrackerWakelock")
        //Acquire wakelock
        wakeLock.acquire(10 * 60 * 1000L)
        ctx = context

        // Sending START makes PositionService schedule the next alarm, so each broadcast sets up
        // the following one.
        ContextCompat.startForegroundService(context,
            Intent(ctx, PositionService::class.java).apply {
                putExtra(
                    "action",
                    PositionService.START
                )
            })
        timeoutGPSSendInterval = 30 * 1000
        registerLastGpsPositionWhenTimeOut = true
        locManager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // This runs before the permission check, so it happens on every alarm, even without
        // location access or GPS.
        if (context.applicationContext is IActionNotDependingGPS) {
            (context.applicationContext as IActionNotDependingGPS).executeNoGPSAction()
        }

        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (GPSUtils.gpsCapability(ctx)) {
                // Zero minimum time and distance ask for every fix. A null looper delivers
                // callbacks on the calling thread's looper.
                locManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 0, 0f, getListener(), null
                )

                //Schedula the location timeout
                buildAndScheduleTimeout()
            }
        }
        //Release wakelock
        wakeLock.release()
    }

    /**
     * Builds the listener once per receiver instance and reuses it, so removeUpdates in the
     * timeout and in cancelTimeOut act on the same object that was registered.
     */
    private fun getListener(): LocationListener {
        if (listener == null) {
            listener = object : LocationListener {
                @Deprecated(
                    "Deprecated in Java",
                    ReplaceWith("Log.i(\"GPS.INFO\", \"CHANGE: \$provider\")", "android.util.Log")
                )
                override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
                    Log.i("GPS.INFO", "CHANGE: $provider")
                }

                override fun onProviderEnabled(provider: String) {}
                // Losing the provider ends the attempt: the timeout is cancelled, updates are
                // removed and the application is told GPS is temporarily unavailable.
                override fun onProviderDisabled(provider: String) {
                    cancelTimeOut(this)
                    currentlyProcessingLocation = false
                    //Report the failure using interface
                    if (ctx.applicationContext is IRegisterFailedPositions) {
                        (ctx.applicationContext as IRegisterFailedPositions).errorGettingGPS(
                            LocationProvider.TEMPORARILY_UNAVAILABLE
                        )
                    }
                }

                // Trace with MAX_LOCATIONS 5: the first fix only raises the count to 1 and is
                // never compared. Fixes two to six are compared, and on the sixth the count
                // becomes 6, which exceeds 5, so the best of those five is reported.
                override fun onLocationChanged(loc: Location) {
                    //Get only best loc
                    if (numbersOfLocations > 0) {
                        val bestLocTemp = bestLocation
                        if (bestLocTemp == null || GPSUtils.isBetterLocation(loc, bestLocTemp)) {
                            bestLocation = loc
                        }
                    }

                    //Report the best location using interface after enough readings
                    numbersOfLocations = numbersOfLocations + 1
                    if (numbersOfLocations > MAX_LOCATIONS) {
                        if (ctx.applicationContext is IGpsTracking) {
                            synchronized(AlarmReceiver2::class.java) {
                                // A null timerTask means the timeout already ran or was cancelled,
                                // so nothing is reported twice.
                                if (timerTask != null) {
                                    // trackLocation runs on a new thread, so the application's
                                    // work holds neither the class lock nor the location callback
                                    // thread.
                                    Thread {
                                        (ctx.applicationContext as IGpsTracking).trackLocation(
                                            bestLocation
                                        )
                                    }.start()
                                    currentlyProcessingLocation = false
                                    cancelTimeOut(this)
                                }
                            }
                        }
                    }
                }
            }
        }
        return listener!!
    }

    /**
     * Build a timeout that is raised if the system cant get a GPS location.
     */
    private fun buildAndScheduleTimeout() {
        synchronized(AlarmReceiver2::class.java) {
            /**
             * Stops the current location listener from trying to get location.
             */
            timerTask = object : TimerTask() {
                // cancel sets this, so a run the Timer has already started exits instead of
                // removing updates and reporting null.
                private var isCancel = false
                override fun cancel(): Boolean {
                    isCancel = true
                    return super.cancel()
                }

                override fun run() {
                    synchronized(AlarmReceiver2::class.java) {
                        if (isCancel) return
                        // Clearing timerTask under the lock stops the listener from reporting
                        // after this point.
                        timerTask = null
                    }
                    if (!isCancel) {
                        if (listener != null) {
                            locManager.removeUpdates(listener!!)
                        }
                        currentlyProcessingLocation = false
                        if (timerWaitUntilGetGPSPosition != null) {
                            try {
                                timerWaitUntilGetGPSPosition!!.cancel()
                                timerWaitUntilGetGPSPosition!!.purge()
                            } catch (e: Exception) {
                            }
                        }
                        //Return null and processing flag using interface
                        if (registerLastGpsPositionWhenTimeOut) {
                            // onReceive always sets registerLastGpsPositionWhenTimeOut to true, so
                            // the application receives null to mark a failed attempt.
                            if (ctx.applicationContext is IGpsTracking) {
                                (ctx.applicationContext as IGpsTracking).trackLocation(null)
                            }
                        }
                    }
                }
            }
        }
        // A fresh Timer is made for each attempt; its thread is stopped by the task itself or by
        // cancelTimeOut.
        timerWaitUntilGetGPSPosition = Timer()
        //The interval to wait until timease out
        timerWaitUntilGetGPSPosition!!.schedule(timerTask, timeoutGPSSendInterval.toLong())
    }

    /**
     * Shared ending path for the listener. It stops the pending timeout and its Timer thread,
     * clears the flag and unregisters the given listener, all under the class lock so it cannot
     * interleave with the timeout task.
     */
    private fun cancelTimeOut(listener: LocationListener) {
        synchronized(AlarmReceiver2::class.java) {
            if (timerTask != null) {
                timerTask!!.cancel()
                timerTask = null
            }
            if (timerWaitUntilGetGPSPosition != null) {
                timerWaitUntilGetGPSPosition!!.cancel()
                timerWaitUntilGetGPSPosition!!.purge()
            }
            currentlyProcessingLocation = false
            locManager.removeUpdates(listener)
            timerWaitUntilGetGPSPosition = null
        }
    }
}
