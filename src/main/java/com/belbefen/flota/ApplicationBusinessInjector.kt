/*
 * Zero-argument function that resolves IApplicationBusiness through Koin for the given component
 * when it is called, not when it is created.
 */
package com.belbefen.flota

import android.content.ComponentCallbacks
import com.belbefen.flota.business.IApplicationBusiness
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * A null qualifier selects the unnamed definition, and a null parameters factory passes no
 * injection parameters.
 */
class ApplicationBusinessInjector(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Lambda<Any>(0), Function0<Any> {

    /**
     * Koin throws if no definition matches the type and qualifier in this scope.
     */
    override fun invoke(): Any {
        return thisInject.getKoinScope().get<IApplicationBusiness>(qualifier, parameters)
    }
}
