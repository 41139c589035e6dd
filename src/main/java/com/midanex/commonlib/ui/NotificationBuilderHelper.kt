package com.midanex.commonlib.ui

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat

@Suppress("UNUSED","unused")
object NotificationBuilderHelper {
    /**
     * Creates a notification for the device
     * @param context context to display the notification
     * @param pushType the integerId the notification uses
     * @param pushTypeString the channel id of the notification
     * @param title the title of the notification
     * @param message the message of the notification
     * @param icon the icon resource to display in the notification
     * @param classToNavigate the class to navigate on tap notification
     * @param sound the optional sound of the notification
     * @param additionalId the optional tag used together with [pushType] to identify the notification
     * @return returns a Notification builder with the properties used (so you can change what you need and show it)
     */
    fun showNotification(context: Context,
                         pushType:Int,
                         pushTypeString:String,
                         title:String,
                         message:String,
                         @DrawableRes icon:Int,
                         classToNavigate: Class<*>?,
                         sound: Uri? = null,
                         additionalId: String? = null):NotificationCompat.Builder {
        // Gets an instance of the NotificationManager service
        val mNotifyMgr =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // On Android 8.0 and above a channel with id pushTypeString must already exist or the
        // system drops the notification; none is created here.
        val mBuilder = NotificationCompat.Builder(context, pushTypeString)
        // Sets an ID for the notification, so it can be updated
        val mNotifyId = pushType
        mBuilder.setStyle(NotificationCompat.BigTextStyle()
            .bigText(message))
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setChannelId(pushTypeString)
            .setContentText(message)
            .setAutoCancel(true)

        if (sound!= null) mBuilder.setSound(sound)
        classToNavigate?.let { classToNav ->
            // Opens the given class when the notification is tapped
            val intent = Intent(context,classToNav)
            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addNextIntent(intent)
            // Request code 0 with FLAG_UPDATE_CURRENT means calls for the same target class reuse
            // one PendingIntent and update it instead of adding another.
            val resultPendingIntent = stackBuilder.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            mBuilder.setContentIntent(resultPendingIntent)
        }
        mBuilder.setAutoCancel(true)
        // Builds the notification and issues it.
        if (additionalId == null) {
            // Posting with an id already in use replaces that notification instead of adding one.
            mNotifyMgr.notify(mNotifyId, mBuilder.build())
        } else {
            // Identity is the tag and id pair, e.g. the same pushType with two different
            // additionalId values shows two notifications.
            mNotifyMgr.notify(additionalId,mNotifyId, mBuilder.build())
        }
        // The notification is already posted; changes to the builder show only after another
        // notify with the same id and tag.
        return mBuilder
    }
}
