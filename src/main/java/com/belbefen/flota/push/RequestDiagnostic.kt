package com.belbefen.flota.push

import com.midanex.commonlib.utils.ParseResponse

/**
 * Queues a diagnostic report; it is built when the queue is sent.
 */
class RequestDiagnostic : SyncPush() {
    override fun queue() = app.syncInsertServerBusiness.insertDiagnostic(ParseResponse.toJSON(message.data))
}
