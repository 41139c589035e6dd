/*
 * Applies a language code to the app's resources so later resource lookups use that locale.
 * manageLanguageActivity writes the locale into the context's configuration and, when the context
 * is an activity, reloads its title from its manifest label. appLanguage also accepts
 * "language-country" codes and sets the JVM default locale. Both do nothing when the code is
 * empty.
 */
package com.midanex.commonlib.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.util.Locale

object LanguageUtils {

    fun manageLanguageActivity(ctx: Context, lang: String) {
        if (lang != "") {
            val locale = Locale(lang)
            val res = ctx.resources
            val dm = res.displayMetrics
            val conf = res.configuration
            conf.setLocale(locale)
            ctx.createConfigurationContext(conf)
            // updateConfiguration writes the locale into the shared Resources object, so strings
            // read through this context resolve in the new language.
            res.updateConfiguration(conf, dm)
            (ctx as? Activity)?.run { localizeTitleActivity(this) }
        }
    }

    fun appLanguage(ctx : Context, lang : String){
        if (lang != "") {
            var locale = Locale(lang)
            // For example, "pt-BR" splits into language "pt" and country "BR"; only the first two
            // parts are used.
            if (lang.contains("-")) {
                val layout : List<String> = lang.split("-")
                val language = layout[0];
                val country = layout[1];
                locale = Locale(language, country)
            }
            // Sets the default that Locale.getDefault() returns, for formatting done outside
            // Resources.
            Locale.setDefault(locale)
            val conf = ctx.resources.configuration
            // From API 24 the locale is set with setLocale; older versions assign the locale field
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                conf.setLocale(locale)
                ctx.createConfigurationContext(conf)
                ctx.resources.updateConfiguration(conf, ctx.resources.displayMetrics)
            } else {
                conf.locale = locale
                val dm = ctx.resources.displayMetrics
                ctx.resources.updateConfiguration(conf, dm)
            }
        }
    }
    /**
     * Setting the title from the manifest label resource resolves it again under the current
     * locale. A zero labelRes means the activity declares no label of its own, so the title is
     * left unchanged.
     */
    private fun localizeTitleActivity(act : Activity){
        try {
            val info = act.packageManager.getActivityInfo(act.componentName, PackageManager.GET_META_DATA)
            if (info.labelRes != 0) {
                act.setTitle(info.labelRes)
            }
        } catch (e: Exception) {
            // The current title is kept when the label cannot be resolved
        }
    }
}
