package com.belbefen.flota.support

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belbefen.flota.R
import com.belbefen.flota.support.Trips.done
import com.belbefen.flota.view.trip.details.TripDetailsActivity
import com.belbefen.flota.view.trip.details.TripDetailsFragment
import com.belbefen.flota.view.trip.details.TripDetailsGoodsFragment
import com.belbefen.flota.view.trip.ecmr.TripDetailsEcmrFragment
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Trips with goods for the part-2 trip jobs (on top of [Trips]). */
object TripsPart2 {
    fun goods(albaran: String, pedido: String = "P1", client: String = "ACME", info: String? = null) = JsonObject().apply {
        addProperty("Albaran", albaran); addProperty("IdPedido", pedido); addProperty("NombreCliente", client)
        addProperty("PesoBruto", 100); info?.let { addProperty("AdditionalInfo", it) }
    }

    /** A current trip: pick-up at Madrid (arrived) with [pickupGoods], delivery at Zaragoza. */
    fun ot(vararg pickupGoods: JsonObject) = Trips.trip(
        Trips.stop(1, "Madrid", 40.4168, -3.7038) { done(started = false, finished = false); add("Mercancias", JsonArray().apply { pickupGoods.forEach { add(it) } }) },
        Trips.stop(2, "Zaragoza", 41.6488, -0.8891))
}

/** What the backend stand-in recorded of [kind] from driver [mail]. */
fun mine(kind: String, mail: String): List<com.google.gson.JsonObject> = AppTest.fleet.records(kind).filter { it.get("driver")?.takeIf { d -> !d.isJsonNull }?.asString == mail }

/** Taps row [position] of a list once it shows it. */
fun AppTest.clickItem(activity: Activity, listId: Int, position: Int = 0) {
    val rv = activity.findViewById<RecyclerView>(listId)
    waitFor("row $position") { (rv.adapter?.itemCount ?: 0) > position && rv.findViewHolderForAdapterPosition(position) != null }
    rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    ShadowLooper.idleMainLooper()
}

/** Picks [id] from the activity's toolbar options menu, as a tap on its overflow entry does. */
fun AppTest.menuAction(activity: Activity, id: Int) {
    val menu = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu
    waitFor("menu item") { menu.findItem(id) != null }
    menu.performIdentifierAction(id, 0)
    ShadowLooper.idleMainLooper()
}

fun Dialog.message(): String = findViewById<TextView>(android.R.id.message)?.text.toString()

/** Taps a dialog button (positive by default). */
fun Dialog.press(which: Int = android.content.DialogInterface.BUTTON_POSITIVE) {
    (if (this is androidx.appcompat.app.AlertDialog) getButton(which) else (this as android.app.AlertDialog).getButton(which)).performClick()
    ShadowLooper.idleMainLooper()
}

/** Whether a shown view of [activity] (a snackbar's included) reads [text]. */
fun shows(activity: Activity, text: String): Boolean {
    fun find(v: View): Boolean = (v is TextView && v.text.toString() == text && v.isShown) ||
        (v is android.view.ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) })
    return find(activity.window.decorView)
}

/** A pull-to-refresh gesture ends in the layout's refresh listener. */
fun pullToRefresh(activity: Activity, id: Int) {
    val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    (field.get(activity.findViewById(id)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    ShadowLooper.idleMainLooper()
}

/** The camera app answers [from]'s capture request with a JPEG in the file [name] it was handed. */
fun AppTest.takePictureAs(from: Activity, name: String) {
    val capture = generateSequence { shadowOf(from).nextStartedActivity }.first { it.action == MediaStore.ACTION_IMAGE_CAPTURE }
    File(from.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name).outputStream().use {
        android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it)
    }
    shadowOf(from).receiveResult(capture, Activity.RESULT_OK, Intent())
    ShadowLooper.idleMainLooper()
}

private fun laidOut(rv: RecyclerView) = rv.apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
    layout(0, 0, 1080, measuredHeight)
}

class Goods(val trip: Activity, val details: TripDetailsActivity, val row: View)

/** Trip [key] from the launcher, stop card [stop]'s details, then the goods tab and its first goods row. */
fun AppTest.openGoods(mail: String, key: String, stop: Int = 0) = goodsFrom(openTrip(mail, key), stop)

fun AppTest.goodsFrom(trip: Activity, stop: Int = 0): Goods {
    // The details screen's tabs are process-wide single fragments: the screen that held them before is gone by now,
    // as the system destroys a finished screen (or the process of an earlier test).
    listOf(TripDetailsFragment.getInstance(), TripDetailsGoodsFragment.getInstance(), TripDetailsEcmrFragment.getInstance())
        .filter { it.isAdded }.forEach { it.parentFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss() }
    moreAction(trip, stop, "detail")
    val details = follow(started(trip, TripDetailsActivity::class.java)) as TripDetailsActivity
    details.findViewById<TabLayout>(R.id.tabLayout2).getTabAt(1)!!.select()
    var row: View? = null
    waitFor("goods rows") {
        row = details.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<RecyclerView>(R.id.rvGoods) }
            ?.let { laidOut(it).findViewHolderForAdapterPosition(0)?.itemView }
        row != null
    }
    return Goods(trip, details, row!!)
}

/** The first delivery note row inside a goods row (its package list). */
fun packageRow(goodsRow: View): View = laidOut(goodsRow.findViewById(R.id.rvBulks)).findViewHolderForAdapterPosition(0)!!.itemView

/** The labels of the options dialog on top (goods, hook), and a tap on [label] when given. */
fun dialogOptions(label: String? = null): List<String> {
    val rv = laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewTripActions))
    val rows = (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    label?.let { l -> rows.first { it.findViewById<TextView>(R.id.actionLabel).text == l }.performClick(); ShadowLooper.idleMainLooper() }
    return rows.map { it.findViewById<TextView>(R.id.actionLabel).text.toString() }
}

/** Taps the row of list [listId] that shows [text] (waits for the list to show it). */
fun AppTest.tapRow(activity: Activity, listId: Int, text: String) {
    val rv = activity.findViewById<RecyclerView>(listId)
    var row: View? = null
    fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString()) else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOf()
    waitFor("row '$text'") {
        laidOut(rv)
        row = (0 until (rv.adapter?.itemCount ?: 0)).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }.firstOrNull { text in texts(it) }
        row != null
    }
    row!!.performClick()
    ShadowLooper.idleMainLooper()
}

/** Chooses the entry of spinner [id] that [pick] accepts, as a tap in its drop-down does. */
fun <T> AppTest.choose(activity: Activity, id: Int, pick: (T) -> Boolean) {
    val spinner = activity.findViewById<android.widget.Spinner>(id)
    waitFor("choices of spinner") { spinner.adapter != null && spinner.adapter.count > 0 }
    @Suppress("UNCHECKED_CAST")
    spinner.setSelection((0 until spinner.adapter.count).first { pick(spinner.adapter.getItem(it) as T) })
    ShadowLooper.idleMainLooper()
}

/** The system pauses [activity] for a screen on top, or resumes it once that screen has closed. */
fun covered(activity: Activity, on: Boolean) {
    val instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
    if (on) instrumentation.callActivityOnPause(activity) else instrumentation.callActivityOnResume(activity)
    ShadowLooper.idleMainLooper()
}
