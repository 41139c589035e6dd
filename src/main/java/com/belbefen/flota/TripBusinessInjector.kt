/*
 * Lazy Koin lookup of ITripBusiness for an Android component, packaged as a no-argument function
 * for use with a lazy property.
 */
package com.belbefen.flota

import android.content.ComponentCallbacks
import com.belbefen.flota.business.ITripBusiness
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The component supplies the Koin scope, and the qualifier and parameter factory pass through
 * unchanged.
 */
class TripBusinessInjector(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Lambda<Any>(0), Function0<Any> {

    /**
     * Returns Any, so callers cast to ITripBusiness, and a missing definition makes Koin throw.
     */
    override fun invoke(): Any {
        return thisInject.getKoinScope().get<ITripBusiness>(qualifier, parameters)
    }
}
