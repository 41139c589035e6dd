/*
 * Lazily resolves ILocationBusiness through Koin, so a component can declare the dependency before
 * the Koin graph is ready.
 */
package com.belbefen.flota

import android.content.ComponentCallbacks
import com.belbefen.flota.business.ILocationBusiness
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The qualifier chooses among multiple ILocationBusiness definitions, and null picks the default
 * one.
 */
class LocationBusinessInjector(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Lambda<Any>(0), Function0<Any> {

    /**
     * Each invocation goes to Koin, so caching the result is the job of the lazy wrapper that
     * holds this function.
     */
    override fun invoke(): Any {
        return thisInject.getKoinScope().get<ILocationBusiness>(qualifier, parameters)
    }
}
