/*
 * Callbacks a presenter uses to start background work, end loading, report errors and show local
 * elements with the sync time.
 */
package com.belbefen.flota.view.syncviewer

import com.belbefen.flota.dto.dal.LocalElementDTO

interface ISyncViewerView {
    fun callingServer(fn: () -> Unit, fnPost: () -> Unit)
    fun serverComplete()
    fun serverError(ex: Exception)
    fun ok(lastSyncDatetime: String?, localElementDTO: Array<LocalElementDTO>, post: Boolean)
}
