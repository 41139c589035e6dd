/*
 * Shows the signed-in user's profile: stored driver and provider data, location settings, masters
 * version and app version. It wires buttons for changing language, switching the active driver,
 * opening the sync viewer, changing the plate, closing the session and wiping local data. Closing
 * the session, wiping data and changing language all follow the same steps. A confirmation dialog
 * comes first, then showLoading. The work runs in the background through UIAsyncExecution, which
 * stores any failure in a local exception variable. The completion callback stops the loader and
 * either returns to the main activity or shows an error dialog.
 */
package com.belbefen.flota.view

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.os.LocaleListCompat
import com.belbefen.flota.DAL.DataBaseOpenHelper
import com.belbefen.flota.R
import com.belbefen.flota.SeseApp
import com.belbefen.flota.databinding.ActivityPerfilBinding
import com.belbefen.flota.dto.FleetUserInfoViewModel
import com.belbefen.flota.view.driver.IDriverUtils
import com.belbefen.flota.view.syncviewer.SyncViewerActivity
import com.midanex.commonlib.async.UIAsyncExecution
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.ui.ScreenHelpers
import org.koin.android.ext.android.inject
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Vista de perfil de usuario
 *
 * Calse de vista en cuya implementación se muestra el perfil del usuario
 */

class ProfileActivity : BaseToolbarActivity() {

    /**
     * Biding con el interfaz que será controlado
     */
    private lateinit var binding: ActivityPerfilBinding

    /**
     * Set to true only at the end of onCreate, and onChangeLanguage ignores any selection while it
     * is false.
     */
    var languageInitializated: Boolean = false
    /**
     * Set to true by onChangeLanguage each time a selection is processed, even when the chosen
     * language equals the current one.
     */
    var languageSelectorChange: Boolean = false

    /**
     * Read once in onCreate from accountBusiness.storedDriverInfo; every use goes through ?. so a
     * null value never throws here.
     */
    private var fuvm: FleetUserInfoViewModel? = null

    /**
     * Array con todas los lenguajes disponibles
     */
    private lateinit var languages: Array<String>

    // Variables de control en la ejecución del servidor
    private var actionServer: ActionServer? = null

    /**
     * Enumerado con los tipos de acción al servidor
     */
    enum class ActionServer {
        closeSession,
        changeLanguage,
        deleteStorage,
        refreshElementToSync
    }

    /**
     * Inyectamos IDriverUtils
     */
    private val driverUtils: IDriverUtils by inject()

    /**
     * onCreate de la Activity
     *
     * El método se encarga de leer los datos y manejar las diferentes acciones de control
     *
     * @param savedInstanceState
     *      Bundle con la información guardada de la Activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The parent setup runs first, before the binding is inflated and installed as the content
        // view.
        super.onCreate(savedInstanceState)
        // Cargamos los datos de usuario
        binding = ActivityPerfilBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar must be the support action bar before setDisplayHomeAsUpEnabled, so that the
        // home arrow reaches onOptionsItemSelected.
        setSupportActionBar(binding.toolbar)
        // Obtenemos los códigos de los lenguajes disponibles
        languages = resources.getStringArray(R.array.isocodes)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        manageToolbar()
        // obtenemos datos almacenados y paramos
        fuvm = accountBusiness.storedDriverInfo
        // Seteamos el elemento de carga
        setControlLoading(binding.pbProgress)

        binding.txtRazonSocial.text = fuvm?.razonSocialProveedor
        binding.txtUserName.text = fuvm?.Alias
        binding.txtTipo.text = fuvm?.tipoProveedor

        // The GPS mode and the position interval in milliseconds are shown as raw toString values,
        // with no unit formatting.
        binding.txtGpsMode.text = locationBusiness.gpsMode.toString()
        binding.txtInterval.text = locationBusiness.positionIntervalMs.toString()

        binding.txtMastersVersion.text = applicationBusiness.appMastersVersion.toString()
        binding.txtCarPlate.text = fuvm?.matricula
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Flag 0 requests only the basic package info, which is enough for the version code and
        // version name.
        val pInfo = packageManager.getPackageInfo(packageName, 0)
        // PackageInfoCompat returns the long version code on every API level, so the deprecated
        // int versionCode is never read.
        val longCode = PackageInfoCompat.getLongVersionCode(pInfo)
        val versionName = pInfo.versionName
        // The sep_guion resource is the format string; it receives the long code as its first
        // argument and the version name as its second.
        val version = String.format(
            getString(R.string.sep_guion),
            longCode, versionName
        )
        binding!!.txtVersion.setText(version)

        // With ifNoDriverExit set to false, the screen stays open even when no driver is assigned;
        // the trailing callback does nothing.
        driverUtils.paintData(
            fuvm = fuvm,
            ifNoDriverExit = false,
            llDriver1 = binding.llDriver1,
            ibDriver1 = binding.ibDriver1,
            txtDriver1Name = binding.txtDriver1Name,
            llDriver2 = binding.llDriver2,
            ibDriver2 = binding.ibDriver2,
            txtDriver2Name = binding.txtDriver2Name,

            )
        {

        }


        // Two dialogs in turn: a warning must be accepted before the language list appears; -1
        // means no item is preselected.
        binding!!.btnLanguage.setOnClickListener {
            actionServer = ActionServer.changeLanguage
            // Show an explanatory message
            AlertDialog.Builder(this)
                .setMessage(resources.getString(R.string.change_language))
                .setPositiveButton(R.string.accept) { dialog, id ->
                    val alertBuilder = AlertDialog.Builder(this)
                    alertBuilder.setTitle(resources.getString(R.string.action_language))
                        // add a list
                        .setSingleChoiceItems(
                            resources.getStringArray(R.array.languajes), -1
                        ) { dialogInterface, index ->
                            onChangeLanguage(index)
                            // The list closes right after onChangeLanguage, which may already have
                            // started the asynchronous logout.
                            dialogInterface.dismiss()
                        }
                    alertBuilder.setNegativeButton(
                        resources.getString(R.string.cancel), DialogHelpers.closeDialogListener()
                    )
                    // create and show the alert dialog
                    val dialog = alertBuilder.create()
                    dialog.show()
                }
                .setNegativeButton(R.string.cancel, DialogHelpers.closeDialogListener()).show()
        }

        // Both driver buttons pass both views to the same handler, so either click can update the
        // pair together.
        binding!!.ibDriver1.setOnClickListener { view ->
            driverUtils.manageActiveDriverClicks(view, binding.ibDriver1, binding.ibDriver2) {

            }
        }

        binding!!.ibDriver2.setOnClickListener { view ->
            driverUtils.manageActiveDriverClicks(view, binding.ibDriver1, binding.ibDriver2) {

            }
        }

        // Opens SyncViewerActivity on top of this screen without finishing the profile screen.
        binding!!.btnDiagnostic.setOnClickListener {
            val intent = Intent(
                this,
                SyncViewerActivity::class.java
            )
            startActivity(intent)
        }



        binding!!.btnExit.setOnClickListener { closeSession() }

        binding.btnDelete.setOnClickListener{
            deleteStordeData()
        }

        // The shared plate dialog gets this activity plus its account, auth and cn objects.
        binding.llChangePlate.setOnClickListener{
            ChangePlateDialogCommon.showPlateDialog(
                    this,
                    this.accountBusiness,
                    this.authBusiness,
                this.cn);
        }

        // Placed last, so the language handler only acts once every view and the languages array
        // are ready.
        languageInitializated = true

        binding.header.setOnClickListener{
            // The header toggles the extra-parameters panel between VISIBLE and GONE; any other
            // state, such as INVISIBLE, becomes VISIBLE.
            binding.clAdditionalParam.visibility = if (binding.clAdditionalParam.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    /**
     * The index comes from the display array languajes but is used to read the isocodes array, so
     * both must share order and length. For example, picking item 1 uses languages[1]; an index
     * past the end of isocodes throws.
     */
    private fun onChangeLanguage(index: Int) {
        if (languageInitializated) {
            val indexed = languages[index]
            // When the chosen code equals the stored language, nothing is changed and no logout
            // happens.
            if (indexed != authBusiness.language) changeLanguage(indexed)
            languageSelectorChange = true
        }
    }


    /**
     *  Borramos todos los datos del dispositivo y nos salimos de la sesión
     */
    private fun deleteStordeData() {
        // The user is warned that wiping data ends the session; nothing is deleted unless Accept
        // is pressed.
        val message = getString(R.string.action_need_close_session)
        // Show an explanatory message
        val builder = AlertDialog.Builder(this)
        builder.setMessage(message)
                .setPositiveButton(getString(R.string.accept)) { dialog, id ->
                    actionServer = ActionServer.deleteStorage
                    // Seteamos el elemento de carga
                    showLoading()
                    // Declared outside both lambdas: the background block sets it and the
                    // completion block reads it to pick success or error.
                    var exception: Exception? = null
                    // Ejecutamos la tarea asíncrona
                    UIAsyncExecution().execute({
                        exception =
                                UIAsyncExecution.commonCallAsync {
                                    // The steps run in order: the session is closed with cn, the
                                    // database is deleted, the push token, token and user info are
                                    // cleared, and both master counters are reset to 0.
                                    authBusiness.closeSession(cn,false)
                                    DataBaseOpenHelper.deleteDatabase()
                                    authBusiness.pushToken = null
                                    authBusiness.token = null
                                    authBusiness.userInfo = null
                                    applicationBusiness.masterRetreivedFirstTime = 0
                                    applicationBusiness.appMastersVersion = 0
                                }
                    }, {
                        // paramos barra
                        stopLoading()
                        // Capturamos la ejecución y osterior
                        if (exception == null) {
                            // Only reached when commonCallAsync stored no exception.
                            goMainActivity(null)
                        } else {
                            exception?.let {
                                // ScreenHelpers turns the exception into the message shown in a
                                // dismissible dialog.
                                DialogHelpers.showDialog(
                                        this@ProfileActivity, ScreenHelpers.asyncConnectionManageError(
                                        this@ProfileActivity,
                                        it
                                ), DialogHelpers.closeDialogListener()
                                )
                            }
                        }
                    }, WeakReference(this@ProfileActivity))
                }.setNegativeButton(
                        getString(R.string.cancel)
                ) { dialog: DialogInterface?, which: Int ->
                    DialogHelpers.closeDialogListener()
                }
        builder.show()
    }

    /**
     *  Cerramos sesión
     */
    private fun closeSession() {
        // Same confirmation and background flow as deleting data, but the work is only
        // accountBusiness.logout.
        val message = getString(R.string.confirm_close_session)
        // Show an explanatory message
        val builder = AlertDialog.Builder(this)
        builder.setMessage(message)
            .setPositiveButton(getString(R.string.accept)) { dialog, id ->
                actionServer = ActionServer.closeSession
                // Seteamos el elemento de carga
                showLoading()
                var exception: Exception? = null
                // Ejecutamos la tarea asíncrona
                UIAsyncExecution().execute({
                    exception =
                            UIAsyncExecution.commonCallAsync {
                                // The application context is cast to SeseApp; any other
                                // Application class would throw ClassCastException here.
                                accountBusiness.logout(applicationContext as SeseApp)
                            }
                }, {
                    // paramos barra
                    stopLoading()
                    // Capturamos la ejecución y osterior
                    if (exception == null) {
                        goMainActivity(null)
                    } else {
                        exception?.let {
                            DialogHelpers.showDialog(
                                this@ProfileActivity, ScreenHelpers.asyncConnectionManageError(
                                    this@ProfileActivity, it
                                ), DialogHelpers.closeDialogListener()
                            )
                        }
                    }
                })
            }.setNegativeButton(
                    getString(R.string.cancel)
            ) { dialog: DialogInterface?, which: Int ->
                DialogHelpers.closeDialogListener()
            }
        builder.show()
    }

    /**
     * Cambiamos el lenguaje
     *
     * Método para cambiar el lenguaje de la aplicación, necesario cerrar sesión
     *
     * @param lang String con el lenguaje
     */
    private fun changeLanguage(lang: String) {
        // sacamos el código
        val locale = Locale(lang)
        // A copy is edited, so resources.configuration itself is not changed by the setters below.
        val config = Configuration(resources.configuration)
        // nueva api de configuración de idioma
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Creamos una lista con el nuevo lenguaje
            val systemLocale = LocaleList(locale)
            // Establecemos el lenguaje por default
            LocaleList.setDefault(systemLocale)
            // Actualizamos la configuración con la nueva opción
            config.setLocales(systemLocale)
            // The layout direction follows the new locale, so a right-to-left language flips it.
            config.setLayoutDirection(locale)

            // The comparison is strict, so the per-app AppCompat locale is set only above API 33,
            // not on 33 itself.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                val appLocale = LocaleListCompat.forLanguageTags(locale.language)
                AppCompatDelegate.setApplicationLocales(appLocale)
            }
        } else {
            // Before API 24, the deprecated single-locale setter and Locale.setDefault are used
            // instead of LocaleList.
            @Suppress("DEPRECATION")
            config.setLocale(locale)
            config.setLayoutDirection(config.locale)
            @Suppress("DEPRECATION")
            Locale.setDefault(locale)
        }
        // Asignamos los datos
        authBusiness.language = lang
        // The language is stored before the logout starts, so it stays stored even if the logout
        // later fails.
        actionServer = ActionServer.changeLanguage
        // Seteamos el elemento de carga
        showLoading()
        var exception: Exception? = null
        // Ejecutamos la tarea asíncrona
        UIAsyncExecution().execute({
            exception =
                UIAsyncExecution.commonCallAsync { accountBusiness.logout(applicationContext as SeseApp) }
        }, {
            // paramos barra
            stopLoading()
            // Capturamos la ejecución y osterior
            if (exception == null) {
                // Only on a successful logout, the session is closed with cn on the completion
                // path before returning to the main activity.
                authBusiness.closeSession(cn, false)
                goMainActivity(null)
            } else {
                exception?.let {
                    DialogHelpers.showDialog(
                        this@ProfileActivity, ScreenHelpers.asyncConnectionManageError(
                            this@ProfileActivity, it
                        ), DialogHelpers.closeDialogListener()
                    )
                }
            }
        })
    }

    /**
     * método onOptionsItemSelected
     *
     * @param item
     * @return boolean con el resultado de la implementación padre
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Si ha pulsado volver
        if (item.itemId == android.R.id.home) {
            // Finishing on the home arrow still passes the item to the parent and returns the
            // parent's result.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }


}
