/*
 * On-demand Koin lookup of IConnection for an Android component, packaged as a zero-argument
 * function for lazy initialisation.
 */
package com.belbefen.flota

import android.content.ComponentCallbacks
import com.midanex.commonlib.connection.IConnection
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The three constructor values are passed through unchanged to Koin's get on every call.
 */
class ConnectionInjector(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    Lambda<Any>(0), Function0<Any> {

    /**
     * The result is returned as Any, and calling this again asks Koin again instead of reusing a
     * stored result.
     */
    override fun invoke(): Any {
        return thisInject.getKoinScope().get<IConnection>(qualifier, parameters)
    }
}
