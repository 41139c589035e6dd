package com.belbefen.flota.view

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class UpdateApplication {

    /**
     * Starts an immediate, full-screen Play update only when one is available and that type is
     * allowed; otherwise it does nothing.
     */
    fun checkUpdates(ctx: Activity) {
        // Creates instance of the manager.
        val appUpdateManager = AppUpdateManagerFactory.create(ctx)

        // Returns a task used to check for an update.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    ctx,
                    UPDATE_REQUEST_CODE,
                )
            }
        }
    }


    companion object {
        /**
         * The result of the update flow comes back to ctx with this request code.
         */
        const val UPDATE_REQUEST_CODE = 16
    }

}
