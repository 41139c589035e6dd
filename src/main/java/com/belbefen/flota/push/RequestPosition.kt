package com.belbefen.flota.push

import com.midanex.commonlib.utils.GeoUtils

/**
 * Sends the last known position now, as a tracked fix would.
 */
class RequestPosition : SyncPush() {
    override fun queue() = app.trackLocation(GeoUtils.getLastPosition(app))
}
