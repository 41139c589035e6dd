package com.belbefen.flota.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import com.belbefen.flota.R
import com.belbefen.flota.SeseApp
import com.belbefen.flota.business.IAccountBusiness
import com.belbefen.flota.business.IApplicationBusiness
import com.belbefen.flota.business.IMessageBusiness
import com.belbefen.flota.business.ISyncInsertServerBusiness
import com.belbefen.flota.business.ISyncServerBusiness
import com.belbefen.flota.business.ITripBusiness
import com.belbefen.flota.databinding.ToolbarOptionsBinding
import com.belbefen.flota.view.IncidenceActivity
import com.belbefen.flota.view.MainActivity
import com.belbefen.flota.view.ProfileActivity
import com.belbefen.flota.view.location.LocationStatusReceiver
import com.belbefen.flota.view.message.MessageActivity
import com.belbefen.flota.view.sd.LegacySmartDrivingActivity
import com.belbefen.flota.view.trip.ViajeActivity
import com.belbefen.flota.view.trip.ViajesActivity
import com.midanex.commonlib.async.UICoAsync
import com.midanex.commonlib.business.IAuthSettings
import java.lang.ref.WeakReference

/**
 * Toolbar options (tool_menu include), unread counters and the session helpers shared by the
 * screens.
 */
object UIUtils {

    /**
     * Wires the toolbar options of the activity's layout; layouts without tool_menu are skipped.
     * In agency mode only the incidence and exit options are shown.
     */
    fun manageToolbar(act: Activity, syncInsertServerBusiness: ISyncInsertServerBusiness, tripBusiness: ITripBusiness,
                      messageBusiness: IMessageBusiness, applicationBusiness: IApplicationBusiness,
                      accountBusiness: IAccountBusiness, syncServerBusiness: ISyncServerBusiness, authBusiness: IAuthSettings) {
        val toolMenu = act.findViewById<View>(R.id.tool_menu) ?: return
        val binding = ToolbarOptionsBinding.bind(toolMenu)
        val agency = applicationBusiness.agencyMode
        val normalVisibility = if (agency) View.GONE else View.VISIBLE

        binding.llTrips.visibility = normalVisibility
        binding.llMessages.visibility = normalVisibility
        binding.llProfile.visibility = normalVisibility
        binding.llExit.visibility = if (agency) View.VISIBLE else View.GONE
        // The smart-driving assistant needs the trip of the screen it is opened from
        binding.llSmartDriving.visibility = if (act is ViajeActivity) View.VISIBLE else View.GONE

        binding.llTrips.setOnClickListener { open(act, ViajesActivity::class.java) }
        binding.llMessages.setOnClickListener { open(act, MessageActivity::class.java) }
        binding.llProfile.setOnClickListener { open(act, ProfileActivity::class.java) }
        binding.llIncidences.setOnClickListener { open(act, IncidenceActivity::class.java) }
        binding.llSmartDriving.setOnClickListener {
            val intent = Intent(act, LegacySmartDrivingActivity::class.java)
            intent.putExtra("viaje", (act as ViajeActivity).viaje)
            act.startActivity(intent)
        }
        binding.llExit.setOnClickListener {
            closeSessionAgencia(act, accountBusiness, syncServerBusiness, authBusiness)
        }
        updateNotifications(act, tripBusiness, messageBusiness, applicationBusiness)
    }

    /**
     * Unread trips and messages on the toolbar options; a zero count hides its badge.
     */
    fun updateNotifications(act: Activity, tripBusiness: ITripBusiness, messageBusiness: IMessageBusiness,
                            applicationBusiness: IApplicationBusiness) {
        val toolMenu = act.findViewById<View>(R.id.tool_menu) ?: return
        val binding = ToolbarOptionsBinding.bind(toolMenu)
        if (applicationBusiness.agencyMode) return
        val trips = tripBusiness.getNumberUnread()
        val messages = messageBusiness.getNumberUnread()
        binding.txtTripsNumber.text = trips.toString()
        binding.txtTripsNumber.visibility = if (trips > 0) View.VISIBLE else View.GONE
        binding.txtMessagesNumber.text = messages.toString()
        binding.txtMessagesNumber.visibility = if (messages > 0) View.VISIBLE else View.GONE
    }

    /**
     * Asks the system to exempt the app from battery optimisation, so tracking and sync keep
     * running in the background.
     */
    fun batteryIgnore(ctx: Context, packageName: String) {
        val pm = ctx.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (!pm.isIgnoringBatteryOptimizations(packageName)) {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.data = Uri.parse("package:$packageName")
            ctx.startActivity(intent)
        }
    }

    /**
     * Shows the "enable GPS" dialog when the GPS provider is off, with the same guard as the
     * provider-change broadcast.
     */
    fun checkPositionActive(act: Activity) {
        LocationStatusReceiver().onReceive(act, null)
    }

    /**
     * Ends the agency session: the queue (with the final activity dates) is sent first, then the
     * session is closed and the login screen opens as a new task.
     */
    fun closeSessionAgencia(act: Activity, accountBusiness: IAccountBusiness, syncServerBusiness: ISyncServerBusiness,
                            authBusiness: IAuthSettings) {
        val app = act.applicationContext as SeseApp
        UICoAsync(WeakReference<Context>(app)).execute({
            UICoAsync.commonCallAsync { syncServerBusiness.synchronize(app) }
            UICoAsync.commonCallAsync { accountBusiness.logout(app) }
        }, {
            // No agency token may survive, even when logout failed
            authBusiness.token = null
            app.stopServices()
            val intent = Intent(act, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            act.startActivity(intent)
        })
    }

    private fun open(act: Activity, activityToOpen: Class<*>) {
        if (act.javaClass == activityToOpen) return
        val intent = Intent(act, activityToOpen)
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        act.startActivity(intent)
    }
}
