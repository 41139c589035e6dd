/*
 * Wraps a Koin lookup of IConnectionConfig in a Function0 so the dependency is fetched only when
 * first needed.
 */
package com.belbefen.flota

import android.content.ComponentCallbacks
import com.midanex.commonlib.connection.IConnectionConfig
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The lookup uses the scope of this ComponentCallbacks, so the component must be usable with Koin
 * before invoke runs.
 */
class ConnectionConfigInjector(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Lambda<Any>(0), Function0<Any> {
    /**
     * Koin's get checks the qualifier and type together, and a mismatch raises its no-definition
     * error.
     */
    override fun invoke(): Any {
        return thisInject.getKoinScope().get<IConnectionConfig>(qualifier, parameters)
    }
}
