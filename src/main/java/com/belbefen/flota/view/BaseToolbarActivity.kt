/*
 * Base activity for the app's screens: it applies the stored language, gives lazily injected
 * business services to subclasses, and keeps two kinds of broadcast receiver registered while the
 * activity is in the foreground. One receiver handles message and trip notifications and the other
 * handles GPS provider changes. Receivers are registered in onResume and unregistered in onPause,
 * so the two calls must stay paired through the lifecycle. Subclasses override manageToolbar and
 * onBroadCastNotificationReceived. They also share helpers for the loading indicator, for going
 * back to MainActivity on session expiry or crash, for error dialogs with analytics tracking, and
 * for turning permission results into an action, a new request or a trip to app settings.
 */
package com.belbefen.flota.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.microsoft.appcenter.analytics.Analytics
import com.belbefen.flota.R
import com.belbefen.flota.SeseApp
import com.belbefen.flota.business.IAccountBusiness
import com.belbefen.flota.business.IApplicationBusiness
import com.belbefen.flota.business.ILocationBusiness
import com.belbefen.flota.business.IMessageBusiness
import com.belbefen.flota.business.ISyncInsertServerBusiness
import com.belbefen.flota.business.ISyncServerBusiness
import com.belbefen.flota.business.ITripBusiness
import com.belbefen.flota.util.UIUtils
import com.belbefen.flota.view.location.LocationStatusReceiver
import com.midanex.commonlib.async.IUICoAsync
import com.midanex.commonlib.business.IAuthSettings
import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.ui.ScreenHelpers
import com.midanex.commonlib.utils.LanguageUtils
import org.koin.android.ext.android.inject
import java.lang.ref.WeakReference

@SuppressLint("Registered", "SetTextI18n")
abstract class BaseToolbarActivity : AppCompatActivity() {

    /**
     * One receiver is registered for both notification filters, so the single unregisterReceiver
     * call in onPause removes both registrations.
     */
    private lateinit var baseBroadcartUpdate: BroadcastReceiver
    private lateinit var locationStatusReceiver: LocationStatusReceiver

    /**
     * Set in onCreate and read by genericErrorManagement; reading it before onCreate throws,
     * because it is lateinit.
     */
    protected lateinit var weakCtx: WeakReference<Activity>
    /**
     * Koin's inject is lazy, so each service is resolved on first access, not when the activity is
     * built.
     */
    protected val applicationBusiness by inject<IApplicationBusiness>()
    val tripBusiness by inject<ITripBusiness>()
    protected val messageBusiness by inject<IMessageBusiness>()
    val accountBusiness by inject<IAccountBusiness>()
    protected val syncInsertServerBusiness by inject<ISyncInsertServerBusiness>()
    protected val syncServerBusiness by inject<ISyncServerBusiness>()
    protected val authBusiness by inject<IAuthSettings>()
    protected val locationBusiness by inject<ILocationBusiness>()
    /**
     * The JvmName annotations rename the property accessors so they don't clash on the JVM with
     * the explicit setControlLoading and getControlLoading functions below, which have the same
     * signatures.
     */
    var controlLoading: View? = null
        @JvmName("controlLoadingView") get
        @JvmName("controlLoadingView") set
    fun setControlLoading(view: View?) { controlLoading = view }
    fun getControlLoading(): View? = controlLoading

    val coAsync by inject<IUICoAsync>()
    protected val cn by inject<IConnection>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs right after super.onCreate, before anything a subclass does after its own super
        // call, such as inflating a layout.
        LanguageUtils.manageLanguageActivity(this, authBusiness.language)
        weakCtx = WeakReference(this)
    }

    protected fun openActity(activityToOpen: Class<*>) {
        val intent = Intent(this, activityToOpen)
        // REORDER_TO_FRONT brings an existing instance of the activity forward instead of stacking
        // a new one.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(intent)
    }

    /**
     * The session is closed through the connection first, then MainActivity is started, then the
     * application-level session state is cleared.
     */
    protected fun unauthorizedHTTPRequest() {
        authBusiness.closeSession(cn, false)
        goMainActivity("sessionExpired")
        (applicationContext as SeseApp).closeSession()
    }

    fun applicationCrash() {
        goMainActivity("crash")
    }

    /**
     * The argument becomes an extra key set to true: "sessionExpired" gives extras
     * {sessionExpired=true}, and null sends no extras.
     */
    fun goMainActivity(bundleBoolean: String?) {
        (applicationContext as SeseApp).stopServices()
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK empties the current task, so MainActivity starts as its only
        // activity.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        if (bundleBoolean != null) {
            val bundle = Bundle()
            bundle.putBoolean(bundleBoolean, true)
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI points the details screen at this app.
        intent.data = Uri.parse("package:$packageName")
        startActivity(intent)
    }

    open fun manageToolbar() {
        UIUtils.manageToolbar(this, syncInsertServerBusiness, tripBusiness, messageBusiness, applicationBusiness, accountBusiness, syncServerBusiness, authBusiness)
    }

    /**
     * The default ignores the intent's contents and refreshes the notification counters for any
     * received action.
     */
    open fun onBroadCastNotificationReceived(intent: Intent) {
        UIUtils.updateNotifications(this, tripBusiness, messageBusiness, applicationBusiness)
    }

   @SuppressLint("ObsoleteSdkInt", "UnspecifiedRegisterReceiverFlag")
   override fun onResume() {
        super.onResume()
        val filter = IntentFilter()
        filter.addAction("com.belbefen.flota.view.SD.BROADCAST_RECEIVED_MESSAGE")
        val filterTrip = IntentFilter()
        filterTrip.addAction("com.belbefen.flota.view.SD.BROADCAST_RECEIVED_TRIP")
        // A new receiver is built on every resume; the previous one was already unregistered in
        // the matching onPause.
        baseBroadcartUpdate = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onBroadCastNotificationReceived(intent)
            }
        }
        // The export flag overload exists from API 33; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= 33)
        {
            this.registerReceiver(baseBroadcartUpdate, filter, Context.RECEIVER_EXPORTED)
            this.registerReceiver(baseBroadcartUpdate, filterTrip, Context.RECEIVER_EXPORTED)
        }
        else{
            registerReceiver(baseBroadcartUpdate, filter)
            registerReceiver(baseBroadcartUpdate, filterTrip)
        }

        // Refreshes once on resume, since broadcasts sent while paused were not received.
        UIUtils.updateNotifications(this, tripBusiness, messageBusiness, applicationBusiness)
        val txtNoGPS = findViewById<View>(R.id.txtNoGPS)
        if (txtNoGPS != null)
            // Shown only when locationBusiness reports no valid GPS signal; layouts without this
            // view skip the check.
            txtNoGPS.visibility =
                if (!locationBusiness.validGPSSignal) View.VISIBLE else View.GONE
        // PROVIDERS_CHANGED_ACTION is sent when location providers are turned on or off.
        val Gpsfilter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        locationStatusReceiver = LocationStatusReceiver()
        if (Build.VERSION.SDK_INT >= 33)
        {
            this.registerReceiver(locationStatusReceiver, Gpsfilter, Context.RECEIVER_EXPORTED)

        }
        else{
            registerReceiver(locationStatusReceiver, Gpsfilter)

        }
        UIUtils.checkPositionActive(this)
    }

    override fun onPause() {
        super.onPause()
        // Both receivers are always registered in onResume, so each pause has one registration per
        // receiver to remove.
        unregisterReceiver(baseBroadcartUpdate)
        unregisterReceiver(locationStatusReceiver)
    }

    open fun showLoading() {
        ScreenHelpers.screenLoading(this)
        // With no controlLoading view, only the screen-level helper signals loading.
        if (controlLoading != null) controlLoading!!.visibility = View.VISIBLE
    }

    open fun stopLoading() {
        ScreenHelpers.screenLoaded(this)
        if (controlLoading != null) controlLoading!!.visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button finishes this activity instead of doing parent navigation.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    protected fun genericErrorManagement(ex: Exception, close: Boolean) {
        // If the activity has already been collected, no dialog is shown and nothing is tracked.
        val activity = weakCtx.get()
        if (activity != null) {
            DialogHelpers.showDialog(
                activity,
                ScreenHelpers.asyncConnectionManageError(activity, ex),
                if (close) DialogHelpers.closeDialogListenerAndFinishActivity(
                    activity
                ) else DialogHelpers.closeDialogListener()
            )
            ((activity.applicationContext) as SeseApp).apply {
                val attributes = commonAppCenterAttributes()
                // Falls back to the class name, so a NullPointerException with no message records
                // "NullPointerException".
                attributes["error"] = if (ex.message != null) ex.message!! else ex.javaClass.simpleName
                attributes["exName"] = ex.javaClass.simpleName
                // The event name uses the runtime subclass, for example "…TripActivity.ERROR".
                Analytics.trackEvent(this@BaseToolbarActivity::class.java.name + ".ERROR", attributes)
            }
        }
    }

    companion object {
        /**
         * Request code passed when the permissions are asked for again from the explanation
         * dialog.
         */
        const val requestPermission = 5
    }

    /**
     * Expects the arrays from onRequestPermissionsResult, with grantResults at least as long as
     * permissions. With an empty array, permissionsAccepted stays true and okAction runs.
     */
    fun permissionHelper(requestCode: Int, permissions: Array<out String>, grantResults: IntArray, okAction: ()->Unit)
    {
        var permissionsAccepted = true
        var cancelled = false
        // Prueba todos los resultados de permisos.
        for (i in permissions.indices) {
            val permission = permissions[i]
            permissionsAccepted =
                permissionsAccepted && grantResults[i] == PackageManager.PERMISSION_GRANTED
            val showRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    permission
                )
            // A denial with no rationale to show is treated as a permanent refusal. For example,
            // with [granted, denied+rationale] the result is accepted=false and cancelled=false,
            // which opens the re-ask dialog.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED && !showRationale) {
                // El usuario seleccionó la opción No volver a preguntar.
                cancelled = true
            } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                // El usuario ha denegado esta solicitud.
                permissionsAccepted = false
            }
        }
        // Any permanent refusal sends the user to the settings dialog, even if another permission
        // was only denied once.
        if (permissionsAccepted) {

            okAction()

        } else if (!cancelled) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.need_permisions_information).setNegativeButton(
                R.string.not_now,
                DialogHelpers.closeDialogListener()
            ).setPositiveButton(R.string.continue_literal) { _, _ ->
                ActivityCompat.requestPermissions(
                    this,
                    permissions,
                    requestPermission
                )
            }
            builder.show()
        } else if (cancelled) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.need_permisions_configure_manual).setNegativeButton(
                R.string.not_now, DialogHelpers.closeDialogListener()
            ).setPositiveButton(R.string.settings) { _, _ ->
                openSettings()
            }
            builder.show()
        }
    }
}
