/*
 * Refreshes the auth token once on a single-thread executor that is shut down right after the task
 * is submitted, so its thread ends when the task finishes. An authentication failure is reported
 * and logs the user out; any other Exception is only reported, and the session is left as it was.
 */
package com.belbefen.flota.async

import com.microsoft.appcenter.analytics.Analytics
import com.belbefen.flota.SeseApp
import com.belbefen.flota.business.IAccountBusiness
import com.midanex.commonlib.login.NotAuthenticateException
import java.util.concurrent.Executors

class RefreshTokenTask(private val accountBusiness: IAccountBusiness, private val app: SeseApp) {

    fun fire() {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            try {
                accountBusiness.refreshToken(app)
            } catch (e: NotAuthenticateException) {
                var attrs = app.commonAppCenterAttributes()
                attrs["error"] = e.message ?: e.javaClass.simpleName
                Analytics.trackEvent("REFRESHTOKEN.NOTAUTH", attrs)
                accountBusiness.logout(app)
            } catch (e: Exception) {
                var attrs = app.commonAppCenterAttributes()
                attrs["error"] = e.message ?: e.javaClass.simpleName
                Analytics.trackEvent("REFRESHTOKEN.ERROR", attrs)
            }
        }
        executor.shutdown()
    }

}
