/*
 * Loads local elements and runs manual syncs for the sync viewer, handing each job to the view as
 * two lambdas. The first fetches data and keeps any exception, and the second reports the result.
 * The second lambda reads the variables that the first one set.
 */
package com.belbefen.flota.view.syncviewer

import android.content.Context
import com.belbefen.flota.business.IApplicationBusiness
import com.belbefen.flota.business.ISyncBusiness
import com.belbefen.flota.business.ISyncServerBusiness
import com.belbefen.flota.dto.dal.LocalElementDTO
import com.midanex.commonlib.async.UIAsyncExecution

class SyncViewerPresenter(val view: ISyncViewerView, private val business: ISyncServerBusiness, private val syncBusiness: ISyncBusiness,
                          private val appBusiness: IApplicationBusiness, private val ctx: Context) {
    private lateinit var localElementDTO: Array<LocalElementDTO>

    fun init() {
        var ex: Exception? = null
        view.callingServer(
                {
                    ex = UIAsyncExecution.commonCallAsync { localElementDTO = business.getAll() }
                },
                { commonExecuteUI(ex) { view.ok(appBusiness.lastSyncDatetime, localElementDTO, false) } }
        )
    }

    fun callSync() {
        // This local shadows the field, so a manual sync leaves the field set by init unchanged.
        lateinit var localElementDTO: Array<LocalElementDTO>
        var ex: Exception? = null
        view.callingServer(
                {
                    ex = UIAsyncExecution.commonCallAsync {
                        // Runs before synchronize, and getAll runs after it so the list shows the
                        // state after syncing.
                        syncBusiness.updateErrorCount()
                        business.synchronize(ctx)
                        localElementDTO = business.getAll()
                    }
                },
                { commonExecuteUI(ex) { view.ok(appBusiness.lastSyncDatetime, localElementDTO, true) } }
        )
    }

    /**
     * Ends loading in either case, then shows the data or the error.
     */
    private fun commonExecuteUI(ex: Exception?, fn: () -> Unit) {
        view.serverComplete()
        if (ex == null) {
            fn()
        } else {
            view.serverError(ex)
        }
    }
}
