/*
 * Wraps RejectBlock in UICoAsync.commonCallAsync and keeps that call's result in the shared ex
 * reference for the caller to check.
 */
package com.belbefen.flota.view.trip

import com.midanex.commonlib.async.UICoAsync

internal class RejectAsync(private val ex: kotlin.jvm.internal.Ref.ObjectRef<Exception>,
                           private val activity: ViajeActivity) {
    suspend fun run() {
        ex.element = UICoAsync.commonCallAsync(RejectBlock(activity)::run)
    }
}
