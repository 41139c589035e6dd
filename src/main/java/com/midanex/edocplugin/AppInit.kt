/*
 * Holds the plugin's shared connection, auth settings and business services in a singleton, and
 * starts App Center analytics and crash reporting. init must run before any of the lateinit
 * properties is read, because reading one earlier throws UninitializedPropertyAccessException.
 */
package com.midanex.edocplugin

import android.app.Application
import android.content.Context
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.midanex.commonlib.connection.IConnection
import com.midanex.edocplugin.busines.IDocumentBusines
import com.midanex.edocplugin.busines.IEdocAuthSettings
import com.midanex.edocplugin.busines.ILoginBusines

object AppInit {
    fun init(ctx: Context, cnParam: IConnection, authSettingsParam: IEdocAuthSettings, loginBusinesParam: ILoginBusines,
        documentBusinessParam: IDocumentBusines){
        this.authSettings = authSettingsParam
        this.cn = cnParam
        this.loginBusines = loginBusinesParam
        this.documentBusines = documentBusinessParam

        // The cast assumes the application context is an Application instance, which
        // AppCenter.start requires.
        AppCenter.start(ctx.applicationContext as Application, "<APP_CENTER_APP_SECRET>",
            Analytics::class.java, Crashes::class.java)
    }

    lateinit var cn: IConnection
    lateinit var authSettings: IEdocAuthSettings
    lateinit var loginBusines: ILoginBusines
    lateinit var documentBusines: IDocumentBusines
}
