/*
 * Base for smart-driving screens. Subclasses supply the legacy flag and a flash-message display,
 * and share the trip id, two broadcast-receiver slots and the plan request/get action names.
 */
package com.belbefen.flota.view.sd

import android.content.BroadcastReceiver

import com.belbefen.flota.view.AsyncBaseActivity

import java.io.Serializable

abstract class BaseSmartDrivingActivity : AsyncBaseActivity<Serializable>() {
    var viaje: String? = null
    abstract val legacy: Boolean
    protected val REQUESTPLAN_ACTION = "requestplan"
    protected val GETPLAN_ACTION = "getplan"

    protected var receiverERROR: BroadcastReceiver? = null
    protected var receiverOK: BroadcastReceiver? = null


    protected abstract fun showFlashMessage(msg: String)
}
