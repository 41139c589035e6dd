/*
 * Stateless window, keyboard, error-text and locale helpers for an activity or context.
 * screenLoading and screenLoaded set and clear FLAG_NOT_TOUCHABLE on the same window, so a
 * screenLoading call with no later screenLoaded leaves the window ignoring all touches.
 * asyncConnectionManageError turns a caught throwable into a user-facing message from the
 * library's string resources. changeLanguage rewrites the context's resource configuration and the
 * process default locale in place.
 */
package com.midanex.commonlib.ui

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import com.midanex.commonlib.R
import com.midanex.commonlib.business.LocalizedResponseException
import com.midanex.commonlib.business.NotFoundException
import com.midanex.commonlib.business.TimeOutException
import com.midanex.commonlib.com.sese.commonlib.business.ForbiddenException
import com.midanex.commonlib.login.NotAuthenticateException

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale

object ScreenHelpers {
    /**
     * Passing the flag as both value and mask sets only that bit and leaves the window's other
     * flags unchanged.
     */
    fun screenLoading(activity: Activity) {
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    fun screenLoaded(activity: Activity) {
        // Remove not touchable modifier
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Keeps the display on and shows the activity over the lock screen
     */
    fun displayAlwaysOn(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // From API 27 the Activity method is used; older versions fall back to the window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true)
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }
    }

    /**
     * Hides the keyboard independently the control with focus
     */
    fun hideKeyboard(activity: Activity) {
        val imm =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        val view = activity.currentFocus ?: View(activity)
        // With no focused view, the fallback View is never attached, so its window token is null.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun asyncConnectionManageError(act: Context, ex: Throwable): String {
        // Both ConnectException and UnknownHostException give no_internet_connection_ex, formatted
        // with the exception message or "-" when it is null. A LocalizedResponseException's
        // resource field names a string resource, looked up by name in the app package. Any other
        // throwable yields its message, or its class name when the message is null.
        return when(ex) {
            is ConnectException -> String.format(
                act.getString(R.string.no_internet_connection_ex), ex.message ?: "-"
            )
            is UnknownHostException -> String.format(
                act.getString(R.string.no_internet_connection_ex), ex.message ?: "-"
            )
            is SocketTimeoutException -> act.getString(R.string.timeout)
            is TimeOutException -> act.getString(R.string.timeout)
            is NotAuthenticateException -> act.getString(R.string.session_expired)
            is NotFoundException -> act.getString(R.string.notfound404)
            is ForbiddenException -> act.getString(R.string.forbidden_403)
            is LocalizedResponseException -> act.getString(
                act.resources.getIdentifier(
                    ex.resource, "string", act.packageName
                )
            )
            else -> ex.message ?: ex::class.java.name
        }
    }

    @Suppress("UNUSED")
    fun changeLanguage(ctx: Context, lang: String) {
        val myLocale = Locale(lang)
        // The configuration is copied so the live one is only changed by updateConfiguration
        // below.
        val config = Configuration(ctx.resources.configuration)
        if (Build.VERSION.SDK_INT >= 24) {
            // API level 24 (Nougat) and above
            val localeList = LocaleList(myLocale)
            // This changes the default locale for the whole process, not just ctx.
            LocaleList.setDefault(localeList)
            config.setLocales(localeList)
            // Layout direction follows the locale, so a right-to-left language also mirrors
            // layouts.
            config.setLayoutDirection(myLocale)
        } else {
            // below API level 24
            config.setLocale(myLocale)
            config.setLayoutDirection(config.locale)
            Locale.setDefault(myLocale)
        }
        // Applies the new locale to ctx's resources; later string lookups through ctx use the
        // chosen language.
        @Suppress("DEPRECATION")
        ctx.resources.updateConfiguration(config, ctx.resources.displayMetrics)

    }
}
