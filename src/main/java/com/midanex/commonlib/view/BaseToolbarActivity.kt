/*
 * Base activity that gives subclasses navigation helpers, closing on the up button, and a loading
 * indicator. openActity brings an existing activity instance forward. goMainActivity starts this
 * same activity class with a true boolean extra named by its argument; the deprecated helpers pass
 * "sessionExpired" or "crash". showLoading and stopLoading call ScreenHelpers and toggle
 * controlLoading, which subclasses assign.
 */
package com.midanex.commonlib.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.midanex.commonlib.ui.ScreenHelpers

abstract class BaseToolbarActivity : AppCompatActivity() {

    protected var controlLoading: View? = null

    protected fun openActity(activityToOpen: Class<*>) {
        val intent = Intent(this, activityToOpen)
        // If the target activity already exists in the task, it is moved to the top instead of a
        // new one being created.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(intent)
    }

    @Deprecated("Use our own base toolbarActivity")
    protected fun unauthorizedHTTPRequest() {
        goMainActivity("sessionExpired")
    }

    @Deprecated("Use our own base toolbarActivity")
    fun applicationCrash() {
        goMainActivity("crash")
    }

    protected fun goMainActivity(bundleBoolean: String?) {
        // this::class.java is the runtime subclass, so the extra reaches the concrete activity.
        val intent = Intent(this, this::class.java)
        if (bundleBoolean != null) {
            val b = Bundle()
            b.putBoolean(bundleBoolean, true)
            intent.putExtras(b)
        }
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The activity finishes on the up button, and the super implementation still runs
            // afterwards.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    open fun showLoading(){
        ScreenHelpers.screenLoading(this)
        controlLoading?.visibility = View.VISIBLE
    }

    open fun stopLoading(){
        ScreenHelpers.screenLoaded(this)
        controlLoading?.visibility = View.GONE
    }
}
