/*
 * Every step runs inside queue(), before SyncPush syncs on a connection, so the Received status
 * row is already queued when that sync starts. A missing payload stops the whole chain before
 * anything is stored, notified or broadcast.
 */
package com.belbefen.flota.push

import android.content.Intent
import android.media.RingtoneManager
import com.belbefen.flota.R
import com.belbefen.flota.SeseApp
import com.belbefen.flota.business.IMessageBusiness
import com.belbefen.flota.dto.DtoMessage
import com.belbefen.flota.dto.DtoUpdateMessageStatus
import com.belbefen.flota.dto.NotificationType
import com.belbefen.flota.dto.enums.MessageStatusEnum
import com.belbefen.flota.util.ManagePush
import com.belbefen.flota.view.message.MessageActivity
import com.midanex.commonlib.utils.ParseResponse
import org.koin.android.ext.android.get

/**
 * data["message"] is the message as JSON. It is stored, confirmed as received to the server,
 * notified and broadcast to the open screens.
 */
class Message : SyncPush() {
    override fun queue() {
        // Returning here skips every step below, including the status row for the server.
        val msg = ParseResponse.JSONToObject(message.data["message"] ?: return, DtoMessage::class.java)
        app.get<IMessageBusiness>().insertReceivedFromServer(msg)
        // Only queued; SyncPush sends it right after queue() when connected, otherwise the
        // periodic job does.
        app.syncInsertServerBusiness.insertMessageUpdateStatus(DtoUpdateMessageStatus(msg.id, MessageStatusEnum.Received))
        ManagePush.showNotification(app, NotificationType.MESSAGE.type, app.getString(R.string.message), msg.text,
            MessageActivity::class.java, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), R.drawable.mensajeria, null)
        // The id goes out as a String extra, so receivers must read it with getStringExtra.
        app.sendBroadcast(Intent(SeseApp.BROADCAST_RECEIVED_MESSAGE).putExtra("id", msg.id.toString()))
    }
}
