/*
 * Signs a user back in, either with Google or with a typed user name and password, then stores the
 * session and opens the menu. onCreate renders the welcome text, starts fetching the push token,
 * pre-fills the user field and wires both buttons, which meet in clickLogin to pick an
 * IAuthProvider. The providers get this activity as their ILoginResult, so login continues in
 * performLogin, then loginSuccess or loginError. performLogin fills jwtToken and userInfo through
 * loginPostActions, and loginSuccess copies them into authSettings, so it depends on a prior
 * performLogin. The Google path first asks for GET_ACCOUNTS, and onRequestPermissionsResult
 * resumes it or shows a rationale or settings dialog.
 */
package com.belbefen.flota.view

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.pm.PackageInfoCompat
import com.microsoft.appcenter.analytics.Analytics
import com.belbefen.flota.R
import com.belbefen.flota.SeseApp
import com.belbefen.flota.business.IAccountBusiness
import com.belbefen.flota.business.IApplicationBusiness
import com.belbefen.flota.business.ILocationBusiness
import com.belbefen.flota.business.ITripBusiness
import com.belbefen.flota.databinding.ActivityRequestAccessBackLoginBinding
import com.midanex.commonlib.BaseApp
import com.midanex.commonlib.business.IAuthSettings
import com.midanex.commonlib.business.PreconditionFailedException
import com.midanex.commonlib.connection.NetworkUtil
import com.midanex.commonlib.dto.CredentialsViewModel
import com.midanex.commonlib.dto.JwtToken
import com.midanex.commonlib.dto.UserInfoViewModel
import com.midanex.commonlib.login.IAuthProvider
import com.midanex.commonlib.login.ILoginResult
import com.midanex.commonlib.login.UserPassAuthProvider
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.ui.ScreenHelpers
import com.midanex.commonlibgoogle.fcm.FirebaseUtils
import com.midanex.commonlibgoogle.login.GoogleAuthProvicer
import org.koin.android.ext.android.inject
import java.io.PrintWriter
import java.io.StringWriter

class RequestAccessBackLoginActivity : AppCompatActivity(), ILoginResult {

    private val accountBusiness: IAccountBusiness by inject()
    private val tripBusiness: ITripBusiness by inject()
    private val locationBusiness: ILocationBusiness by inject()
    private val applicationBusiness: IApplicationBusiness by inject()
    val authSettings: IAuthSettings by inject()
    /**
     * Both providers are built when the activity is constructed and receive this activity for both
     * arguments, so their results reach the ILoginResult overrides below.
     */
    private val googleProvider: IAuthProvider = GoogleAuthProvicer(this, this)
    private val userPassProvider: IAuthProvider = UserPassAuthProvider(this, this)
    /**
     * Set only in loginPostActions; reading this or userInfo before that throws, and
     * loginSuccess's catch block records that case.
     */
    private lateinit var jwtToken: JwtToken
    private lateinit var userInfo: UserInfoViewModel
    /**
     * Stays null until the push-token callback in checkIfSession succeeds; a login started earlier
     * sends null.
     */
    private var firebaseToken: String? = null
    private lateinit var binding: ActivityRequestAccessBackLoginBinding
    /**
     * Request code shared by every permission request made here.
     */
    private val requestPermission = 5
    /**
     * user and pass are assigned only on the btnLogin branch of clickLogin, and are read by the
     * no-argument performLogin.
     */
    private lateinit var user: String
    private lateinit var pass: String
    private lateinit var appName: String
    private var versionCode: Long = 0
    private lateinit var versionName: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRequestAccessBackLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // API 24 and later take the flags overload; older versions use the single-argument
        // fromHtml. The app name is wrapped in bold tags before it is formatted into sep_espacio.
        binding.textView14.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
            String.format(
                getString(R.string.sep_espacio),
                getString(R.string.welcome_to),
                "<b>" + getString(R.string.app_name) + "</b>"
            ), Html.FROM_HTML_MODE_LEGACY
        )
        else Html.fromHtml(
            String.format(
                getString(R.string.sep_espacio),
                getString(R.string.welcome_to),
                "<b>" + getString(R.string.app_name) + "</b>"
            )
        )
        // Shows the loading state until the push-token callback arrives.
        checkIfSession()

        //Fill information
        val extras = intent.extras
        // A caller may pass "mail" to pre-fill the user field; without it the field stays empty.
        if (extras != null && extras.containsKey("mail"))
            binding.txtUser.setText(extras.getString("mail"))

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // A fixed string is sent to the login calls instead of packageName.
        appName = "com.belbefen.flota"
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        versionCode = PackageInfoCompat.getLongVersionCode(packageInfo)
        // A null versionName becomes an empty string, so the login calls always get a non-null
        // value.
        versionName = packageInfo.versionName ?: ""

        //Action the click can be on google or on User
        binding.btnLoginGoogle.setOnClickListener { p0 ->
            val permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

            // On API 23 and later, Google login waits for the GET_ACCOUNTS result, and
            // onRequestPermissionsResult calls clickLogin(R.id.btnLoginGoogle) once it is granted.
            if (permission) {
                val listOfPermissions = mutableListOf(
                    android.Manifest.permission.GET_ACCOUNTS
                )
                ActivityCompat.requestPermissions(this, listOfPermissions.toTypedArray(), requestPermission)
            } else
                clickLogin(p0!!.id)
        }

        binding.btnLogin.setOnClickListener { p0 ->
            binding.txtUser.error = null
            binding.txtPassword.error = null
            var error: Boolean = false
            // Trimming every char up to ' ' removes spaces and control characters, so "  " counts
            // as empty. Both fields are checked before returning, so both errors can show at once.
            if (binding.txtUser.text.toString().trim { it <= ' ' } == "") {
                binding.txtUser.error = getString(R.string.mandatoryfield)
                error = true
            }
            if (binding.txtPassword.text.toString().trim { it <= ' ' } == "") {
                binding.txtPassword.error = getString(R.string.mandatoryfield)
                error = true
            }

            if (!error) clickLogin(p0!!.id)
        }
    }

    /**
     * Storage failures are sent to App Center with the message and the stack trace but do not stop
     * navigation. Services start before MenuActivity opens, and finish() takes this screen off the
     * back stack.
     */
    override fun loginSuccess() {
        try {
            this.authSettings.token = jwtToken
            this.authSettings.userInfo = this.userInfo
            this.authSettings.pushToken = this.firebaseToken
        } catch (ex: Exception) {
            Log.e("", "")

            val sese = application as SeseApp
            val acAttributes = sese.commonAppCenterAttributes()
            acAttributes.put("error", ex.message ?: ex::class.java.simpleName)
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            ex.printStackTrace(pw)
            acAttributes.put("stackTrace", sw.toString())
            Analytics.trackEvent("LOGINSUCCESS.ERROR", acAttributes)
        }

        ScreenHelpers.screenLoaded(this)
        binding.progressBar.visibility = View.INVISIBLE
        val intent = Intent(this, MenuActivity::class.java)
        (this.applicationContext as SeseApp).startServices()
        startActivity(intent)
        this.finish()
    }

    /**
     * Clears the loading state that clickLogin set, then shows the provider's message.
     */
    override fun loginError(messageError: String) {
        ScreenHelpers.screenLoaded(this)
        binding.progressBar.visibility = View.INVISIBLE
        DialogHelpers.showDialog(this, messageError, DialogHelpers.closeDialogListener())
    }

    /**
     * The provider's token is exchanged through accountBusiness.login with the provider name, and
     * the local token shadows the parameter. Unlike the password path, no credentials are saved
     * here.
     */
    override suspend fun performLogin(userName: String, token: String, provider: String) {

        val token = accountBusiness.login(
            token,
            appName,
            versionCode.toInt(),
            versionName,
            this.firebaseToken,
            "",
            provider
        )

        authSettings.token = token

        loginPostActions(token)
    }

    /**
     * Sends the stored user and pass, then saves them in a CredentialsViewModel marked "login".
     * The next step, loginPostActions, then reads userInfo.
     */
    override suspend fun performLogin() {


        val token = accountBusiness.login(
            user,
            pass,
            appName,
            versionCode,
            versionName,
            this.firebaseToken,
            ""
        )

        authSettings.token = token

        //Credencials
        val credentials = CredentialsViewModel()
        credentials.methodOfAuthentication = "login"
        credentials.mail = user
        credentials.password = pass
        authSettings.credentialViewModel = credentials

        loginPostActions(token)

    }

    /**
     * On failure, firebaseToken stays null and the error goes to analytics and the log. Either
     * way, the loading state ends.
     */
    private fun checkIfSession() {
        ScreenHelpers.screenLoading(this)
        binding.progressBar.visibility = View.VISIBLE
        FirebaseUtils.getFCM(this.authSettings) { firebaseToken, ex ->
            ScreenHelpers.screenLoaded(this)
            binding.progressBar.visibility = View.INVISIBLE

            if (ex == null) {
                this.firebaseToken = firebaseToken
            } else {
                val sese = this.applicationContext as SeseApp
                val map = sese.commonAppCenterAttributes()
                map.put("Exception", ex.message ?: "")
                Analytics.trackEvent("GETFIREBASETOKEN.ERROR", map)
                Log.e("", ex.message ?: ex.toString())
            }
        }
    }

    /**
     * Passes the new token to the application, caches userInfo, applies any server GPS mode and
     * interval, and turns off agency mode.
     */
    private fun loginPostActions(jwtToken: JwtToken) {
        //Save token
        this.jwtToken = jwtToken
        //Update the token of application Context
        (this.applicationContext as SeseApp).resetAuthToken(jwtToken.token)
        this.userInfo = accountBusiness!!.userInfo() as UserInfoViewModel

        if (accountBusiness.userInfo()!!.modoGps != null) {
            val gpsMode = accountBusiness.userInfo()!!.modoGps as Int
            locationBusiness!!.gpsMode = gpsMode
        }

        if (accountBusiness.userInfo()!!.intervaloGps != null) {
            val gpsInterval = accountBusiness.userInfo()!!.intervaloGps as Int
            locationBusiness.changeGpsInterval(gpsInterval)
        }

        with(this.applicationBusiness) {
            agencyMode = false
            agencyTrip = ""
        }

        //Refresh Trips
        if (locationBusiness.gpsMode == 1) {
            tripBusiness.refresh(this)
            applicationBusiness.firstTimeTrips = 1
        }

    }

    private fun clickLogin(id: Int) {

        // Without a connection only a dialog appears, and no loading state is set.
        if (!NetworkUtil.hasInternetConnection(this, true)) {
            val message = getString(R.string.no_internet_connection)
            DialogHelpers.showDialog(this, message, DialogHelpers.closeDialogListener())
        } else {

            ScreenHelpers.hideKeyboard(this)
            binding.progressBar.visibility = View.VISIBLE
            ScreenHelpers.screenLoading(this)

            //Let's select the provider
            val provider: IAuthProvider = when (id) {
                R.id.btnLoginGoogle -> {
                    googleProvider
                }
                R.id.btnLogin -> {
                    // The raw field text is captured here, untrimmed, for performLogin.
                    this.user = binding.txtUser.text.toString()
                    this.pass = binding.txtPassword.text.toString()
                    userPassProvider
                }
                else -> {
                    // Any view id other than the two login buttons throws.
                    throw PreconditionFailedException("Not supported control")
                }
            }

            provider.login()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty array, for example from a cancelled request, ends handling with no dialog.
        if (permissions.isEmpty() || grantResults.isEmpty()) return
        var granted = true
        var permanentlyDeniedPermissions = false

        // A permission counts as permanently denied when it was denied and no rationale may be
        // shown. For example, GET_ACCOUNTS denied with "don't ask again" leads to the settings
        // dialog.
        permissions.forEachIndexed { i, perm ->
            granted = granted && grantResults[i] == PackageManager.PERMISSION_GRANTED
            val showReason =
                ActivityCompat.shouldShowRequestPermissionRationale(this, perm)
            if (grantResults[i] == PackageManager.PERMISSION_DENIED && !showReason) {
                permanentlyDeniedPermissions = true
            } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                granted = false
            }

        }

        if (granted) {
            // Only a granted request whose first entry is GET_ACCOUNTS resumes Google login; other
            // granted sets do nothing here.
            if (permissions[0] == android.Manifest.permission.GET_ACCOUNTS)
                this.clickLogin(R.id.btnLoginGoogle)
        } else {
            if (!permanentlyDeniedPermissions) {
                // Declining closes the dialog when GET_ACCOUNTS was asked for, and finishes the
                // activity otherwise. Continuing asks again for GET_ACCOUNTS or for the
                // application's listOfPermissions.
                AlertDialog.Builder(this)
                    .setMessage(R.string.need_permisions_information)
                    .setNegativeButton(
                        R.string.not_now,
                        if (permissions[0] == android.Manifest.permission.GET_ACCOUNTS) DialogHelpers.closeDialogListener() else DialogHelpers.closeDialogListenerAndFinishActivity(
                            this
                        )
                    )
                    .setPositiveButton(R.string.continue_literal) { dialogInterface, i ->
                        val seseApp =
                            applicationContext as BaseApp
                        ActivityCompat.requestPermissions(this,
                            if (permissions[0] == android.Manifest.permission.GET_ACCOUNTS) arrayOf(android.Manifest.permission.GET_ACCOUNTS)
                            else seseApp.listOfPermissions().toTypedArray(), requestPermission)
                    }
                    .show()
            } else {
                // For permissions other than GET_ACCOUNTS, the activity finishes before the
                // settings screen opens.
                AlertDialog.Builder(this)
                    .setMessage(R.string.need_permisions_configure_manual)
                    .setNegativeButton(
                        R.string.not_now,
                        if (permissions[0] == android.Manifest.permission.GET_ACCOUNTS) DialogHelpers.closeDialogListener() else DialogHelpers.closeDialogListenerAndFinishActivity(
                            this
                        )
                    )
                    .setPositiveButton(R.string.settings) { dialogInterface, i ->
                        if (permissions[0] != android.Manifest.permission.GET_ACCOUNTS) this.finish()
                        openSettings()
                    }
                    .show()
            }
        }

    }

    private fun openSettings() {
        // Opens the system details screen for this app's package, where permissions can be changed
        // by hand.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.parse("package:" + packageName)
        intent.data = uri
        startActivity(intent)
    }
}
