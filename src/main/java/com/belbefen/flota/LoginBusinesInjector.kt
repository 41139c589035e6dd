/*
 * Zero-argument Koin lookup of ILoginBusines for an Android component, evaluated only when called.
 */
package com.belbefen.flota

import android.content.ComponentCallbacks
import com.midanex.edocplugin.busines.ILoginBusines
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Parameters are supplied as a factory lambda, so Koin can build them at lookup time.
 */
class LoginBusinesInjector(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?):Lambda<Any>(0), Function0<Any> {

    /**
     * The result comes back as Any, and a missing definition makes Koin throw here instead of at
     * construction.
     */
    override fun invoke(): Any {
        return thisInject.getKoinScope().get<ILoginBusines>(qualifier, parameters)
    }
}
