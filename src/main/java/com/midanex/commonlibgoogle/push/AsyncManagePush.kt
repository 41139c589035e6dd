/*
 * Runs push handling off the main thread. manage stores the message, then has callingToService
 * compute a result on a new single-thread executor, given the current connectivity. The result, or
 * any caught exception, is then posted to postExecution on the main looper.
 */
package com.midanex.commonlibgoogle.push

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.google.firebase.messaging.RemoteMessage
import com.midanex.commonlib.connection.NetworkUtil

import java.io.Serializable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

abstract class AsyncManagePush<T: Serializable> : IManagePush {
    private var ctx: Context? = null
    protected lateinit var message: RemoteMessage
    private var returnedService: T? = null

    override fun manage(ctx: Context, message: RemoteMessage) {
        this.ctx = ctx
        this.message = message
        var exception: Exception? = null
        val excuter: ExecutorService = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())
        excuter.execute {
            try {// Background thread
                returnedService = callingToService(NetworkUtil.hasInternetConnection(ctx))
            } catch (ex: Exception) {
                exception = ex
            }
            handler.post {// UI Thread work here
                postExecution(returnedService, exception)
            }
        }
        // shutdown does not cancel the task already submitted; it only refuses new ones, so the
        // thread ends once that task is done.
        excuter.shutdown()
    }

    protected abstract fun callingToService(isConnected: Boolean): T?

    protected abstract fun postExecution(returnedService: T?, ex: Exception?)

}
