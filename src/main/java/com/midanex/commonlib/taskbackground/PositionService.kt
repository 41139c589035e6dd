/*
 * Keeps a foreground location notification and arms the one-shot alarm that wakes AlarmReceiver2,
 * which sends START back here, so the two form a repeating cycle. Every command arrives through
 * onStartCommand as an integer "action" extra, and status records the last one that took effect.
 * onDestroy restarts the service with START unless the STOP intent asked for noRelaunch. The
 * application supplies the alarm interval through IGpsTracking.
 */
package com.midanex.commonlib.taskbackground

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.midanex.commonlib.R
import com.midanex.commonlib.location.IGpsTracking

/**
 * Foreground service. INITIALIZE shows the notification, START shows it if needed and schedules
 * one alarm for AlarmReceiver2, and STOP cancels that alarm and removes the notification.
 */
class PositionService : Service() {
    /**
     * Holds the last alarm PendingIntent scheduled by this instance. stopService can cancel only
     * this one, so a recreated service holds null until its next START.
     */
    var pendingIntent: PendingIntent? = null
    private val notifId = 1 //Id for loaction active notification
    var notifObj: Notification? = null
    private var chan: NotificationChannel? = null
    /**
     * Set from the STOP intent and read in onDestroy to decide whether to relaunch.
     */
    private var noRelaunch = false

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * -1 until the first INITIALIZE or START arrives; STOP replaces only START.
     */
    private var status = -1
    fun getStatus(): Int {
        return status
    }

    /**
     * Returns the interval given by the application for the next location register, 5 by default.
     */
    private fun getSelectedInterval(): Int {
        var stepCounter = 5
        if (applicationContext is IGpsTracking) {
            stepCounter = (applicationContext as IGpsTracking).frecuencyRegisterPosition()
        }
        return stepCounter
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // When the system restarts the service it can deliver a null intent, which gets the
        // default handling with no action taken.
        if (intent == null) {
            return super.onStartCommand(null, flags, startId)
        }
        if (intent.hasExtra("action")) {
            val action = intent.getIntExtra("action", -1)
            when (action) {
                // A second INITIALIZE while the notification is shown changes nothing, not even
                // status.
                INITIALIZE -> if (notifObj == null) {
                    startForeground()
                    status = INITIALIZE
                }
                START -> {
                    // A START sent with startForegroundService may reach a service that shows no
                    // notification yet (recreated, or after STOP), so it goes foreground here too.
                    if (notifObj == null) startForeground()
                    setAlarm()
                    status = START
                    // The system reads this as a start mode; the value 1 equals START_STICKY.
                    return START
                }
                STOP -> {
                    noRelaunch = intent.getBooleanExtra("noRelaunch", false)
                    // A STOP after INITIALIZE alone leaves status at INITIALIZE.
                    if (status == START) status = STOP
                    // This only leaves the foreground and cancels the alarm; the service itself
                    // keeps running.
                    stopService()
                    return super.onStartCommand(intent, flags, startId)
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun setAlarm() {
        val deltaT = System.currentTimeMillis()
        val manager =
            getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The interval is added to epoch milliseconds, so the default of 5 fires the alarm 5 ms
        // from now.
        val t: Long = deltaT + getSelectedInterval()
        val ctx: Context = this
        val intent = Intent(ctx, AlarmReceiver2::class.java)
        // Request code 0 with no extras yields the same PendingIntent on every call, so each new
        // alarm replaces the previous one instead of adding another.
        val pi = PendingIntent.getBroadcast(
            ctx, 0, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_CANCEL_CURRENT
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setAndAllowWhileIdle may fire during Doze idle; before M, setExact is used instead.
            manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, t, pi)
        } else {
            manager.setExact(AlarmManager.RTC_WAKEUP, t, pi)
        }
        pendingIntent = pi
    }

    private fun stopService() {
        val manager =
            getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (pendingIntent != null) manager.cancel(pendingIntent!!)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(true)
        }
        notifObj = null
    }

    private fun startForeground() {
        val ctx: Context = this
        val intent = Intent(ctx, PositionService::class.java)
        intent.putExtra("start", true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            chan = run {
                val importance = NotificationManager.IMPORTANCE_HIGH
                NotificationChannel(
                    channelId,
                    "GEOLOCATION", importance
                )
            }
            val manager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel whose id already exists is accepted by the system and leaves that
            // channel's importance unchanged.
            manager.createNotificationChannel(chan!!)
        }
        notifObj = NotificationCompat.Builder(ctx, channelId)
            .setOngoing(true)
            // Set the Icon
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle(getString(R.string.loaction_active)).build()
        // From Q onward the location foreground service type is passed explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(notifId, notifObj!!, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        } else {
            startForeground(notifId, notifObj!!)
        }
    }

    override fun onDestroy() {
        // Any destroy not preceded by a STOP with noRelaunch restarts the service with START,
        // which posts the notification again and rearms the alarm.
        if (!noRelaunch) {
            val ctx: Context = this@PositionService
            val intent = Intent(ctx, PositionService::class.java)
            intent.putExtra("action", START)
            // From the background, Android 8 and later accept only a foreground service start.
            ContextCompat.startForegroundService(ctx, intent)
        }
    }

    companion object {
        //Actions for Service
        val INITIALIZE = 0
        val START = 1
        val STOP = 2

        protected var currentlyProcessingLocation = false //GPS lock

        //Notification properties
        const val channelId = "my_channel_01"
    }
}
