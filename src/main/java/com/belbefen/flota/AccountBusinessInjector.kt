/*
 * Deferred lookup of IAccountBusiness from the Koin scope of an Android component, built as a
 * no-argument function so it can back a lazy property.
 */
package com.belbefen.flota

import android.content.ComponentCallbacks
import com.belbefen.flota.business.IAccountBusiness
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Stores the component, optional qualifier and parameter factory so that the lookup happens on
 * invoke, not on construction.
 */
class AccountBusinessInjector(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Lambda<Any>(0), Function0<Any> {

    /**
     * Each call asks Koin again, so whether one shared instance comes back depends on how the type
     * is declared in the Koin module.
     */
    override fun invoke(): Any {
        return thisInject.getKoinScope().get<IAccountBusiness>(qualifier, parameters)
    }
}
