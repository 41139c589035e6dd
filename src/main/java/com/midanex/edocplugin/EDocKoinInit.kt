/*
 * Wires the eDoc plugin's services into Koin, then starts Koin and App Center analytics and crash
 * reporting. configureKoin adds the bindings to a module the caller supplies, so they can join
 * another app's graph. startKoin wraps that in a fresh module and starts Koin's global context
 * with it. The connection and its config are named singletons, and both API singletons fetch them
 * by those names, so the qualifiers tie the chain together.
 */
package com.midanex.edocplugin

import android.app.Application
import android.content.Context
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.midanex.commonlib.async.IUICoAsync
import com.midanex.commonlib.async.UICoAsync
import com.midanex.commonlib.connection.Connection
import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.connection.IConnectionConfig
import com.midanex.commonlib.connection.IRequestHeaderConfig
import com.midanex.commonlib.storeSettings.IPreferenceUtils
import com.midanex.commonlib.storeSettings.PreferenceUtils
import com.midanex.edocplugin.busines.DocumentBusines
import com.midanex.edocplugin.busines.EdocAuthSettings
import com.midanex.edocplugin.busines.EdocConnectionConfig
import com.midanex.edocplugin.busines.IDocumentBusines
import com.midanex.edocplugin.busines.IEdocAuthSettings
import com.midanex.edocplugin.busines.ILoginBusines
import com.midanex.edocplugin.busines.LoginBusines
import com.midanex.edocplugin.connection.DocumentApi
import com.midanex.edocplugin.connection.IDocumentApi
import com.midanex.edocplugin.connection.IIdentityApi
import com.midanex.edocplugin.connection.IdentityApi
import com.midanex.edocplugin.connection.RequestHeaderConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import java.lang.ref.WeakReference

object EDocKoinInit {
    /**
     * Qualifiers keep this connection and config apart from other IConnection or IConnectionConfig
     * bindings in the same graph; renaming a constant changes both the binding and its lookups,
     * but a hard-coded string elsewhere would stop resolving.
     */
    const val eDocICnNamedDependencyInjection = "EDocCn"
    const val eDocConfigNamedDependencyInjection = "EDocConfig"

    /**
     * Koin resolves lazily on first get, so the order of these declarations doesn't matter, only
     * that every requested type is bound somewhere in the graph.
     */
    fun configureKoin(module: Module, url: String) {
        // Factory bindings build a new instance on each injection, unlike the single bindings
        // below, which are shared.
        module.factory { PreferenceUtils(androidContext()) } bind IPreferenceUtils::class
        module.factory { EdocAuthSettings(get()) } bind IEdocAuthSettings::class
        module.factory { RequestHeaderConfig() } bind IRequestHeaderConfig::class
        // The weak reference means this helper does not keep the context from being collected.
        module.factory { UICoAsync(WeakReference(androidContext())) } bind IUICoAsync::class
        // The second get() is resolved by the type of Connection's parameter, without a qualifier.
        module.single(named(eDocICnNamedDependencyInjection)) {
            Connection(
                    get(
                            named(eDocConfigNamedDependencyInjection)
                    ),
                    get()
            )
        } bind IConnection::class
        module.single(named(eDocConfigNamedDependencyInjection)) {
            EdocConnectionConfig(
                    get(),
                    url
            )
        } bind IConnectionConfig::class

        // Connections
        module.single { IdentityApi(get(named(eDocICnNamedDependencyInjection)), get(named(eDocConfigNamedDependencyInjection))) } bind IIdentityApi::class
        module.single { DocumentApi(get(named(eDocICnNamedDependencyInjection)), get(named(eDocConfigNamedDependencyInjection))) } bind IDocumentApi::class


        // Busines
        module.single { LoginBusines(androidContext(), get(), get()) } bind ILoginBusines::class
        module.single { DocumentBusines(get(), get()) } bind IDocumentBusines::class
    }

    /**
     * Koin's global start fails if Koin is already running, so this should run once per process.
     */
    fun startKoin(ctx: Context, url: String) {
        val myModule = module {
            configureKoin(this, url)
        }

        // Only Koin's imported startKoin accepts a lambda, so this resolves to it, not back into
        // this method.
        startKoin {
            androidContext(ctx)
            modules(myModule)
        }

        // The cast throws if applicationContext is not an Application.
        AppCenter.start(
                ctx.applicationContext as Application, "YOUR_APP_CENTER_SECRET",
                Analytics::class.java, Crashes::class.java
        )
    }
}
