/*
 * Forwards a plan calculation error as the BROADCAST_ACTION_SD_ERROR broadcast and changes no
 * stored data.
 */
package com.belbefen.flota.push

import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.belbefen.flota.SeseApp
import com.midanex.commonlibgoogle.push.IManagePush

/**
 * Passes the plan calculation error on to the smart driving screen.
 */
class SmartDrivingError : IManagePush {
    override fun manage(ctx: Context, message: RemoteMessage) {
        ctx.sendBroadcast(Intent(SeseApp.BROADCAST_ACTION_SD_ERROR).apply {
            // Each extra is a String that is null when the push lacks that key, so receivers must
            // allow missing values.
            putExtra("error", message.data["error"])
            putExtra("resourceError", message.data["resourceError"])
            putExtra("otherShortInfo", message.data["otherShortInfo"])
        })
    }
}
