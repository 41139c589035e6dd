/*
 * Builds the main menu screen: it makes sure a push token exists, fills a grid with menu modules
 * and the driver's roles, and asks the driver to set or confirm a vehicle plate. The adapter is
 * created in onCreate and then read by updateNotificationsNumber from onResume and the broadcast
 * handler, so onCreate must run before either. On each resume the unread counts on the first two
 * items are refreshed and the startup and update checks run again.
 */
package com.belbefen.flota.view

import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.microsoft.appcenter.analytics.Analytics
import com.belbefen.flota.R
import com.belbefen.flota.SeseApp
import com.belbefen.flota.async.InitialTask
import com.belbefen.flota.databinding.MenuActivityBinding
import com.belbefen.flota.util.UIUtils
import com.midanex.commonlib.BaseApp
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.view.adapter.MenuAdapter
import com.midanex.commonlibgoogle.fcm.FirebaseUtils

import java.util.Calendar
import java.util.Date

class MenuActivity : BaseToolbarActivity() {
    private lateinit var binding: MenuActivityBinding
    private lateinit var adapter: MenuAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MenuActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setControlLoading(binding.pgProgress)
        // A null token is handled like a blank one, so both become an empty string and one
        // comparison decides whether a token must be fetched.
        var pushToken: String? = authBusiness.pushToken
        if (pushToken != null)
            pushToken = pushToken.trim()
        else
            pushToken = ""
        if (pushToken == "")
        {
            // The error text stays visible until a token arrives, so it is still shown if the
            // request fails.
            binding.txtError.visibility = View.VISIBLE
            FirebaseUtils.getFCM(authBusiness) { token: String?, e: Exception? ->
                if (e == null) {
                    // The token is stored even when null, but only a non-null token is sent to the
                    // server.
                    authBusiness.pushToken = token
                    if (token != null)
                        syncInsertServerBusiness.insertRefreshFirebaseToken(token)
                    binding.txtError.visibility = View.GONE
                } else {
                    // On failure the exception message, or an empty string, is added to the shared
                    // attributes and sent as an App Center event.
                    val attributes = ((applicationContext) as SeseApp).commonAppCenterAttributes()
                    attributes["Exception"] = e.message ?: ""
                    Analytics.trackEvent("GETFIREBASETOKEN.ERROR", attributes)
                    Log.e("", e.message ?: e.toString())
                }
            }
        }
        else
        {
            binding.txtError.visibility = View.GONE
        }

        val packageN = this.packageName
        val context = this
        UIUtils.batteryIgnore(context, packageN)

        val isPortrait = this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        // Two columns in portrait and three for any other orientation.
        val manager: RecyclerView.LayoutManager = if (isPortrait) {
            GridLayoutManager(context, 2)
        } else {
            GridLayoutManager(context, 3)
        }
        binding.gridModule.layoutManager = manager

        val baseApp = (applicationContext) as BaseApp
        val itemsMenu = baseApp.itemsMenu
        // Roles stay null when no driver info is stored or it has no roles.
        var rolesForItems: Array<String>? = null
        val driverInfo = accountBusiness.storedDriverInfo
        if (driverInfo != null)
            rolesForItems = driverInfo.Roles?.toTypedArray()

        val idResImage = listOf(R.drawable.main_menu_selector_white)
        adapter = MenuAdapter(itemsMenu, context, rolesForItems, idResImage, R.layout.module_item_conductores)
        adapter.setOnClickListener(View.OnClickListener { view ->
            var itemPosition: Int = -1
            if (view is TextView)
                // A click on the TextView is turned into a position through its parent view, since
                // positions are looked up for direct children of the grid.
                itemPosition = binding.gridModule.getChildAdapterPosition(view.parent as View)
            else
                itemPosition = binding.gridModule.getChildAdapterPosition(view)

            val module = adapter.getElement(itemPosition)
            // A module with a class opens that activity with an empty extras bundle; otherwise its
            // action runs if it has one, and a module with neither does nothing.
            if (module.classType != null) {
                val intent = Intent(this, module.classType)
                val extras = Bundle()
                intent.putExtras(extras)
                startActivity(intent)
            } else if (module.executeAction != null)
                module.executeAction!!.executeAction()
        })
        binding.gridModule.adapter = adapter

        manageToolbar()
        // The plate is confirmed again once the last check is older than 7 days
        val cal = Calendar.getInstance()
        // The threshold is now minus seven days, in milliseconds; a plate last confirmed eight
        // days ago has an older timestamp and gets the dialog, while one confirmed three days ago
        // does not.
        cal.add(Calendar.DAY_OF_YEAR, -7)
        val datePlateChecked = cal.time
        val datePlateCheckedLong = datePlateChecked.time
        var plate: String? = ""
        val driverInfoNow = accountBusiness.storedDriverInfo
        if (driverInfoNow != null)
            plate = driverInfoNow.matricula
        // With no stored driver info or a blank plate, the driver is asked whether to enter one,
        // and the listener opens the shared plate dialog.
        if (plate.isNullOrBlank()) {
            DialogHelpers.showConfirmDialog(
                context,
                null,
                "No tiene matrícula asignada ¿Quiere introducir una?"
            ) { dialog, which ->
                val activity = this@MenuActivity
                ChangePlateDialogCommon.showPlateDialog(activity, activity.accountBusiness, activity.authBusiness, activity.cn)
            }
        }
        else {
            val driverInfoNow = accountBusiness.storedDriverInfo
            if (driverInfoNow != null && driverInfoNow.isInRole("FLOTA PROPIA")) {
                val lastDate = applicationBusiness.datePlateChecked
                if (lastDate < datePlateCheckedLong) {
                    val builder = AlertDialog.Builder(context)
                    val message = String.format(
                        "Su matrícula es: %s. ¿Es correcto?",
                        accountBusiness.storedDriverInfo?.matricula
                    )
                    // Yes stores the current time as the new check date, No opens the plate dialog
                    // instead, and the dialog cannot be cancelled, so one of the two must be
                    // pressed.
                    builder.setMessage(message).
                            setPositiveButton(R.string.yes) { dialog, id ->
                                applicationBusiness.datePlateChecked = Date().time
                                dialog.dismiss()
                            }
                            .setNegativeButton(R.string.no) { dialog, id ->
                                val activity = this@MenuActivity
                                ChangePlateDialogCommon.showPlateDialog(activity, activity.accountBusiness, activity.authBusiness, activity.cn)
                                dialog.dismiss()
                            }.setCancelable(false)
                            .show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updateNotificationsNumber()
        // Both of these run on every resume, including each return from a module opened here.
        InitialTask(this, applicationBusiness, accountBusiness, this.packageName).init()
		UpdateApplication().checkUpdates(this)
    }

    private fun updateNotificationsNumber() {
        val numberTrips = tripBusiness.getNumberUnread()
        val numberMessage = messageBusiness.getNumberUnread()

        // Relies on the menu order, with trips at position 0 and messages at position 1.
        val messageElement = adapter.getElement(1)
        val tripsElement = adapter.getElement(0)

        val notNumberTrips = tripsElement.notificationNumber
        // The adapter is only updated when no count is set yet or the shown count differs.
        if (notNumberTrips == null || notNumberTrips != numberTrips)
            adapter.updateNumberStatus(tripsElement, numberTrips)

        val notNumberMessages = messageElement.notificationNumber
        if (notNumberMessages == null || notNumberMessages != numberMessage)
            adapter.updateNumberStatus(messageElement, numberMessage)
    }

    override fun onBroadCastNotificationReceived(intent: Intent) {
        super.onBroadCastNotificationReceived(intent)
        updateNotificationsNumber()
    }
}
