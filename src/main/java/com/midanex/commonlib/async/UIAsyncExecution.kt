/*
 * Runs a task on a background thread, then runs its follow-up on the main thread. A helper turns
 * thrown exceptions into return values.
 */
package com.midanex.commonlib.async

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class UIAsyncExecution {

    companion object {
        /**
         * Returns null on success, or the caught Exception instead of rethrowing it. Errors still
         * propagate.
         */
        fun commonCallAsync (fn : () -> Unit) : Exception? {
            try {
                fn.invoke()
                return null
            } catch (e: Exception) {
                return e
            }
        }
    }

    /**
     * A single thread runs the submitted tasks one at a time, in order.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()
    private val handler = Handler(Looper.getMainLooper())

    fun execute(
        fnAsync: () -> Unit,
        fnPost: () -> Unit,
        ctxWeak : WeakReference<Context>? = null
    ) {
        executor.execute {
            fnAsync.invoke()
            handler.post {
                // With no context reference, fnPost always runs. With one, fnPost is skipped once
                // the context is collected. If fnAsync throws, this post is never reached.
                if (ctxWeak == null) {
                    fnPost.invoke()
                } else if (ctxWeak.get() != null) {
                    fnPost.invoke()
                }
            }
        }
    }
}
