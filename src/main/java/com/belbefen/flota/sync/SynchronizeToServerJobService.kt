/*
 * Runs server synchronization as a scheduled job. onStartJob hands the work to a new thread, which
 * calls the injected business synchronize, reports any exception to App Center analytics and then
 * ends the job.
 */
package com.belbefen.flota.sync

import android.app.job.JobParameters
import android.app.job.JobService
import com.microsoft.appcenter.analytics.Analytics
import com.belbefen.flota.SeseApp
import com.belbefen.flota.business.ISyncServerBusiness
import org.koin.android.ext.android.inject

/**
 * JobService sobre el que se implementa la sincronizacion con el servidor
 */
class SynchronizeToServerJobService : JobService() {

    private val syncServerBusiness: ISyncServerBusiness by inject()

    override fun onStartJob(params: JobParameters?): Boolean {
        val service = this
        // Returning true below tells the system the job keeps running off the main thread.
        // jobFinished runs after both success and failure, and false means the job is not
        // rescheduled.
        val t = Thread(Runnable {
            try {
                // Sincronizar archivos
                syncServerBusiness.synchronize(service)
            } catch (e: Exception) {
                val properties = (applicationContext as SeseApp).commonAppCenterAttributes()
                properties["Exception"] = e.message ?: ""
                Analytics.trackEvent("SYNC.GENERALFILESYNCERROR", properties)
            }
            jobFinished(params, false)
        })

        t.start()
        return true
    }

    /**
     * Returning true asks the system to reschedule the job if it is stopped before it finishes.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return true
    }
}
