/*
 * Defers fetching IDocumentBusines from Koin until the function is invoked, using the component's
 * scope, an optional qualifier and optional parameters.
 */
package com.belbefen.flota

import android.content.ComponentCallbacks
import com.midanex.edocplugin.busines.IDocumentBusines
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Suited to lazy(...) because it takes no arguments, so the lookup cost is paid at first use.
 */
class DocumentBusinesInjector(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?):Lambda<Any>(0), Function0<Any> {

    /**
     * Nulls for qualifier and parameters mean the default definition with no extra arguments.
     */
    override fun invoke(): Any {
        return thisInject.getKoinScope().get<IDocumentBusines>(qualifier, parameters)
    }
}
