/*
 * Base for screens that load one Serializable result from a service on a background thread and
 * deliver it on the main thread. Subclasses implement callingToService and postExecution and call
 * getSavedData themselves. A result saved in the instance state is delivered directly. Otherwise
 * executeTask runs the call on a single-thread executor, shows a progress dialog or a loading
 * screen, and posts the outcome back to the main looper.
 */
package com.belbefen.flota.view

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.belbefen.flota.R
import com.midanex.commonlib.connection.NetworkUtil
import com.midanex.commonlib.login.NotAuthenticateException
import com.midanex.commonlib.ui.ScreenHelpers
import java.io.Serializable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@Deprecated("")
abstract class AsyncBaseActivity<T : Serializable> : BaseToolbarActivity() {
    companion object {
        protected val bundleSavedInformation: String = "element"
    }
    var progress: ProgressDialog? = null
    private var returnedService: T? = null
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * A subclass may set this before super.onCreate; only a null value is replaced with the
     * default loading text.
     */
    protected var loadingMessage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (loadingMessage == null) {
            loadingMessage = getString(R.string.loading)
        }
    }

    protected fun getSavedData(state: Bundle?) {
        // A restored result skips the service call entirely and goes straight to postExecution
        // with no exception.
        if (state?.getSerializable(bundleSavedInformation) != null) {
            returnedService = state?.getSerializable(bundleSavedInformation) as T?
            postExecution(returnedService, null)
        } else {
            executeTask(true)
        }
    }

    @JvmOverloads
    protected fun executeTask(showProgress: Boolean = true, closeOnException: Boolean = true) {
        // With closeOnException set and no connection, the service is never called and
        // postExecution receives an exception carrying the no-connection text.
        if (closeOnException && !NetworkUtil.hasInternetConnection(this)) {
            postExecution(null, Exception(getString(R.string.no_internet_connection)))
        } else {
            // Show Loading
            if (showProgress && this.getControlLoading() == null) {
                progress = ProgressDialog(this)
                progress!!.apply {
                    this.setMessage(loadingMessage)
                }
                progress!!.setCanceledOnTouchOutside(false)
                progress!!.setCancelable(false)
                progress!!.show()
            } else {
                // Loading Screen
                ScreenHelpers.screenLoading(this)
            }
            if (showProgress) this.getControlLoading()?.visibility = View.VISIBLE
            // Run Service Call
            val handler = Handler(Looper.getMainLooper())
            var ex: Exception? = null
            // The single-thread executor runs calls one at a time in submission order; an
            // exception from callingToService is kept in ex rather than thrown.
            executor.execute {
                try {
                    // Call To Service
                    this.returnedService = callingToService(NetworkUtil.hasInternetConnection(this))
                } catch (e: Exception) {
                    ex = e
                }
                handler.post {
                    // The outcome is dropped if the activity is finishing or destroyed by the time
                    // the posted block runs.
                    if (!this.isFinishing && !this.isDestroyed) {
                        // Pasar la pantalla a desbloqueada
                        progress?.dismiss()
                        ScreenHelpers.screenLoaded(this)
                        this.getControlLoading()?.visibility = View.GONE
                        // NotAuthenticateException goes to unauthorizedHTTPRequest instead of
                        // postExecution, so subclasses never receive it.
                        if (ex is NotAuthenticateException) unauthorizedHTTPRequest() else postExecution(this.returnedService, ex)
                    }
                }
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Dismisses any dialog shown by executeTask so it does not stay up while the activity is
        // paused.
        progress?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        executor.shutdown()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the last result so that getSavedData can restore it after recreation; this is why
        // T must be Serializable.
        outState.putSerializable(bundleSavedInformation, returnedService)
    }

    @Throws(Exception::class)
    protected abstract fun callingToService(isConnected: Boolean): T?

    protected abstract fun postExecution(returnedService: T?, ex: Exception?)

}
