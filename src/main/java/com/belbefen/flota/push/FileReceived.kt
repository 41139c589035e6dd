package com.belbefen.flota.push

/**
 * data["id"] is the new file; its details are requested from the server, which then notifies it.
 */
class FileReceived : SyncPush() {
    override fun queue() {
        app.syncInsertServerBusiness.insertRequestFileToServer(message.data["id"]?.toLong() ?: return)
    }
}
