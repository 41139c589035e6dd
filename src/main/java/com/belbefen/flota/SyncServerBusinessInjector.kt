/*
 * Fetches ISyncServerBusiness from Koin on demand, bound to the given component's scope rather
 * than resolved at construction time.
 */
package com.belbefen.flota

import android.content.ComponentCallbacks
import com.belbefen.flota.business.ISyncServerBusiness
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Null qualifier and null parameters fall back to the unnamed definition with no injected
 * arguments.
 */
class SyncServerBusinessInjector(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Lambda<Any>(0), Function0<Any> {

    /**
     * Repeated calls each go to Koin, and the type's Koin definition decides whether the same
     * instance is returned.
     */
    override fun invoke(): Any {
        return thisInject.getKoinScope().get<ISyncServerBusiness>(qualifier, parameters)
    }
}
