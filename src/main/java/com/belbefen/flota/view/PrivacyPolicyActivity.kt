/*
 * Shows a privacy policy, stored as an HTML raw resource, in a scrolling text view, with an Up
 * arrow that closes the screen. Accepting sets the application-level privacy flag and closes the
 * screen, and a second button opens the online policy in an external app.
 */
package com.belbefen.flota.view

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.MenuItem

import com.microsoft.appcenter.analytics.Analytics
import com.belbefen.flota.R
import com.belbefen.flota.SeseApp
import com.belbefen.flota.databinding.ActivityPrivacyPolicyBinding
import com.midanex.commonlib.ui.DialogHelpers

class PrivacyPolicyActivity: BaseToolbarActivity() {
    lateinit var binding: ActivityPrivacyPolicyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.content.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.content.txtPrivacyPolicy.movementMethod = ScrollingMovementMethod.getInstance()
        // API 24 and later use the fromHtml overload that takes flags, and older versions use the
        // single-argument form.
        binding.content.txtPrivacyPolicy.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(readRawPrivacyPolicy(), Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(readRawPrivacyPolicy())


        binding.content.btnAccept.setOnClickListener {
            applicationBusiness.privacyPolicy = true
            finish()
        }
        binding.content.btnAccessPolicy.setOnClickListener {
            try {
                // If no installed app can handle the view intent, the exception is sent as an App
                // Center event and shown to the user in a dialog.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.company.example/en/privacy-policy-apk/")))
            } catch (ex: Exception) {
                val attributes = ((applicationContext) as SeseApp).commonAppCenterAttributes()
                attributes["error"] = ex.message ?: ex.javaClass.simpleName
                Analytics.trackEvent("NOAPP.INTERNETBROWSER", attributes)
                DialogHelpers.showDialog(this, ex.message ?: ex.toString(), DialogHelpers.closeDialogListener())
            }
        }
    }

    private fun readRawPrivacyPolicy(): String {
        // Reads the whole resource as one string, and use closes the reader even when reading
        // throws.
        return resources.openRawResource(R.raw.privacypolicy).bufferedReader().use { it.readText() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
