/*
 * Contract for the driver picker that DriverUtils implements: it paints up to two driver slots and
 * handles taps on them, with a callback run after each.
 */
package com.belbefen.flota.view.driver

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belbefen.flota.dto.FleetUserInfoViewModel

interface IDriverUtils {
    fun manageActiveDriverClicks(
        v: View,
        ibDriver1: ImageView,
        ibDriver2: ImageView,
        callBack: () -> Unit
    )

    fun paintData(
        fuvm: FleetUserInfoViewModel?,
        ifNoDriverExit: Boolean,
        llDriver1: LinearLayout?,
        ibDriver1: ImageView,
        txtDriver1Name: TextView,
        llDriver2: LinearLayout?,
        ibDriver2: ImageView,
        txtDriver2Name: TextView,
        callBack: () -> Unit
    )
}
