/*
 * Lets an agency user sign in with an IDE, a trip code and a provider number. onCreate builds the
 * view, records the app version and starts an asynchronous FCM token fetch, whose callback hides
 * the progress bar. The accept button then runs validate, which checks the fields and calls
 * accountBusiness.validateLite off the main thread with the version data and whatever token has
 * arrived. On success it passes the returned ide and id to SeseApp.agencyStart.
 */
package com.belbefen.flota.view

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.pm.PackageInfoCompat
import com.microsoft.appcenter.analytics.Analytics
import com.belbefen.flota.R
import com.belbefen.flota.SeseApp
import com.belbefen.flota.databinding.AgencyAccessActivityBinding
import com.belbefen.flota.dto.sync.DtoIdIde
import com.belbefen.flota.util.UIUtils
import com.midanex.commonlib.async.UIAsyncExecution
import com.midanex.commonlib.business.IAuthSettings
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.ui.ScreenHelpers
import com.midanex.commonlibgoogle.fcm.FirebaseUtils
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject

class AgencyAccessActivity : BaseToolbarActivity() {
    private val authSettings: IAuthSettings by inject()
    private var versionCode: Long = 0
    private lateinit var versionName: String
    /**
     * Stays null until the FCM callback succeeds, so validate sends a null token if it runs
     * earlier or if the fetch failed.
     */
    private var firebaseToken: String? = null
    private lateinit var codViaje: String
    private lateinit var binding: AgencyAccessActivityBinding
    private var proveedor: Long =0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AgencyAccessActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setControlLoading(binding.pgProgress)
        // Both the long version code and the version name are sent to validateLite on every
        // validation.
        versionCode = PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
        versionName = packageManager.getPackageInfo(packageName, 0).versionName
        UIUtils.batteryIgnore(this, packageName)
        UIUtils.checkPositionActive(this)
        binding.btnAccept.setOnClickListener { validate() }
        binding.btnCancel.setOnClickListener { cancel() }

        // The callback both ends the loading state and stores the token; on error the message goes
        // to App Center analytics with the app's common attributes and to Logcat, and the token
        // stays null.
        FirebaseUtils.getFCM(authSettings){ token, e ->
            ScreenHelpers.screenLoaded(this)
            binding.pgProgress.visibility = View.INVISIBLE
            if (e == null) {
                firebaseToken = token
            } else {
                val props = (applicationContext as SeseApp).commonAppCenterAttributes()
                props["Exception"] = e.message?:""
                Analytics.trackEvent("GETFIREBASETOKEN.ERROR", props)
                Log.e("", e.message?:e.toString())
            }
        }
    }

    private fun cancel() {
        goMainActivity(null)
        finish()
    }

    private fun validate() {
        // All three fields are checked before deciding, so every empty field gets its own error
        // marker in one pass rather than stopping at the first.
        var hasErrors = false
        if (binding.txtIDE.text.isEmpty()) {
            binding.txtIDE.error = getString(R.string.mandatoryfield)
            hasErrors = true
        }

        if (binding.txtCodViaje.text.isEmpty()) {
            binding.txtCodViaje.error = getString(R.string.mandatoryfield)
            hasErrors = true
        }

        if (binding.txtProveedor.text.isEmpty()){
            binding.txtProveedor.error = getString(R.string.mandatoryfield)
            hasErrors = true
        }



        if (!hasErrors) {
            // The IDE is left-padded with zeros to three characters and prefixed to the trip code,
            // e.g. IDE 7 and trip 123 give codViaje 007123; an IDE of three or more characters is
            // kept as typed.
            val ide = binding.txtIDE.text.toString().padStart(3, '0')
            codViaje = "${ide}${binding.txtCodViaje.text}"
            proveedor = binding.txtProveedor.text.toString().toLong()

            var dtoIdIde: DtoIdIde? = null
            var exception: Exception? = null
            showLoading()
            // commonCallAsync's result is stored in exception; the second lambda runs after the
            // background work and reads a null exception as success, using the dtoIdIde set inside
            // the call.
            UIAsyncExecution().execute({ exception = UIAsyncExecution.commonCallAsync {
                dtoIdIde = accountBusiness.validateLite(
                    this@AgencyAccessActivity.applicationContext as SeseApp,
                    codViaje,proveedor,appAgencia, versionCode, versionName, firebaseToken
                )
            } }, {
                stopLoading()
                // On success the key passed to agencyStart is ide and id joined by a dash, e.g.
                // ide 7 and id 42 give 7-42.
                if (exception == null) {
                   (applicationContext as SeseApp).agencyStart(this, "${dtoIdIde?.ide}-${dtoIdIde?.id}")
                } else {
                    exception?.let {
                        DialogHelpers.showDialog(
                            this,
                            ScreenHelpers.asyncConnectionManageError(this, it),
                            DialogHelpers.closeDialogListener()
                        )
                    }
                }
            }, WeakReference(this))

        }
    }

    companion object {
        /**
         * Package identifier of the agency app, passed to validateLite together with the trip code
         * and provider.
         */
        private const val appAgencia: String = "com.belbefen.flotaagencia"
    }
}
