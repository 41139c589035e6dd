package com.belbefen.flota.push

import com.belbefen.flota.dto.sync.DtoIdIde

/**
 * Queues the download of trip data["ide"]-data["id"]; TripBusiness.retrieve notifies and
 * broadcasts it when it is new.
 */
class TripSent : SyncPush() {
    override fun queue() {
        val id = message.data["id"]?.toInt() ?: return
        val ide = message.data["ide"]?.toInt() ?: return
        app.syncInsertServerBusiness.insertTrip(DtoIdIde(id, ide))
    }
}
