/*
 * Deprecated runner. It calls the presenter's doInBackground on a worker thread, then delivers the
 * Boolean result to onPostExecute on the main thread.
 */
package com.midanex.commonlib.async

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import java.util.concurrent.Executors

@Deprecated("Use UIAsyncExecution or UICoAsync")
class UIAsyncHelper<T>(
        private val presenter: IImplementationAsyncTask<T, Boolean>,
        val ctx : Context
) {
    private val executor: Executor
    private val handler: Handler
    private val weakCtx : WeakReference<Context>

    init {
        executor = Executors.newSingleThreadExecutor()
        handler = Handler(Looper.getMainLooper())
        weakCtx = WeakReference(ctx)
    }

    @Deprecated("Do not use UIAsyncHelperClass")
    fun execute(vararg params : T) {
        executor.execute {
            // This runs on the executor thread. onPostExecute is skipped if the weakly held
            // context has been collected by then.
            val b = presenter.doInBackground(*params)
            handler.post {
                if (weakCtx.get() != null) presenter.onPostExecute(b)
            }
        }
    }
}
