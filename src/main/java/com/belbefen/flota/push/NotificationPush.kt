/*
 * Base for pushes that only show a notification. Each subclass fixes the push type, fallback title
 * resource, target activity and icon in its constructor. manage then makes one showNotification
 * call with the default notification sound.
 */
package com.belbefen.flota.push

import android.content.Context
import android.media.RingtoneManager
import com.google.firebase.messaging.RemoteMessage
import com.belbefen.flota.util.ManagePush
import com.midanex.commonlibgoogle.push.IManagePush

/**
 * Shows data["text"] as a notification titled data["title"] (or defaultTitle) that opens
 * classToNavigate.
 */
abstract class NotificationPush(private val pushType: Int, private val defaultTitle: Int,
                                private val classToNavigate: Class<*>, private val icon: Int) : IManagePush {
    /**
     * Unlike SyncPush, nothing is queued or synced, so no application state is touched.
     */
    override fun manage(ctx: Context, message: RemoteMessage) {
        ManagePush.showNotification(ctx, pushType, message.data["title"] ?: ctx.getString(defaultTitle), message.data["text"] ?: "",
            classToNavigate, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), icon, null)
    }
}
