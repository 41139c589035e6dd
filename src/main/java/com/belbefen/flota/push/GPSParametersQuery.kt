package com.belbefen.flota.push

/**
 * Queues the current GPS mode and interval for the server.
 */
class GPSParametersQuery : SyncPush() {
    override fun queue() {
        app.syncInsertServerBusiness.insertGPSParameters(app.locationBusiness.getGPSParameters() ?: return)
    }
}
