/*
 * Function0 that looks up IEdocAuthSettings in the Koin scope of the supplied component whenever
 * it is invoked.
 */
package com.belbefen.flota

import android.content.ComponentCallbacks
import com.midanex.edocplugin.busines.IEdocAuthSettings
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Holding the component reference keeps the scope lookup tied to that component's lifetime rather
 * than to a global instance.
 */
class EdocAuthSettingsInjector(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Lambda<Any>(0), Function0<Any> {
    /**
     * Koin throws if no IEdocAuthSettings definition is registered under the given qualifier.
     */
    override fun invoke(): Any {
        return thisInject.getKoinScope().get<IEdocAuthSettings>(qualifier, parameters)
    }
}
