/*
 * Wraps a Koin lookup in a function object that returns an IIncidenceStatusDAO from the given
 * component's scope when it is invoked.
 */
package com.belbefen.flota.view.trip

import android.content.ComponentCallbacks

import com.belbefen.flota.DAL.IIncidenceStatusDAO

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ViajeActivityIncidenceStatusDaoProvider(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val function: ParametersDefinition?) : (() -> IIncidenceStatusDAO) {
    /**
     * The stored qualifier and parameter definition are passed through unchanged, and each
     * invocation repeats the lookup.
     */
    override fun invoke(): IIncidenceStatusDAO {
        return callbacks.getKoinScope().get(qualifier = qualifier,
                parameters = function)
    }
}
