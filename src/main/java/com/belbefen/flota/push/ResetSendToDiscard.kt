package com.belbefen.flota.push

import com.belbefen.flota.business.ISyncBusiness
import org.koin.android.ext.android.get

/**
 * Clears the sent-to-discard flag of the queued rows so they are sent again.
 */
class ResetSendToDiscard : SyncPush() {
    override fun queue() = app.get<ISyncBusiness>().updateDiscardCount()
}
