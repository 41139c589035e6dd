package com.belbefen.flota.push

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.belbefen.flota.SeseApp
import com.midanex.commonlibgoogle.push.IManagePush

/**
 * Stores the new GPS mode (1 only on trips in transit, 2 always) and restarts tracking while
 * logged in.
 */
class GpsModeChange : IManagePush {
    override fun manage(ctx: Context, message: RemoteMessage) {
        val app = ctx.applicationContext as SeseApp
        app.locationBusiness.changeGpsMode(message.data["GpsMode"]?.toIntOrNull())
        if (app.authSettings.token != null) app.restartPositionServices(false)
    }
}
