/*
 * Postpones the Koin lookup of ISyncInsertServerBusiness until invocation, using the scope of the
 * supplied component with an optional qualifier and parameters.
 */
package com.belbefen.flota

import android.content.ComponentCallbacks
import com.belbefen.flota.business.ISyncInsertServerBusiness
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * As a Function0 it fits a lazy delegate, so the lookup runs once at first access.
 */
class SyncInsertServerBusinessInjector(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Lambda<Any>(0), Function0<Any> {

    /**
     * An absent definition for this type and qualifier surfaces here as a Koin exception, not when
     * the object is created.
     */
    override fun invoke(): Any {
        return thisInject.getKoinScope().get<ISyncInsertServerBusiness>(qualifier, parameters)
    }
}
