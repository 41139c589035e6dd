package com.belbefen.flota.push

/**
 * Queues a reload of the master tables.
 */
class MastersReload : SyncPush() {
    override fun queue() = app.syncInsertServerBusiness.insertMastersReload()
}
