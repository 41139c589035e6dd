package com.belbefen.flota.support

import android.app.Activity
import android.app.AlertDialog
import android.app.job.JobScheduler
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belbefen.flota.R
import com.belbefen.flota.sync.SynchronizeToServerJobService
import com.belbefen.flota.view.MenuActivity
import com.midanex.commonlib.view.adapter.MenuAdapter
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** Helpers of the messages, files, visas, send-file, refuel and holiday job tests. */
abstract class OfficeJobs : AppTest() {

    /** Taps the menu tile titled [title] and starts the screen it opens. */
    fun openTile(menu: MenuActivity, title: Int): Activity {
        while (shadowOf(menu).nextStartedActivity != null) Unit
        val grid = menu.findViewById<RecyclerView>(R.id.gridModule)
        val pos = (grid.adapter as MenuAdapter).getElemetsWithRoles().indexOfFirst { it.titleResource == title }
        assertTrue("no tile ${menu.getString(title)}", pos >= 0)
        grid.scrollToPosition(pos)
        var tile: View? = null
        waitFor("tile ${menu.getString(title)}") { tile = grid.findViewHolderForAdapterPosition(pos)?.itemView; tile != null }
        tile!!.performClick()
        return follow(nextStarted(menu))
    }

    /** The row of a list that shows [text] (and meets [where]), waited for. */
    fun row(list: RecyclerView, text: String, where: (View) -> Boolean = { true }): View {
        var found: View? = null
        waitFor("a row showing '$text'") {
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            found = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) && where(it) }
            found != null
        }
        return found!!
    }

    /** The texts a view shows (its own or its visible descendants'). */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** A pull-to-refresh gesture on [layout]. */
    fun swipe(layout: SwipeRefreshLayout) {
        val f = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        layout.isRefreshing = true
        (f.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Waits for a dialog showing a message that contains [text]. */
    fun dialogShows(text: String) {
        var last: String? = null
        try {
            waitFor("a dialog saying '$text'") {
                last = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.let { shadowOf(it).message?.toString() }
                last?.contains(text) == true
            }
        } catch (e: AssertionError) { throw AssertionError("${e.message}; last dialog: $last") }
    }

    /** Presses the button of the last dialog shown. */
    fun closeDialog(which: Int = DialogInterface.BUTTON_POSITIVE) {
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(which).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Runs the periodic upload of the offline queue as the job scheduler does. */
    fun runSyncJob() {
        val js = app.getSystemService(JobScheduler::class.java)
        assertTrue(js.allPendingJobs.any { it.service.className == SynchronizeToServerJobService::class.java.name })
        Robolectric.buildService(SynchronizeToServerJobService::class.java).create().get().onStartJob(null)
    }

    /** The device's network goes down or comes back. */
    fun online(on: Boolean) {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(on)
    }

    /** A GPS fix as the device reports it. */
    fun gpsFix(lat: Double, lon: Double) {
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; accuracy = 5f; time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
    }
}
