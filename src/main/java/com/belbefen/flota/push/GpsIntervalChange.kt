package com.belbefen.flota.push

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.belbefen.flota.SeseApp
import com.midanex.commonlibgoogle.push.IManagePush

/**
 * Stores the new position interval (ms) and restarts tracking with it while logged in.
 */
class GpsIntervalChange : IManagePush {
    override fun manage(ctx: Context, message: RemoteMessage) {
        val app = ctx.applicationContext as SeseApp
        app.locationBusiness.changeGpsInterval(message.data["PositionIntervalGps"]?.toIntOrNull())
        if (app.authSettings.token != null) app.restartPositionServices(false)
    }
}
