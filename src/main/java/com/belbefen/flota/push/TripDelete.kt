/*
 * Runs its work directly in manage, with no sync queue. Both keys must be present before the trip
 * is deleted locally, the trips are re-sorted and open screens are told to reload.
 */
package com.belbefen.flota.push

import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.belbefen.flota.SeseApp
import com.belbefen.flota.dto.sync.DtoIdIde
import com.midanex.commonlibgoogle.push.IManagePush

/**
 * Removes trip data["ide"]-data["id"], re-sorts the trips and refreshes the open trip list.
 */
class TripDelete : IManagePush {
    override fun manage(ctx: Context, message: RemoteMessage) {
        // An absent key returns quietly; a non-numeric value makes toInt throw
        // NumberFormatException.
        val id = message.data["id"]?.toInt() ?: return
        val ide = message.data["ide"]?.toInt() ?: return
        val app = ctx.applicationContext as SeseApp
        app.tripBusiness.delete(DtoIdIde(id, ide))
        // Runs after delete so the re-sort no longer sees the removed trip.
        app.tripBusiness.posicionaViajesEnpestannas(app)
        app.sendBroadcast(Intent(SeseApp.BROADCAST_RECEIVED_TRIP))
    }
}
