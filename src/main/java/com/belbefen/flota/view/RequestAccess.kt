/*
 * Shows a form where a user requests access by entering mail, phone, truck plate and supplier
 * number and choosing a language. On OK it validates the fields, fills a DtoSolicitarAcceso with
 * the inputs plus the app's package and version data, checks connectivity and sends it through
 * requestAccessBusiness.index with UIAsyncExecution. On success a confirmation dialog finishes
 * this screen and opens RequestAccessBackLoginActivity in a new task with the mail as an extra. On
 * failure it shows the error text from ScreenHelpers. R.array.isocodes must keep the same order as
 * R.array.languajes, because the spinner position picks the iso code.
 */
package com.belbefen.flota.view

import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ArrayAdapter
import androidx.core.content.pm.PackageInfoCompat
import com.belbefen.flota.R
import com.belbefen.flota.business.RequestAccessBusiness
import com.belbefen.flota.databinding.ActivityRequestAccessBinding
import com.belbefen.flota.dto.DtoSolicitarAcceso
import com.midanex.commonlib.async.UIAsyncExecution
import com.midanex.commonlib.connection.NetworkUtil
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.ui.ScreenHelpers
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject

class RequestAccess : BaseToolbarActivity() {

    // Vista
    private lateinit var binding: ActivityRequestAccessBinding

    // Lógica
    private val requestAccessBusiness: RequestAccessBusiness by inject()

    // Otros
    private lateinit var accountManager: AccountManager
    /**
     * Iso codes indexed like the spinner entries, so position 2 in the spinner maps to
     * languages[2].
     */
    private lateinit var languages: Array<String>
    /**
     * Kept as a field so the success dialog can still read dto.mail after the asynchronous call.
     */
    private lateinit var dto: DtoSolicitarAcceso


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRequestAccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setControlLoading(binding.pgProgress)

        // Must be loaded before setLanguageSpinner and before any click, since both index into it.
        languages = resources.getStringArray(R.array.isocodes)
        accountManager = AccountManager.get(this)

        // configuramos el combobox del idioma
        var adapter =
            ArrayAdapter.createFromResource(this, R.array.languajes, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        binding.spnLanguaje.adapter = adapter
        // Preselects the stored language, so it must run after the adapter is set.
        setLanguageSpinner()

        // evento clic botón
        binding.btnOk.setOnClickListener {
            if (validateEmptyFields()) {
                // carga los datos
                dto = DtoSolicitarAcceso()
                dto.mail = binding.txtMail.text.toString()
                dto.matricula = binding.txtTruck.text.toString()
                dto.proveedor = binding.txtSupplier.text.toString().toLong()
                dto.telefono = binding.txtPhone.text.toString()
                dto.idioma = languages.get(binding.spnLanguaje.selectedItemPosition)
                dto.deviceSerialNumber = "-"
                // getLongVersionCode returns a Long, which is narrowed to Int for the dto.
                dto.versionCode = PackageInfoCompat.getLongVersionCode(this.packageManager.getPackageInfo(this.packageName, 0)).toInt()
                dto.versionName = this.packageManager.getPackageInfo(this.packageName, 0).versionName
                dto.appName = this.packageName
                dto.imei = ""
                // conexión a internet
                if (NetworkUtil.hasInternetConnection(this).not()) {
                    // mostramos el error
                    val message = getString(R.string.no_internet_connection)
                    DialogHelpers.showDialog(this, message, DialogHelpers.closeDialogListener())
                    return@setOnClickListener
                }

                // procesamos
                showLoading()
                // Shared by both lambdas: the first stores what commonCallAsync returns, and the
                // second reads it, where null means the request succeeded.
                var exception: Exception? = null
                UIAsyncExecution().execute({
                    exception = UIAsyncExecution.commonCallAsync {
                        requestAccessBusiness.index(dto)
                    }
                }, {
                    // Pairs with showLoading above, so the progress indicator is hidden on both
                    // outcomes.
                    this.stopLoading()
                    if (exception == null) {
                        val message = getString(R.string.request_ok)
                        DialogHelpers.showDialog(this, message) { di, _ ->
                            di.dismiss()
                            // The next activity is started with FLAG_ACTIVITY_NEW_TASK and
                            // FLAG_ACTIVITY_CLEAR_TASK, which also clears the existing task.
                            finish()
                            val activity = Intent(this, RequestAccessBackLoginActivity::class.java)
                            // enviamos los datos
                            val bundle = Bundle()
                            bundle.putString("mail", dto.mail)
                            activity.putExtras(bundle)
                            // Both flags are single distinct bits, so adding them gives the same
                            // value as combining them with or.
                            activity.flags = Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(activity)

                        }
                    } else {
                        if (exception != null) {
                            DialogHelpers.showDialog(
                                this, ScreenHelpers.asyncConnectionManageError(
                                    this,
                                    exception!!
                                ), DialogHelpers.closeDialogListener()
                            )
                        }
                    }
                }, WeakReference(this))
            }

        }

        // evento clic botón
        binding.btnCancel.setOnClickListener {
            // Closes the form without sending anything.
            finish()
        }
    }

    /** Selecciona el idioma de los datos **/
    private fun setLanguageSpinner() {
        // idioma
        val language = authBusiness.language
        // indexOf returns -1 when the stored language is not in the iso code list, and the spinner
        // then keeps its current selection.
        val result = languages.indexOf(language)
        if (result > -1) {
            binding.spnLanguaje.setSelection(result)
        }
    }

    /**
     * Clears old errors, then checks every field without stopping at the first empty one, so each
     * empty field gets its own error. For example, if mail and phone are empty, both are marked
     * and the result is false.
     */
    private fun validateEmptyFields(): Boolean {
        var result = true
        binding.txtMail.error = null
        binding.txtPhone.error = null
        binding.txtTruck.error = null
        binding.txtSupplier.error = null
        // verifica que no vengan vacíos
        if (binding.txtMail.text.toString().equals("")) {
            binding.txtMail.error =
                resources.getString(R.string.mandatoryfield)
            result = false
        }
        if (binding.txtPhone.text.toString().equals("")) {
            binding.txtPhone.error =
                resources.getString(R.string.mandatoryfield)
            result = false
        }
        if (binding.txtTruck.text.toString().equals("")) {
            binding.txtTruck.error =
                resources.getString(R.string.mandatoryfield)
            result = false
        }
        if (binding.txtSupplier.text.toString().equals("")) {
            binding.txtSupplier.error =
                resources.getString(R.string.mandatoryfield)
            result = false
        }

        return result
    }

    /** El usuario ha pulsado el botón regresar de la ActionBar. **/
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the ActionBar back arrow. The activity finishes, and the item is
        // still passed to super.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
