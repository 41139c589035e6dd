/*
 * Resolves IAuthSettings from the component's Koin scope on demand, matching what Koin's inject
 * delegate does with the same three arguments.
 */
package com.belbefen.flota

import android.content.ComponentCallbacks
import com.midanex.commonlib.business.IAuthSettings
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The parameters lambda is handed to Koin unevaluated, so it runs only when the lookup actually
 * happens.
 */
class AuthSettingsInjector(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Lambda<Any>(0), Function0<Any> {
    /**
     * The result is typed Any, so callers must cast to IAuthSettings.
     */
    override fun invoke(): Any {
        return thisInject.getKoinScope().get<IAuthSettings>(qualifier, parameters)
    }
}
