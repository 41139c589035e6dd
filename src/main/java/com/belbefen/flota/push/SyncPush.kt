package com.belbefen.flota.push

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.microsoft.appcenter.analytics.Analytics
import com.belbefen.flota.SeseApp
import com.midanex.commonlibgoogle.push.AsyncManagePush

/**
 * A push whose work goes to the server: queue() (usually a row for the sync queue) runs on a
 * worker thread and, when there is a connection, the queue is synchronized at once instead of
 * waiting for the periodic job. Errors are reported on the main thread.
 */
abstract class SyncPush : AsyncManagePush<Boolean>() {
    protected lateinit var app: SeseApp

    override fun manage(ctx: Context, message: RemoteMessage) {
        app = ctx.applicationContext as SeseApp
        super.manage(ctx, message)
    }

    protected abstract fun queue()

    override fun callingToService(isConnected: Boolean): Boolean {
        queue()
        if (isConnected) app.syncToServer()
        return true
    }

    override fun postExecution(returnedService: Boolean?, ex: Exception?) {
        ex ?: return
        val attrs = app.commonAppCenterAttributes()
        attrs["push"] = javaClass.simpleName
        attrs["error"] = ex.message ?: ex.javaClass.simpleName
        Analytics.trackEvent("PUSH.ERROR", attrs)
    }
}
