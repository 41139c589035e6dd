package com.belbefen.flota.push

import android.content.Intent
import com.belbefen.flota.view.MainActivity

/**
 * Closes the session, stops tracking and sync, and goes back to the login screen.
 */
class LogoutByPush : SyncPush() {
    override fun queue() = app.accountBusiness.logout(app)

    override fun postExecution(returnedService: Boolean?, ex: Exception?) {
        super.postExecution(returnedService, ex)
        app.stopServices()
        app.startActivity(Intent(app, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
