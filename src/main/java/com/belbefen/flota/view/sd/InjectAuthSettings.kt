/*
 * Resolves IAuthSettings from the Koin scope of the wrapped component, forwarding the optional
 * qualifier and parameters factory. As a no-argument function, it looks the dependency up only
 * when invoked.
 */
package com.belbefen.flota.view.sd

import android.content.ComponentCallbacks

import com.midanex.commonlib.business.IAuthSettings

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectAuthSettings(
        private val thisInject: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
) : () -> Any {

    override fun invoke(): Any {
        return thisInject.getKoinScope().get<IAuthSettings>(
                IAuthSettings::class, qualifier, parameters
        )
    }
}
