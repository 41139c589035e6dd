/*
 * Builds and posts a notification that opens the given activity on top of MenuActivity's parent
 * stack. The push type picks the channel's display name and is also used as the notification id.
 * On Android O and later, a channel carrying the given sound is created before posting. An
 * optional additional id becomes the notification tag.
 */
package com.belbefen.flota.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.belbefen.flota.R
import com.belbefen.flota.view.MenuActivity

object ManagePush {
    fun showNotification(context: Context, pushType: Int, title: String, message: String, classToNavigate: Class<*>, sound: Uri, icon: Int, additionalId: String?) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Example: pushType 4 names the channel with the trip string. Any type other than 0, 1 or
        // 4 falls back to the app name.
        var channelName = when(pushType) {
            0 -> context.getString(R.string.message)
            1 -> context.getString(R.string.file)
            4 -> context.getString(R.string.trip)
            else -> context.getString(R.string.app_name)
        }

        var notBuilder = NotificationCompat.Builder(context, channelName.toString())

        // The channel's sound only applies from Android O on. The builder's setSound call below
        // covers earlier versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("my_channel_01", channelName, NotificationManager.IMPORTANCE_DEFAULT)
            val audioAttributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()

            channel.setSound(sound, audioAttributes)
            manager.createNotificationChannel(channel)
        }

        notBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setChannelId("my_channel_01")
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(sound)

        val resultIntent = Intent(context, classToNavigate)
        val stackBuilder = TaskStackBuilder.create(context)
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(MenuActivity::class.java)
        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(resultIntent)
        // FLAG_IMMUTABLE is only combined above API 22 because the flag exists from API 23.
        val resultPendingIntent = stackBuilder.getPendingIntent(0, if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_CANCEL_CURRENT)

        notBuilder?.setContentIntent(resultPendingIntent)

        // Without a tag, a new notification with the same push type replaces the earlier one.
        // Notifications with different additionalId values stay shown side by side.
        if(additionalId == null) {
            manager.notify(pushType, notBuilder?.build()!!)
        } else {
            manager.notify(additionalId, pushType, notBuilder?.build()!!)
        }
    }
}
