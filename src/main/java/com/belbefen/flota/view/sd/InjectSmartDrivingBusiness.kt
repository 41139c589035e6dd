/*
 * Resolves ISmartDrivingBusiness from the Koin scope of the wrapped component, forwarding the
 * optional qualifier and parameters factory. As a no-argument function, it does the lookup only
 * when invoked.
 */
package com.belbefen.flota.view.sd

import android.content.ComponentCallbacks

import com.belbefen.flota.business.ISmartDrivingBusiness

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectSmartDrivingBusiness(
        private val thisInject: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
) : () -> Any {

    override fun invoke(): Any {
        return thisInject.getKoinScope().get(
                ISmartDrivingBusiness::class, qualifier, parameters
        )
    }
}
