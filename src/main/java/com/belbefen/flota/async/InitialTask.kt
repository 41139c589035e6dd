/*
 * Refreshes master data at startup. A single background thread asks the account layer for the
 * masters version when a refresh is due. The result is then posted back to the main looper, which
 * either saves the returned version and marks masters as retrieved, or reports the failure to App
 * Center analytics. needCheckLastVersion both tests and restarts the four-hour window, so calling
 * it uses up the check.
 */
package com.belbefen.flota.async

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.microsoft.appcenter.analytics.Analytics
import com.belbefen.flota.SeseApp
import com.belbefen.flota.business.IAccountBusiness
import com.belbefen.flota.business.IApplicationBusiness
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.Executors

class InitialTask(val ctx: Context, private val applicationBusiness: IApplicationBusiness,
                  private val accountBusiness: IAccountBusiness, private val appName: String) {

    private val weakCtx = WeakReference(ctx)
    /**
     * Written on the worker thread and read in the main-thread callback; it stays null when no
     * fetch ran, so the stored version is left unchanged.
     */
    var apiReturn: Long? = null

    fun init() {
        val executor = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())
        var ex: Exception? = null
        // The fetch runs on a single background thread when the last check is over four hours old,
        // masters were never retrieved or no version is stored; otherwise apiReturn stays null.
        executor.execute {
            try {
                if (needCheckLastVersion() || applicationBusiness.masterRetreivedFirstTime == 0 ||
                        applicationBusiness.appMastersVersion == 0L){
                    apiReturn = accountBusiness.getVersionMasters(appName, applicationBusiness.appMastersVersion)
                }
            } catch (e: Exception) {
                ex = e
            }
            handler.post {
                if (ex == null) {
                    apiReturn?.let {
                        applicationBusiness.appMastersVersion = it
                    }
                    applicationBusiness.masterRetreivedFirstTime = 1
                } else {
                    weakCtx.get()?.let {
                        val attrs = (it.applicationContext as SeseApp).commonAppCenterAttributes()
                        attrs["exception"] = ex?.message ?: ex.toString()
                        Analytics.trackEvent("MASTERREFRESH.ERROR", attrs)
                    }
                }
            }
        }
        executor.shutdown()
    }

    fun needCheckLastVersion(): Boolean {
        // The limit is 1000 * 3600 * 4 = 14,400,000 ms; a dateStored five hours old (18,000,000
        // ms) returns true and moves dateStored to now.
        if (Date().time - applicationBusiness.dateStored > 1000 * 3600 * 4) {
            applicationBusiness.dateStored = Date().time
            return true
        }
        return false
    }

    companion object {

    }
}
