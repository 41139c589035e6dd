package com.belbefen.flota.push

import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.belbefen.flota.SeseApp
import com.midanex.commonlibgoogle.push.IManagePush

/**
 * The plan data["id"] is calculated; the smart driving screen then downloads it.
 */
class SmartDrivingCalcOk : IManagePush {
    override fun manage(ctx: Context, message: RemoteMessage) {
        val id = message.data["id"]?.toInt() ?: return
        ctx.sendBroadcast(Intent(SeseApp.BROADCAST_ACTION_SD_CALC_OK).putExtra("id", id))
    }
}
