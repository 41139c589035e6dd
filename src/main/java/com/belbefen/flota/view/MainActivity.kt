/*
 * Login screen: it applies a language, asks for runtime permissions, and then resumes a stored
 * session, starts agency mode, or waits for the user to log in. Login goes through one of three
 * IAuthProvider objects. Each is built with this activity, which implements the ILoginResult
 * callbacks performLogin, loginSuccess and loginError. After a login call succeeds,
 * loginPostActions fills jwtToken and userInfo, and loginSuccess copies them into authSettings
 * before starting services and opening MenuActivity. On Android M and above, checkIfSession runs
 * only from onRequestPermissionsResult, after the foreground permissions and, on Q and above, the
 * background location prompt.
 */
package com.belbefen.flota.view

import android.Manifest
import android.app.AlertDialog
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
import android.widget.TextView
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
import com.belbefen.flota.databinding.ActivityMainBinding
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
import com.midanex.commonlib.ui.IPrivacyPolicyShowActivity
import com.midanex.commonlib.ui.ScreenHelpers
import com.midanex.commonlibgoogle.fcm.FirebaseUtils
import com.midanex.commonlibgoogle.login.GoogleAuthProvicer
import com.midanex.commonlibmicrosoft.login.MicrosoftAuthProvider
import org.koin.android.ext.android.inject
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale

/**
 * Silences deprecation warnings for calls below such as single-argument Html.fromHtml and
 * Resources.updateConfiguration.
 */
@Suppress("DEPRECATION")
class MainActivity : AppCompatActivity(), ILoginResult {

    /**
     * The business objects are resolved lazily by Koin the first time each is read, not when the
     * activity is built.
     */
    private val accountBusiness: IAccountBusiness by inject()
    private val tripBusiness: ITripBusiness by inject()
    private val locationBusiness: ILocationBusiness by inject()
    private val applicationBusiness: IApplicationBusiness by inject()
    /**
     * Holds the persisted login state this screen reads and writes: credentials, language, token,
     * user info and push token.
     */
    val authSettings: IAuthSettings by inject()
    /**
     * Stays null until the FCM callback in checkIfSession succeeds, so a login started before then
     * sends a null push token.
     */
    private var firebaseToken: String? = null

    /**
     * Built as the activity is constructed, with this activity passed in, before onCreate has run.
     */
    private val googleProvider: IAuthProvider = GoogleAuthProvicer(this, this)
    private val msProvider: IAuthProvider = MicrosoftAuthProvider(this, this)
    private val userPassProvider: IAuthProvider = UserPassAuthProvider(this, this)

    /**
     * Request code 5 is used for the foreground permission list and for GET_ACCOUNTS, and code 7
     * for the background location prompt. The result handler tells them apart by code and by the
     * first permission.
     */
    private val requestPermission = 5
    private val requestBackgroundPermission = 7
    private val listOfBackgroundPermissions: MutableList<String> =
        mutableListOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    /**
     * Set either by checkIfSession from stored values or by loginPostActions; loginSuccess reads
     * both, so one of those must run first.
     */
    private lateinit var jwtToken: JwtToken
    private lateinit var userInfo: UserInfoViewModel

    private lateinit var appName: String
    /**
     * Kept as a Long from PackageInfoCompat; the token-based performLogin narrows it to Int.
     */
    private var versionCode: Long = 0
    private lateinit var versionName: String
    /**
     * Filled only by clickLogin for the user/password button and read by the parameterless
     * performLogin.
     */
    private lateinit var user: String
    private lateinit var pass: String
    private lateinit var binding: ActivityMainBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launch extras with both user and password replace the stored credentials with a "login"
        // entry. The language extra is applied only inside that branch, so it is ignored without
        // both credentials.
        if (intent?.extras != null) {
            if (intent?.extras?.getString("user") != null && intent?.extras?.getString("password") != null) {
                authSettings.credentialViewModel=
                    CredentialsViewModel().apply {
                        methodOfAuthentication = "login"
                        mail = intent?.extras?.getString("user")
                        password = intent?.extras?.getString("password")
                        intent?.extras?.getString("language")?.let {
                            authSettings.language = it
                        }
                    }
            }
        }
        // The locale is changed before the layout is inflated, so the strings fetched below
        // resolve in that language. An empty value keeps the device locale.
        val languageToLoad = authSettings.language
        if (languageToLoad != "") {
            val locale = Locale(languageToLoad)
            val resources = resources
            val dm = resources.displayMetrics
            val configuration = resources.configuration

            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, dm)
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The sep_espacio format string receives two arguments, the welcome text and the app name
        // wrapped in bold tags, and the result is parsed as HTML.
        binding.textView14.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(
                    String.format(
                        getString(R.string.sep_espacio), getString(R.string.welcome_to),
                        "<b>" + getString(R.string.app_name) + "</b>"
                    ), Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                Html.fromHtml(
                    String.format(
                        getString(R.string.sep_espacio), getString(R.string.welcome_to),
                        "<b>" + getString(R.string.app_name) + "</b>"
                    )
                )
            }
        // The privacy policy is shown only when the application object implements
        // IPrivacyPolicyShowActivity; otherwise nothing happens.
        val applicationService = applicationContext as? IPrivacyPolicyShowActivity
        applicationService?.privacyPolicyShow(this)

        binding.txtStage.text = ""

        // On M and above the session check waits for the permission answer in
        // onRequestPermissionsResult; earlier versions grant at install, so it runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(
                this,
                (this.applicationContext as BaseApp).listOfPermissions().toTypedArray(),
                requestPermission
            )
        } else {
            checkIfSession()
        }

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // These app and version values are sent with every login request.
        appName = "com.belbefen.flota"
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        versionCode = PackageInfoCompat.getLongVersionCode(packageInfo)
        versionName = packageInfo.versionName ?: ""

        // Only a stored "login" method pre-fills the fields, including the saved password, so the
        // user can resubmit directly.
        authSettings.credentialViewModel?.let { vm ->
            if (vm.methodOfAuthentication == "login") {
                binding.txtUser.setText(vm.mail, TextView.BufferType.EDITABLE)
                binding.txtPassword.setText(
                    vm.password,
                    TextView.BufferType.EDITABLE
                )
            }
        }

        // On M and above the Google button first asks for GET_ACCOUNTS. A grant comes back through
        // onRequestPermissionsResult, which calls clickLogin with the Google button id.
        binding.btnLoginGoogle.setOnClickListener { v: View ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.GET_ACCOUNTS),
                    requestPermission
                )
            } else {
                clickLogin(v.id)
            }
        }
        binding.btnLoginMicrosoft.setOnClickListener { v: View ->
            clickLogin(v.id)
        }

        binding.btnLogin.setOnClickListener {
            binding.txtUser.error = null
            binding.txtPassword.error = null
            var cancel = false

            // Trimming every char up to space strips spaces and control characters, so a blank
            // field counts as empty. Both fields are checked before returning, so both errors can
            // show together.
            binding.txtUser.text.toString().trim { c -> c <= ' ' }.let {
                if (it == "") {
                    binding.txtUser.error = getString(R.string.mandatoryfield)
                    cancel = true
                }
            }
            binding.txtPassword.text.toString().trim { c -> c <= ' ' }.let {
                if (it == "") {
                    binding.txtPassword.error = getString(R.string.mandatoryfield)
                    cancel = true
                }
            }
            if (!cancel) {
                // The view here is btnLogin, so clickLogin picks the user/password provider.
                clickLogin(it.id)
            }
        }
        binding.btnRquestAccess.setOnClickListener {
            startActivity(Intent(this, RequestAccess::class.java))
        }
        // The agency screen replaces this one, so back navigation does not return to login.
        binding.btnAgency.setOnClickListener {
            startActivity(Intent(this, AgencyAccessActivity::class.java))
            finish()
        }
    }

    /**
     * Token-based login for the external providers: the provider token and name go to the server,
     * and the returned JwtToken is stored before the post-login steps run.
     */
    override suspend fun performLogin(userName: String, token: String, provider: String) {
        val login: JwtToken =
            accountBusiness.login(token, appName, versionCode.toInt(), versionName, firebaseToken, "", provider)
        authSettings.token=login
        loginPostActions(login)
    }

    /**
     * Relies on user and pass having been set by clickLogin. The credentials are saved only after
     * accountBusiness.login returns, so a throwing login leaves the stored credentials unchanged.
     */
    override suspend fun performLogin() {
        val login: JwtToken =
            accountBusiness.login(user, pass, appName, versionCode, versionName, firebaseToken, "")
        authSettings.token=login
        //si el login vòa bien, dejo meter la password la siguiente vez
        authSettings.credentialViewModel=
            CredentialsViewModel().apply {
                methodOfAuthentication="login"
                mail=user
                password=pass
            }
        loginPostActions(login)
    }

    /**
     * An exception while storing, including an uninitialized jwtToken or userInfo, is reported as
     * a LOGINSUCCESS.ERROR event with message and stack trace. Navigation then continues anyway.
     */
    override fun loginSuccess() {
        try {
            authSettings.token = jwtToken
            authSettings.userInfo = userInfo
            authSettings.pushToken=firebaseToken
        } catch (ex: Exception) {
            Log.e("", "")
            val data = (application as SeseApp).commonAppCenterAttributes()
            data["error"] = ex.message ?: ex.javaClass.simpleName
            val sw = StringWriter()
            ex.printStackTrace(PrintWriter(sw))
            data["stackTrace"] = sw.toString()
            Analytics.trackEvent("LOGINSUCCESS.ERROR", data)
        }

        ScreenHelpers.screenLoaded(this)
        binding.progressBar.visibility = View.INVISIBLE
        val intent = Intent(this, MenuActivity::class.java)
        val activity = applicationContext as SeseApp
        // Services are started before MenuActivity opens, and this activity finishes so it drops
        // out of the back stack.
        activity.startServices()
        startActivity(intent)
        finish()
    }

    /**
     * Clears the loading state that clickLogin set and shows the provider's message in a dialog
     * that only closes.
     */
    override fun loginError(messageError: String) {
        ScreenHelpers.screenLoaded(this)
        binding.progressBar.visibility = View.INVISIBLE
        DialogHelpers.showDialog(
            this,
            messageError,
            DialogHelpers.closeDialogListener()
        )
    }

    /**
     * Chooses among three paths: resume a stored session, start agency mode, or stay on this
     * screen and fetch the FCM token. The first two are not exclusive.
     */
    private fun checkIfSession() {
        var serviceStarted = false
        val logifEjEmpresa = authSettings.token
        val logifEjEmpresaGeoloc = authSettings.userInfo
        // Both a token and user info are needed to resume. The method does not return here, so the
        // agency check below still runs after finish.
        if (logifEjEmpresa != null && logifEjEmpresaGeoloc != null) {
            this.jwtToken=logifEjEmpresa
            this.userInfo=logifEjEmpresaGeoloc

            startActivity(Intent(this, MenuActivity::class.java))
            finish()
            val activity = applicationContext as SeseApp
            activity.startServices()
            serviceStarted = true
        }
        // Agency mode needs only a stored token and the agencyMode flag; the stored agency trip is
        // handed to agencyStart.
        if(authSettings.token != null && applicationBusiness.agencyMode){
            val trip: String = applicationBusiness.agencyTrip
            val activity = applicationContext as SeseApp
            activity.agencyStart(this, trip)
            serviceStarted = true
        }
        // While the FCM token is fetched the screen shows as loading. On error firebaseToken stays
        // null and the failure goes to Analytics as GETFIREBASETOKEN.ERROR.
        if (!serviceStarted) {
            ScreenHelpers.screenLoading(this)
            binding.progressBar.visibility = View.VISIBLE
            FirebaseUtils.getFCM(authSettings){ firebaseToken, error ->
                ScreenHelpers.screenLoaded(this)
                binding.progressBar.visibility = View.INVISIBLE
                if (error == null){
                    this.firebaseToken = firebaseToken
                } else {
                    val data = (applicationContext as SeseApp).commonAppCenterAttributes()
                    data["Exception"] = error.message ?: ""
                    Analytics.trackEvent("GETFIREBASETOKEN.ERROR", data)
                    Log.e("", error.message ?: error.toString())
                }

            }

        }
    }

    /**
     * Runs on the login path after the server returns a token: it updates the app's auth token,
     * loads user info and applies its GPS settings. It also clears agency mode so a normal login
     * never resumes an agency trip.
     */
    private fun loginPostActions(jwtToken: JwtToken) {
        this.jwtToken = jwtToken
        (applicationContext as SeseApp).resetAuthToken(jwtToken.token)
        this.userInfo = accountBusiness.userInfo()
        // Each field is applied only when the server sent it; a null modoGps leaves the earlier
        // gpsMode in place for the check below.
        if (accountBusiness.userInfo().modoGps != null) {
            locationBusiness.gpsMode = accountBusiness.userInfo().modoGps as Int
        }
        if (accountBusiness.userInfo().intervaloGps != null) {
            locationBusiness.changeGpsInterval(accountBusiness.userInfo().intervaloGps as Int)
        }
        applicationBusiness.agencyMode = false
        applicationBusiness.agencyTrip = ""
        // With gpsMode 1, for example, trips are refreshed and firstTimeTrips is set to 1; any
        // other mode skips both.
        if (locationBusiness.gpsMode == 1) { //trips mode
            tripBusiness.refresh(this)
            applicationBusiness.firstTimeTrips = 1
        }
    }

    /**
     * Without a connection it shows a dialog and returns before any loading state is set, so there
     * is nothing to undo.
     */
    private fun clickLogin(id: Int) {
        if (!NetworkUtil.hasInternetConnection(this, true)) {
            DialogHelpers.showDialog(
                this,
                this.getString(R.string.no_internet_connection),
                DialogHelpers.closeDialogListener()
            )
            return
        }

        ScreenHelpers.hideKeyboard(this)

        binding.progressBar.visibility = View.VISIBLE
        ScreenHelpers.screenLoading(this)

        // Maps the clicked view id to a provider. For btnLogin it stores the raw, untrimmed field
        // texts, since trimming was used only for validation. Any other id throws
        // PreconditionFailedException.
        val iLogin: IAuthProvider = when (id) {
            R.id.btnLogin -> {
                user = binding.txtUser.text.toString()
                pass = binding.txtPassword.text.toString()
                userPassProvider
            }
            R.id.btnLoginGoogle -> googleProvider
            R.id.btnLoginMicrosoft -> msProvider
            else ->
                throw PreconditionFailedException("Not supported control")
        }
        // The result comes back asynchronously through the ILoginResult callbacks, which clear the
        // loading state.
        iLogin.login()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // ok stays true only if every permission was granted. An empty result, as when the request
        // is interrupted, leaves ok true and doNotAskAgain false.
        var ok = true
        var doNotAskAgain = false
        for ((i, permission) in permissions.withIndex()) {
            ok = ok && grantResults[i] == PackageManager.PERMISSION_GRANTED
            val showRequestPermissionRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
            // A denial with no rationale to show is treated as permanent, and the settings dialog
            // below is offered instead of a plain re-request.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED && !showRequestPermissionRationale) {
                // permission denied (and never ask again is  checked)
                doNotAskAgain = true
            } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                ok = false
            }
        }
        if (ok) {
            // Background location on Q and above has to be asked for separately, once the
            // foreground permissions are granted. Its answer comes back with code 7, whose first
            // permission is not GET_ACCOUNTS, so a grant there falls through to checkIfSession.
            // A GET_ACCOUNTS grant from the Google button skips this prompt and goes on to the
            // Google login.
            if (requestCode == requestPermission && permissions.firstOrNull() != Manifest.permission.GET_ACCOUNTS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
                == PackageManager.PERMISSION_DENIED
            ) {
                // The dialog cannot be dismissed, so the user must press OK, which sends the
                // request with code 7.
                val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                builder.setMessage(getString(R.string.need_foreground_permissions))
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        ActivityCompat.requestPermissions(
                            this,
                            listOfBackgroundPermissions.toTypedArray(),
                            requestBackgroundPermission
                        )
                    }
                builder.setCancelable(false)
                builder.show()
            } else {
                if (permissions.firstOrNull() == Manifest.permission.GET_ACCOUNTS) {
                    clickLogin(R.id.btnLoginGoogle)
                } else {
                    checkIfSession()
                }
            }
        } else if (!ok && !doNotAskAgain) {
            // A denial that can still be asked again. "Not now" finishes the activity unless the
            // request was GET_ACCOUNTS. Continue repeats the same request with code 5. Indexing
            // permissions[0] cannot fail here, because an empty array keeps ok true.
            androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(R.string.need_permisions_information)
                .setNegativeButton(
                    R.string.not_now,
                    if (permissions[0] == Manifest.permission.GET_ACCOUNTS)
                        DialogHelpers.closeDialogListener()
                    else
                        DialogHelpers.closeDialogListenerAndFinishActivity(this)
                )
                .setPositiveButton(R.string.continue_literal) { _, _ ->
                    ActivityCompat.requestPermissions(
                        this,
                        if (permissions[0] == Manifest.permission.GET_ACCOUNTS)
                            arrayOf(Manifest.permission.GET_ACCOUNTS)
                        else
                            (this.applicationContext as BaseApp).listOfPermissions().toTypedArray(),
                        requestPermission
                    )
                }
                .show()
        } else if (doNotAskAgain) {
            // Permanent denial: "Not now" behaves as in the branch above. Settings opens the app's
            // settings page, finishing this activity first unless only GET_ACCOUNTS was refused.
            androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(R.string.need_permisions_configure_manual)
                .setNegativeButton(
                    R.string.not_now,
                    if (permissions[0] == Manifest.permission.GET_ACCOUNTS)
                        DialogHelpers.closeDialogListener()
                    else
                        DialogHelpers.closeDialogListenerAndFinishActivity(this)
                )
                .setPositiveButton(R.string.settings) { _, _ ->
                    if (permissions[0] != Manifest.permission.GET_ACCOUNTS) {
                        finish()
                    }
                    openSettings()
                }
                .show()
        }
    }

    /**
     * Opens the system details page for this package, where the user can grant the refused
     * permissions by hand.
     */
    private fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:$packageName")
        startActivity(intent)
    }
}
