package com.belbefen.flota.support

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.belbefen.flota.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.midanex.edocplugin.view.SignActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.fleet.StubServer
import java.util.UUID

/** e-CMR fixtures and steps: trips whose goods carry e-CMRs held by the e-doc stand-in, and the signing screen. */

const val DEVICE_ID = "device-t9"
const val CARRIER = "Carrier Ltd"

/** The device id the plug-in signs with, and the machine clients the app's screens log in as. */
fun AppTest.ecmrSetup() {
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, DEVICE_ID)
    AppTest.edoc.addClient("YOUR_API_KEY", "YOUR_API_PASSWORD")      // trip details, e-CMR tab
    AppTest.edoc.addClient("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")   // the trip's e-CMR list
}

/** An e-CMR in the e-doc service; [extra] adds fields (detail, identifiers). */
fun ecmrDocument(number: String, extra: (JsonObject) -> Unit = {}): UUID {
    val d = StubServer.json("""{"documentNumber":"$number","detail":{"Consignor":"Shipper SA","Goods":"Pallets"}}""")
    extra(d)
    return UUID.fromString(AppTest.edoc.addDocument(d).get("id").asString)
}

/** A trip of [mail] with one pick-up whose goods each carry one of [cmrs] (document number to id); returns its key. */
fun ecmrTrip(mail: String, ide: Int, id: Int, cmrs: List<Pair<String, UUID>>): String {
    val goods = JsonArray()
    cmrs.forEachIndexed { i, (num, uuid) ->
        goods.add(StubServer.json("""{"IdPedido":$id,"Albaran":"ALB-$i","NombreCliente":"Client $i","EDocIdentifier":
            {"Key":"CMR","Value":"$num","UniqueIdentifier":"$uuid","DocNum":"$num","PickupPlaceName":"Vigo","DeliveryPlaceName":"Lyon $i"}}"""))
    }
    AppTest.fleet.addTrip(mail, ide, id, null, Trips.trip(Trips.stop(1, "Vigo") { add("Mercancias", goods) }) { addProperty("NombreProveedor", CARRIER) })
    return "$ide-$id"
}

/** The visible texts under [view]. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    view is TextView -> listOf(view.text.toString())
    else -> emptyList()
}

fun Activity.shows(text: String) = texts(window.decorView).any { it.contains(text) }

/** Taps row [pos] of a list once it is laid out. */
fun AppTest.tapRow(activity: Activity, listId: Int, count: Int, pos: Int = 0) {
    rows(activity, listId, count)[pos].performClick()
    ShadowLooper.idleMainLooper()
}

/** A finger stroke across the signature pad. */
fun stroke(pad: View) {
    val t = SystemClock.uptimeMillis()
    val (w, h) = pad.width.toFloat() to pad.height.toFloat()
    assertTrue("the signature pad is laid out", w > 0 && h > 0)
    pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * .1f, h * .8f, 0))
    pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w * .5f, h * .2f, 0))
    pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w * .9f, h * .7f, 0))
}

/** In SignActivity: waits for the document [number], reads it to its end, taps [button], draws, types [notes], OK; returns the result. */
fun AppTest.signOn(sign: SignActivity, number: String, button: Int, notes: String? = null): Intent {
    val web = sign.findViewById<WebView>(R.id.webView)
    waitFor("the document's HTML") { shadowOf(web).lastLoadDataWithBaseURL != null }
    assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains(number))
    shadowOf(web).performSuccessfulPageLoadClientCallbacks()
    click(sign, button)
    val dialog: Dialog = ShadowDialog.getLatestDialog()
    stroke(dialog.findViewById(R.id.signatureBitmap))
    notes?.let { dialog.findViewById<EditText>(R.id.txtNotes).setText(it) }
    dialog.findViewById<View>(R.id.btnOk).performClick()
    assertTrue(sign.isFinishing)
    assertEquals(Activity.RESULT_OK, shadowOf(sign).resultCode)
    return shadowOf(sign).resultIntent
}

/** The signing screens [host] started since the last look (other screens it started are passed over). */
fun signScreens(host: Activity): List<Intent> = generateSequence { shadowOf(host).nextStartedActivity }
    .filter { it.component?.className == SignActivity::class.java.name }.toList()

/** Follows the SignActivity that [host] started, signs there and hands the result back to [host]. */
fun AppTest.signFrom(host: Activity, number: String, button: Int, notes: String? = null): Intent {
    var started: Intent? = null
    waitFor("the signing screen") { signScreens(host).firstOrNull()?.also { started = it } != null }
    val result = signOn(follow(started!!) as SignActivity, number, button, notes)
    shadowOf(host).receiveResult(started, Activity.RESULT_OK, result)
    ShadowLooper.idleMainLooper()
    return result
}
