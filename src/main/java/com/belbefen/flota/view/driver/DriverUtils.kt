/*
 * Drives a two-slot driver picker: paintData fills up to two image buttons and name labels from
 * the first two drivers in the list and tags each button with its driver id, and
 * manageActiveDriverClicks switches the active slot when a button is tapped. Both share the
 * selected driver through accountBusiness.currentDriverId, which setActive writes. paintData has
 * to tag the buttons first, because setActive and the click check read those tags. An active slot
 * gets a green background and the active icon, and an inactive one gets a blue background and the
 * inactive icon.
 */
package com.belbefen.flota.view.driver

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.microsoft.appcenter.analytics.Analytics
import com.belbefen.flota.R
import com.belbefen.flota.SeseApp
import com.belbefen.flota.business.IAccountBusiness
import com.belbefen.flota.dto.FleetUserInfoViewModel
import com.midanex.commonlib.ui.DialogHelpers
import java.io.PrintWriter
import java.io.StringWriter

class DriverUtils(val accountBusiness: IAccountBusiness): IDriverUtils {

    override fun manageActiveDriverClicks(
        v: View,
        ibDriver1: ImageView,
        ibDriver2: ImageView,
        callBack: () -> Unit
    ) {
        try {
            // Tapping the button that already holds the current driver id does nothing; for
            // example, with current id 7, tapping the button tagged 9 makes that slot active, sets
            // the current id to 9 and runs callBack.
            if (v.tag != accountBusiness.currentDriverId) {

                // Any view other than ibDriver1 is treated as the second button.
                when (v) {
                    ibDriver1 -> {
                        setActive(ibDriver1)
                        setInactive(ibDriver2)
                    }
                    else -> {
                        setActive(ibDriver2)
                        setInactive(ibDriver1)
                    }
                }
                callBack()
            }
        }catch (e: Exception){

            // Any exception is sent as an analytics event instead of being thrown on; the event
            // carries the app's common attributes, the message (or the exception's class name when
            // the message is null) and the full stack trace.
            val properties = (v.context.applicationContext as SeseApp).commonAppCenterAttributes()
            properties["error"] = e.message ?: e::class.java.simpleName
            val sw = StringWriter()
            e.printStackTrace(PrintWriter(sw))
            properties["stackTrace"] = sw.toString()
            Analytics.trackEvent("PROFILE.CHANGEDRIVER.ERROR", properties)
        }
    }

    override fun paintData(
        fuvm: FleetUserInfoViewModel?,
        ifNoDriverExit: Boolean,
        llDriver1: LinearLayout?,
        ibDriver1: ImageView,
        txtDriver1Name: TextView,
        llDriver2: LinearLayout?,
        ibDriver2: ImageView,
        txtDriver2Name: TextView,
        callBack: () -> Unit
    ) {

        val context = ibDriver1.context

        // When no driver is selected (id 0), the first listed driver becomes current, so the
        // slot-one check below marks it active.
        if(accountBusiness.currentDriverId == 0){
            fuvm?.conductores?.firstOrNull()?.let { accountBusiness.currentDriverId = it.id }
        }

        val arrayCount = when {
            fuvm?.conductores != null -> fuvm.conductores?.size ?: 0
            else -> 0
        }

        // A slot is filled only when the list has an entry at that index, and its button tag gets
        // the driver id that setActive and the click handler compare against.
        if(arrayCount > 0 && fuvm != null) {
            fuvm.conductores?.get(0)?.let { driver ->
                txtDriver1Name.text = driver.nombre + System.getProperty("line.separator") + driver.apellidos
                ibDriver1.tag = driver.id
                if (accountBusiness.currentDriverId == driver.id){
                    setActive(ibDriver1)
                    setInactive(ibDriver2)
                }
            }
        }

        if(arrayCount > 1 && fuvm != null) {
            fuvm.conductores?.get(1)?.let { driver ->
                txtDriver2Name.text = driver.nombre + System.getProperty("line.separator") + driver.apellidos
                ibDriver2.tag = driver.id
                if (accountBusiness.currentDriverId == driver.id){
                    setActive(ibDriver2)
                    setInactive(ibDriver1)
                }
            }
        }

        // With no drivers, every slot is hidden and callBack is skipped, and ifNoDriverExit shows
        // a dialog whose close listener finishes the activity, which needs the button's context to
        // be an Activity; with one driver, the second slot is hidden before callBack runs.
        when (arrayCount) {
            0 ->{
                hideAllUsersFields(ibDriver1, txtDriver1Name, ibDriver2, txtDriver2Name)
                if (ifNoDriverExit)
                    DialogHelpers.showDialog(context, context.getString(R.string.no_driver), DialogHelpers.closeDialogListenerAndFinishActivity(context as Activity))
            }
            1 -> {
                hideInactiveUserFields(llDriver2, ibDriver2, txtDriver2Name)
                callBack()
            }
            else -> {
                callBack()
            }
        }
    }

    private fun hideInactiveUserFields(
        llDriver2: LinearLayout?,
        ibDriver2: View,
        txtDriver2Name: View
    ) {
        llDriver2?.visibility = View.GONE
        ibDriver2.visibility = View.GONE
        txtDriver2Name.visibility = View.GONE
    }

    private fun hideAllUsersFields(
        ibDriver1: View,
        txtDriver1Name: View,
        ibDriver2: View,
        txtDriver2Name: View
    ) {
        ibDriver1.visibility = View.GONE
        txtDriver1Name.visibility = View.GONE
        ibDriver2.visibility = View.GONE
        txtDriver2Name.visibility = View.GONE
    }

    private fun setActive(ib: ImageView) {
        (ib.tag as? Int)?.let {
            ib.background = ContextCompat.getDrawable(ib.context, R.drawable.button_green_rounded)
            ib.setImageResource(R.drawable.profile_active)
            accountBusiness.currentDriverId = it
        }
    }

    private fun setInactive(ib: ImageView) {
        ib.background = ContextCompat.getDrawable(ib.context, R.drawable.button_blue_rounded)
        ib.setImageResource(R.drawable.profile_inactive)
    }
}
