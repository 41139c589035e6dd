package com.midanex.commonlib.async

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 *
 * **UICoAsync:** Acronym for (UI) CoAsync. Executes async thread without expensive resources to call the UI to
 * notify the end of the execution.
 *
 * If you call this **IN** and Activity initializes the `ui` thread, you will have to control the
 * notifications to the UI since you know the exact moment to call it. If you prefer not to complicate yourself
 * but still need to notify the UI, send as argument to the constructor of this class a weak reference to a
 * context that all activities have instantiated (ex. app context) and this will take care of taking the
 * thread to UI when done.
 *
 */
class UICoAsync() : IUICoAsync {

    /**
     * SupervisorJob keeps a failing coroutine from cancelling the others launched on this scope,
     * so one failed fnAsync does not stop later execute calls.
     */
    private val scope =  CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val scopeUI: CoroutineScope =  CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Stays null with the no-argument constructor, in which case fnPost is not tied to any
     * Context.
     */
    private var ctxWeakInjected : WeakReference<Context>? = null

    constructor(ctxWeak: WeakReference<Context>) : this() {
        ctxWeakInjected = ctxWeak
    }

    companion object {
        /**
         * Returns the caught Exception instead of rethrowing, and null when fn finished normally.
         * Throwables that are not Exception still propagate.
         */
        suspend fun commonCallAsync(fn: suspend () -> Unit): Exception? {
            try {
                fn()
            } catch (e: Exception) {
                return e
            }
            return null
        }
    }

    /**
     * @param   fnAsync Async function to call
     * @param   fnPost  Post function to call after async finish
     * @param   ctxWeakParam A Weak reference to a Context. used to detect if the UI is available, if you
     *                  want to receive the notification of finish use and Activity context, if you
     *                  don't, use an application context.
     */
    @Deprecated("Inject the UICoAsync instead")
    fun execute(
        fnAsync: suspend () -> Unit,
        fnPost: () -> Unit,
        ctxWeakParam: WeakReference<Context>?
    ) {
        scope.launch {  // for coroutines
            // fnPost is reached only if this returns without throwing.
            fnAsync() // Execute mby the expensive code in background

            // Return to Main thread to invalidate UI, if old activity, fnPost is skipped
            scopeUI.launch {
                // if ctxWeakParam == null or context still valid
                if (ctxWeakParam == null || ctxWeakParam.get() != null) {
                    // Runs on Main when no reference was passed or its Context is still reachable.
                    // A cleared reference skips fnPost silently.
                    fnPost()
                }
            }
        }
    }

    /**
     * new execute with the injected weakReference
     */
    override fun execute(
        fnAsync: suspend () -> Unit,
        fnPost: () -> Unit
    ) {
        // Delegates with the constructor-injected reference, which may be null.
        execute(fnAsync, fnPost, ctxWeakInjected )
    }
}
