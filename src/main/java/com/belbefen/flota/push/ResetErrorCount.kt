package com.belbefen.flota.push

import com.belbefen.flota.business.ISyncBusiness
import org.koin.android.ext.android.get

/**
 * Clears the error counts of the queued rows so they are sent again.
 */
class ResetErrorCount : SyncPush() {
    override fun queue() = app.get<ISyncBusiness>().updateErrorCount()
}
