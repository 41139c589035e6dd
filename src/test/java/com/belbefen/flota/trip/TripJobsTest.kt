/*
 * Tests the trip list, the trip screen and its stop actions, all against the stub fleet backend.
 * Trips are built with the Trips helpers (trip, stop, done, form), and the tests go through the
 * list tabs, pull to refresh, new-trip pushes, the read mark, the pre-trip checklist,
 * arrive/start/end with a stop form, undo, navigation, the route map, stop photos and stop
 * details. Each test acts on the screens and then checks the visible rows. After runSyncJob it
 * also checks the records and trip state the stub holds, polling with waitFor where the work is
 * asynchronous.
 */
package com.belbefen.flota.trip

import android.app.Activity
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belbefen.flota.R
import com.belbefen.flota.support.AppTest
import com.belbefen.flota.support.Trips.done
import com.belbefen.flota.support.Trips.form
import com.belbefen.flota.support.Trips.stop
import com.belbefen.flota.support.Trips.trip
import com.belbefen.flota.support.*
import com.belbefen.flota.view.Documentation
import com.belbefen.flota.view.trip.BeforeTripCheckListActivity
import com.belbefen.flota.view.trip.MapDriverActivity
import com.belbefen.flota.view.trip.ViajeActivity
import com.belbefen.flota.view.trip.details.TripDetailsActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonArray
import com.google.gson.JsonPrimitive
import com.midanex.commonlib.dto.DictionaryItemDTO
import com.midanex.commonlibgoogle.fcm.SeseFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.widget.SwitchCompat

class TripJobsTest : AppTest() {

    /**
     * Reads the trip key shown on each of the n list rows, with n the row count rows should find.
     */
    private fun cardKeys(list: Activity, n: Int) = rows(list, R.id.gridTrip, n).map { it.findViewById<TextView>(R.id.txtOtId).text.toString() }

    @Test
    fun listShowsTabsAndRefreshesOnSwipeAndNewTrip() {
        val mail = newDriver()
        // The three trips differ only in which stops are done: trip 10 (one of two done) shows on
        // the opening tab, 11 (none done) on pending and 12 (all done) on finish.
        fleet.addTrip(mail, 1, 10, null, trip(stop(1, "Madrid").done(), stop(2, "Burgos")))
        fleet.addTrip(mail, 1, 11, null, trip(stop(1, "Lugo"), stop(2, "Vigo")))
        fleet.addTrip(mail, 1, 12, null, trip(stop(1, "Leon").done(), stop(2, "Soria").done()))
        val list = openTrips(mail)
        val card = rows(list, R.id.gridTrip, 1).single()
        assertEquals("1-10", card.findViewById<TextView>(R.id.txtOtId).text.toString())
        // The route line joins the stop names in stop order.
        assertEquals("Route: Madrid, Burgos", card.findViewById<TextView>(R.id.txtRuta).text.toString())
        assertTrue(card.findViewById<TextView>(R.id.txtPlate).text.contains("1234-TRL"))
        val tabs = list.findViewById<BottomNavigationView>(R.id.navigation2)
        tabs.selectedItemId = R.id.navigation_pending
        assertEquals(listOf("1-11"), cardKeys(list, 1))
        tabs.selectedItemId = R.id.navigation_finish
        assertEquals(listOf("1-12"), cardKeys(list, 1))

        // swipe: the office's new trip is fetched
        tabs.selectedItemId = R.id.navigation_pending
        fleet.addTrip(mail, 1, 13, null, trip(stop(1, "Cuenca"), stop(2, "Teruel")))
        val swipe = list.findViewById<SwipeRefreshLayout>(R.id.svItems)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Compared as sets because the row order is not part of the check.
        assertEquals(setOf("1-11", "1-13"), cardKeys(list, 2).toSet())

        // a new-trip push fetches it, and its broadcast redraws the list
        fleet.addTrip(mail, 1, 14, null, trip(stop(1, "Avila"), stop(2, "Segovia")))
        val push = Robolectric.buildService(SeseFirebaseMessagingService::class.java).create().get()
        // The push carries ide 1 and id 14, matching trip 1-14 added just above, which the app
        // fetches and adds to the list.
        push.onMessageReceived(RemoteMessage.Builder("x").addData("notificationType", "4").addData("ide", "1").addData("id", "14").build())
        assertEquals(setOf("1-11", "1-13", "1-14"), cardKeys(list, 3).toSet())
    }

    @Test
    fun openingTripMarksItReadAndShowsItsStops() {
        val mail = newDriver()
        fleet.addTrip(mail, 2, 20, null, trip(stop(1, "Madrid").done(), stop(2, "Burgos"), stop(3, "Bilbao")))
        val trip = openTrip(mail, "2-20")
        val cards = rows(trip, R.id.rvItems, 3)
        assertEquals("Pick-up", cards[0].findViewById<TextView>(R.id.txtOtTipo).text.toString())
        assertEquals("Delivery", cards[1].findViewById<TextView>(R.id.txtOtTipo).text.toString())
        // A done stop hides its arrive button, while the next stop's arrive button is enabled.
        assertEquals(View.GONE, cards[0].findViewById<View>(R.id.llArrived).visibility)
        assertTrue(cards[1].findViewById<View>(R.id.llArrived).isEnabled)
        val bar = trip.findViewById<android.view.ViewGroup>(R.id.progress_bar_trip)
        // The progress bar has one child per stop, labelled in stop order; the done stop's label
        // is green.
        assertEquals(listOf("Madrid", "Burgos", "Bilbao"), (0 until bar.childCount).map { bar.getChildAt(it).findViewById<TextView>(R.id.lblPoint).text.toString() })
        assertEquals(ContextCompat.getColor(app, R.color.commonGreen), bar.getChildAt(0).findViewById<TextView>(R.id.lblPoint).currentTextColor)
        runSyncJob()
        waitFor("read sent") { fleet.records("reads").any { it["trip"].asString == "2-20" } }
        // After the read is sent, the stub's trip has EstadoFlota 3.
        assertEquals(3, fleet.trip(2, 20)["Ot"].asJsonObject["EstadoFlota"].asInt)
    }

    @Test
    fun checklistIsSentWithPhotoAndCriticalItemBlocksTrip() {
        val mail = newDriver()
        val checklist = JsonArray().apply {
            // Brakes is the only item whose third value is true; checking it is what leaves the
            // trip Blocked.
            add(form("Tractor", Triple("Brakes", 8, true), Triple("Lights", 6, false)))
            add(form("Trailer", Triple("Doors", 6, false)))
        }
        fleet.addTrip(mail, 3, 30, null, trip(stop(1, "Madrid"), stop(2, "Burgos")) { add("CheckList", checklist) })
        // A trip with a CheckList opens on the checklist screen instead of the trip screen.
        val check = openTrip(mail, "3-30") as BeforeTripCheckListActivity
        cameraApp()
        val brakes = check.findViewById<android.view.ViewGroup>(R.id.formRootTractora).getChildAt(0)
        brakes.findViewById<SwitchCompat>(R.id.txtValue).isChecked = true
        brakes.findViewById<EditText>(R.id.editTextTextMultiLine).setText("worn pads")
        brakes.findViewById<View>(R.id.btnPhotoTractora).performClick()
        // The camera permission is granted before the picture, since taking the photo comes after
        // it.
        grantCamera(check)
        takePicture(check)
        check.findViewById<android.view.ViewGroup>(R.id.formRootRemolque).getChildAt(0).findViewById<SwitchCompat>(R.id.txtValue).isChecked = true
        click(check, R.id.btnAccept)
        // Accepting the checklist moves on to the trip screen.
        assertEquals(ViajeActivity::class.java.name, nextStarted(check).component!!.className)
        runSyncJob()
        waitFor("checklist sent") { fleet.records("checklists").isNotEmpty() }
        val sent = fleet.records("checklists").single()
        // The first item of the first form carries the comment, the checked value and the photo as
        // Base64.
        val item = sent["Formularios"].asJsonArray[0].asJsonObject["Items"].asJsonArray[0].asJsonObject
        assertEquals("worn pads", item["CommentValue"].asString)
        assertEquals(JsonPrimitive(true), item["Value"])
        assertTrue(item["Photos"].asJsonArray[0].asJsonObject["Base64"].asString.isNotEmpty())
        assertEquals(JsonPrimitive(true), sent["Formularios"].asJsonArray[1].asJsonObject["Items"].asJsonArray[0].asJsonObject["Value"])
        assertTrue(fleet.trip(3, 30)["Ot"].asJsonObject["Blocked"].asBoolean)
        waitFor("read sent") { fleet.records("reads").any { it["trip"].asString == "3-30" } }
        // The block applies to the local trip as well as to the backend.
        assertTrue(localTrip("3-30").blocked)
    }

    @Test
    fun arriveStartAndFinishWithFormReachBackend() {
        val mail = newDriver()
        // The end step of stop 2 asks for a three-field form; the test fills Pallets, Remarks and
        // Unloaded.
        val unload = stop(2, "Burgos") { add("Formulario", JsonArray().apply { add(form("Unload", Triple("Pallets", 2, false), Triple("Remarks", 7, false), Triple("Unloaded", 3, false))) }) }
        fleet.addTrip(mail, 4, 40, null, trip(stop(1, "Madrid").done(), unload))
        fix(42.34, -3.70)
        val trip = openTrip(mail, "4-40")
        // Looks up the row again on each call, since the list redraws as the stop changes state.
        fun card() = rows(trip, R.id.rvItems, 2)[1]
        card().findViewById<View>(R.id.llArrived).performClick()
        // Arriving enables start and disables arrive; the change is polled because it is not
        // immediate.
        waitFor("start enabled") { card().findViewById<View>(R.id.llStart).isEnabled && !card().findViewById<View>(R.id.llArrived).isEnabled }
        card().findViewById<View>(R.id.llStart).performClick()
        waitFor("end enabled") { card().findViewById<View>(R.id.llEnd).isEnabled }
        card().findViewById<View>(R.id.llEnd).performClick()
        val formDialog = latestDialog() as androidx.appcompat.app.AlertDialog
        formDialog.window!!.decorView.findViewWithTag<EditText>("Pallets").setText("33")
        formDialog.window!!.decorView.findViewWithTag<EditText>("Remarks").setText("two pallets broken")
        formDialog.window!!.decorView.findViewWithTag<EditText>("Unloaded").performClick()
        (latestDialog() as android.app.DatePickerDialog).run { updateDate(2026, 11, 5); getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick() }
        // Runs pending main-thread work so the chosen date is handled before the form is
        // confirmed.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        formDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // A finished stop hides its end button, and its progress label turns green.
        waitFor("stop finished") { card().findViewById<View>(R.id.llEnd).visibility == View.GONE }
        val bar = trip.findViewById<android.view.ViewGroup>(R.id.progress_bar_trip)
        assertEquals(ContextCompat.getColor(app, R.color.commonGreen), bar.getChildAt(1).findViewById<TextView>(R.id.lblPoint).currentTextColor)
        runSyncJob()
        waitFor("three updates") { fleet.records("activityUpdates").size == 3 }
        val ups = fleet.records("activityUpdates")
        // Three updates, one for each of arrive, start and end, recorded with tipo 0, 1 and 2 in
        // that order.
        assertEquals(listOf(0, 1, 2), ups.map { it["tipo"].asInt })
        // Each update carries stop number 2 and the fix's latitude 42.34.
        assertTrue(ups.all { it["trip"].asString == "4-40" && it["numero"].asInt == 2 && it["latitud"].asDouble == 42.34 })
        // The Pallets value is sent as a number, 33.0, not as the text typed.
        assertEquals(33.0, ups[2]["form"].asJsonObject["Items"].asJsonArray[0].asJsonObject["Value"].asDouble, 0.0)
        assertEquals("two pallets broken", ups[2]["form"].asJsonObject["Items"].asJsonArray[1].asJsonObject["Value"].asString)
        assertTrue(ups[2]["form"].asJsonObject["Items"].asJsonArray[2].asJsonObject["Value"].asString.startsWith("2026-12-05T"))
        assertTrue(fleet.trip(4, 40)["Ot"].asJsonObject["Actividades"].asJsonArray[1].asJsonObject.has("FechaFin"))
    }

    @Test
    fun undoLastStepOnScreenAndInBackend() {
        val mail = newDriver()
        // Stop 1 is built with done(finished = false), so its last step can be undone.
        fleet.addTrip(mail, 5, 50, null, trip(stop(1, "Madrid").done(finished = false), stop(2, "Burgos")))
        val trip = openTrip(mail, "5-50")
        moreAction(trip, 0, "undo")
        dialogButton(android.content.DialogInterface.BUTTON_POSITIVE)
        waitFor("undo sent") { fleet.records("activityUndos").isNotEmpty() }
        // The undo record carries tipo 1. Afterwards start is enabled again and the stub's
        // activity loses FechaInicio.
        assertEquals(1, fleet.records("activityUndos").single()["tipo"].asInt)
        waitFor("start enabled again") { rows(trip, R.id.rvItems, 2)[0].findViewById<View>(R.id.llStart).isEnabled }
        assertFalse(fleet.trip(5, 50)["Ot"].asJsonObject["Actividades"].asJsonArray[0].asJsonObject.has("FechaInicio"))
    }

    @Test
    fun navigateToStopOpensMapsWithItsCoordinates() {
        val mail = newDriver()
        fleet.addTrip(mail, 6, 60, null, trip(stop(1, "Madrid", 40.41, -3.70), stop(2, "Burgos")))
        val trip = openTrip(mail, "6-60")
        mapsApp()
        moreAction(trip, 0, "map")
        val nav = nextStarted(trip)
        // The coordinate is written from a Double, so -3.70 appears as -3.7.
        assertEquals("google.navigation:q=40.41,-3.7", nav.data.toString())
        assertEquals("com.google.android.apps.maps", nav.`package`)
    }

    @Test
    fun routeMapShowsStopsAndCurrentPosition() {
        val mail = newDriver()
        // The third stop has no coordinates and gets no marker.
        fleet.addTrip(mail, 7, 70, null, trip(stop(1, "Madrid", 40.41, -3.70), stop(2, "Burgos", 42.34, -3.70), stop(3, "Nowhere", null, null)))
        fix(41.0, -3.5)
        val list = openTrips(mail)
        rows(list, R.id.gridTrip, 1)[0].findViewById<View>(R.id.btnRoute).performClick()
        val map = follow(nextStarted(list)) as MapDriverActivity
        val markers = FakeMap.readyOn(map)
        // The markers are the two located stops in stop order, followed by the current position
        // from the fix.
        assertEquals(listOf(LatLng(40.41, -3.70), LatLng(42.34, -3.70), LatLng(41.0, -3.5)), markers)
    }

    @Test
    fun photoOfStopWithDocumentTypeReachesBackend() {
        fleet.addMaster(10, "Delivery note", "TIPO_DOC_OT")
        fleet.addMaster(11, "Damage", "TIPO_DOC_OT")
        val mail = newDriver()
        fleet.addTrip(mail, 8, 80, null, trip(stop(1, "Madrid"), stop(2, "Burgos")))
        fix(40.0, -3.0)
        val trip = openTrip(mail, "8-80")
        cameraApp()
        moreAction(trip, 1, "photo")
        grantCamera(trip)
        takePicture(trip)
        val docIntent = nextStarted(trip)
        val doc = follow(docIntent) as Documentation
        val types = doc.findViewById<Spinner>(R.id.spnDocumentType)
        // The document type is picked by master id 11, not by position.
        types.setSelection((0 until types.count).first { (types.getItemAtPosition(it) as DictionaryItemDTO).id == 11 })
        type(doc, R.id.edtObsDocumentacion, "broken seal")
        click(doc, R.id.btnOk)
        // The documentation screen's result is handed back to the trip screen by hand, which then
        // shows the upload snackbar.
        shadowOf(trip).receiveResult(docIntent, shadowOf(doc).resultCode, shadowOf(doc).resultIntent)
        waitFor("snackbar") { snackbarText(trip) == "Document uploaded" }
        runSyncJob()
        waitFor("photo sent") { fleet.records("photos").isNotEmpty() }
        val p = fleet.records("photos").single()
        assertEquals("8-80", p["trip"].asString)
        assertEquals(11, p["DocumentType"].asInt)
        assertEquals("broken seal", p["Comments"].asString)
        // The photo is tied to stop 2, the stop of row 1 where the action was taken.
        assertEquals(2, p["IdEtapa"].asInt)
        assertTrue(p["size"].asInt > 0)
    }

    @Test
    fun stopDetailsShowDatesWindowAddressCoordinatesAndRemarks() {
        val mail = newDriver()
        val s = stop(2, "Burgos", 42.34, -3.7) {
            addProperty("FechaInicioVentanaStr", "2030-05-06T08:00:00Z"); addProperty("FechaFinVentanaStr", "2030-05-06T12:00:00Z")
            addProperty("Provincia", "Castile"); addProperty("Pais", "ES")
            add("Observaciones", JsonArray().apply { add("Ring twice") })
        }
        fleet.addTrip(mail, 9, 90, null, trip(stop(1, "Madrid"), s))
        val trip = openTrip(mail, "9-90")
        moreAction(trip, 1, "detail")
        val details = follow(nextStarted(trip)) as TripDetailsActivity
        fun text(id: Int) = details.findViewById<TextView>(id).text.toString()
        // The wait for txtNumero to read "2" marks the details tab as loaded before its fields are
        // read.
        waitFor("details tab") { details.findViewById<TextView>(R.id.txtNumero)?.text?.toString() == "2" }
        // The expected start time is printed with the default DateFormat, so the check does not
        // depend on a fixed pattern.
        assertEquals(java.text.DateFormat.getInstance().format(java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-05-06 08:00")), text(R.id.txtFechaInicioVentana))
        // The address and postal code are not among the fields added above.
        assertEquals("Main St 2", text(R.id.txtDireccion))
        assertEquals("28002", text(R.id.txtCodigoPostal))
        assertEquals("42.34", text(R.id.txtLatitud))
        assertEquals("-3.7", text(R.id.txtLongitud))
        assertEquals("Ring twice", text(R.id.txtObservaciones))
    }
}
