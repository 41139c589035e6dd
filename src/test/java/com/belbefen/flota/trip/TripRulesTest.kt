/*
 * Robolectric tests of trip rules and their error paths. Each test registers a driver, gives the
 * fleet a trip for that driver, and drives the app's trip screens through clicks, dialog buttons
 * and the sync job. It then checks the app's sync queue, local trips and files against what the
 * fleet recorded or holds. The private helpers drain started intents, count queued sync elements
 * of one type, and read the actions of a stop's menu.
 */
package com.belbefen.flota.trip

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbefen.flota.DAL.IElementsToSyncDAO
import com.belbefen.flota.R
import com.belbefen.flota.business.TripBusiness
import com.belbefen.flota.connection.IViajeApi
import com.belbefen.flota.support.*
import com.belbefen.flota.support.Trips.done
import com.belbefen.flota.support.Trips.form
import com.belbefen.flota.support.Trips.stop
import com.belbefen.flota.support.Trips.trip
import com.belbefen.flota.view.Documentation
import com.belbefen.flota.view.adapter.TripActivityDialogAdapter
import com.belbefen.flota.view.trip.BeforeTripCheckListActivity
import com.belbefen.flota.view.trip.ViajeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import stubs.fleet.StubServer

/** The rules and error paths the trip jobs rest on. */
class TripRulesTest : AppTest() {

    /**
     * Drains the shadow's queue of started intents until it returns null, so each call sees only
     * the intents started since the last drain.
     */
    private fun started(from: Activity) = generateSequence { shadowOf(from).nextStartedActivity }.toList()

    /**
     * Reads the DAO from Koin on each call, so waitFor can poll it, as it does after an arrival
     * tap.
     */
    private fun queued(type: String) = GlobalContext.get().get<IElementsToSyncDAO>().getAll().count { it.type == type }

    /** The actions a stop's "more" menu offers. */
    private fun actionsOf(trip: Activity, row: Int): List<String> {
        rows(trip, R.id.rvItems, 3)[row].findViewById<View>(R.id.ivMore).performClick()
        // The adapter is taken before the dialog is dismissed and read afterwards. It lists the
        // menu in display order, for example detail, map, photo, undo.
        val adapter = latestDialog().findViewById<RecyclerView>(R.id.recyclerViewTripActions).adapter as TripActivityDialogAdapter
        latestDialog().dismiss()
        return (0 until adapter.itemCount).map { adapter.getElement(it) }
    }

    @Test
    fun tripWithoutStopsIsMarkedNotValidAndDoesNotOpen() {
        val mail = newDriver()
        fleet.addTrip(mail, 1, 10, null, trip())
        val list = openTrips(mail)
        // The card is looked up on the navigation_finish tab, where the trip with no stops is
        // listed.
        list.findViewById<BottomNavigationView>(R.id.navigation2).selectedItemId = R.id.navigation_finish
        val card = rows(list, R.id.gridTrip, 1).single()
        assertEquals("1-10 (Order not valid)", card.findViewById<TextView>(R.id.txtOtId).text.toString())
        card.performClick()
        assertEquals("Order not valid", dialogMessage())
        // Tapping shows only the dialog: no activity intent was started.
        assertTrue(started(list).none { it.component != null })
    }

    @Test
    fun checklistCancelledSendsNothingAndOnceDoneIsNotAskedAgain() {
        val mail = newDriver()
        val checklist = JsonArray().apply { add(form("Tractor", Triple("Brakes", 6, true))); add(form("Trailer", Triple("Doors", 6, false))) }
        fleet.addTrip(mail, 2, 20, null, trip(stop(1, "Madrid"), stop(2, "Burgos")) { add("CheckList", checklist) })
        val list = openTrips(mail)
        // Taps the only card and follows the intent it started, so each call shows what the app
        // opens at that moment.
        fun tapCard(): Activity {
            rows(list, R.id.gridTrip, 1).single().performClick()
            return follow(nextStarted(list))
        }
        val first = tapCard() as BeforeTripCheckListActivity
        click(first, R.id.btnCancel)
        assertTrue(first.isFinishing)
        assertEquals(0, queued("CHECKLIST"))
        // The cancelled checklist is asked for again on the next tap.
        val second = tapCard() as BeforeTripCheckListActivity
        click(second, R.id.btnAccept)   // every answer left off: nothing critical
        assertEquals(ViajeActivity::class.java.name, nextStarted(second).component!!.className)
        assertFalse(localTrip("2-20").blocked)
        // Once the checklist is accepted, the card opens the trip screen without it.
        assertTrue(tapCard() is ViajeActivity)
        // The checklist reaches the fleet only through the sync job; the office OT then holds
        // Blocked false.
        runSyncJob()
        waitFor("checklist sent") { fleet.records("checklists").isNotEmpty() }
        assertFalse(fleet.trip(2, 20)["Ot"].asJsonObject["Blocked"].asBoolean)
    }

    @Test
    fun onlyTheNextStepIsOfferedUndoOnlyOnTheLastTouchedStopAndCancelledFormRecordsNothing() {
        val mail = newDriver()
        // Stop 1 is done, and stop 2 is done except for its finish. That makes stop 2 the last
        // touched stop, with end as its next step.
        val unload = stop(2, "Burgos").done(finished = false)
        unload.add("Formulario", JsonArray().apply { add(form("Unload", Triple("Pallets", 2, false))) })
        fleet.addTrip(mail, 3, 30, null, trip(stop(1, "Madrid").done(), unload, stop(3, "Bilbao")))
        val trip = openTrip(mail, "3-30")
        val card = rows(trip, R.id.rvItems, 3)[1]
        assertEquals(listOf(false, false, true), listOf(R.id.llArrived, R.id.llStart, R.id.llEnd).map { card.findViewById<View>(it).isEnabled })
        // Undo belongs only to the last touched stop: not stop 1, finished earlier, and not stop
        // 3, untouched.
        assertEquals(listOf("detail", "map", "photo"), actionsOf(trip, 0))
        assertEquals(listOf("detail", "map", "photo", "undo"), actionsOf(trip, 1))
        assertEquals(listOf("detail", "map", "photo"), actionsOf(trip, 2))
        // Answering the end step's dialog with its negative button must leave end enabled and
        // queue nothing.
        card.findViewById<View>(R.id.llEnd).performClick()
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(rows(trip, R.id.rvItems, 3)[1].findViewById<View>(R.id.llEnd).isEnabled)
        assertEquals(0, queued("UPDATEACTIVITYSTATUS"))
    }

    @Test
    fun navigationNeedsCoordinatesAndAMapsApp() {
        val mail = newDriver()
        fleet.addTrip(mail, 4, 40, null, trip(stop(1, "Madrid", null, null), stop(2, "Burgos"), stop(3, "Bilbao")))
        val trip = openTrip(mail, "4-40")
        moreAction(trip, 0, "map")
        assertEquals("This place has no valid coordinates", dialogMessage())
        // Stop 2 has coordinates, so it fails on the missing maps app instead.
        moreAction(trip, 1, "map")
        assertEquals("No map app is installed", dialogMessage())
        assertTrue(started(trip).none { it.data?.scheme == "google.navigation" })
    }

    @Test
    fun undoRefusedByBackendIsShownInADialog() {
        val mail = newDriver()
        fleet.addTrip(mail, 5, 50, null, trip(stop(1, "Madrid").done(started = false, finished = false), stop(2, "Burgos"), stop(3, "Bilbao")))
        val trip = openTrip(mail, "5-50")
        // After officeTakesBack, the confirmed undo fails with the notfound404 text, and the fleet
        // keeps no undo record.
        officeTakesBack(5, 50)
        moreAction(trip, 0, "undo")
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        waitFor("error dialog") { dialogMessage() == app.getString(R.string.notfound404) }
        assertTrue(fleet.records("activityUndos").isEmpty())
    }

    @Test
    fun photoIsDroppedWhenCameraIsCancelledOrNoDocumentTypesExist() {
        val mail = newDriver()
        fleet.addTrip(mail, 6, 60, null, trip(stop(1, "Madrid"), stop(2, "Burgos"), stop(3, "Bilbao")))
        val trip = openTrip(mail, "6-60")
        cameraApp()
        moreAction(trip, 0, "photo")
        grantCamera(trip)
        // A cancelled camera result drops the photo: nothing is started afterwards.
        takePicture(trip, ok = false)
        assertTrue(started(trip).none { it.component != null })
        moreAction(trip, 0, "photo")
        grantCamera(trip)
        takePicture(trip)
        val docIntent = nextStarted(trip)
        val doc = follow(docIntent) as Documentation
        assertEquals("The lists needed for this screen are not available yet", dialogMessage())
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(doc.isFinishing)
        // Robolectric does not deliver the closed screen's result by itself, so it is handed back
        // here; even then no photo is queued.
        shadowOf(trip).receiveResult(docIntent, shadowOf(doc).resultCode, shadowOf(doc).resultIntent)
        assertEquals(0, queued("SENDPHOTO"))
        assertNull(snackbarText(trip))
    }

    @Test
    fun datesOnlySyncBeforeAnUndoSendsTheQueuedStepAndDeletesItsFile() {
        val mail = newDriver()
        fleet.addTrip(mail, 6, 60, null, trip(stop(1, "Madrid"), stop(2, "Burgos")))
        val trip = openTrip(mail, "6-60")
        rows(trip, R.id.rvItems, 2)[0].findViewById<View>(R.id.llArrived).performClick()
        waitFor("arrival queued") { queued("UPDATEACTIVITYSTATUS") == 1 }
        // The queued element's payload is a file named after its dateInserted value.
        val file = java.io.File(app.filesDir, "${GlobalContext.get().get<IElementsToSyncDAO>().getAll().single { it.type == "UPDATEACTIVITYSTATUS" }.dateInserted}.json")
        assertTrue(file.exists())
        // This is an undo while the arrival is still queued: the arrival must reach the fleet
        // before the undo, and afterwards both its queue entry and its file are gone.
        moreAction(trip, 0, "undo")
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        waitFor("undo sent after the sync") { fleet.records("activityUndos").any { it["trip"].asString == "6-60" } }
        assertTrue(fleet.records("activityUpdates").any { it["trip"].asString == "6-60" })
        assertEquals(0, queued("UPDATEACTIVITYSTATUS"))
        assertFalse(file.exists())
    }

    @Test
    fun refreshSkipsATripWithoutContentAndStoresTheOnesAfterIt() {
        val mail = newDriver()
        fleet.addTrip(mail, 1, 11, null, trip(stop(1, "Lugo"), stop(2, "Vigo")))
        loginToMenu(mail)
        val koin = GlobalContext.get()
        val api = koin.get<IViajeApi>()
        // the backend lists a trip with no content before the driver's trip
        val listed = object : IViajeApi by api {
            override fun index() = api.index().let { it.copy(serverResponse = JsonArray().apply {
                add(StubServer.json("""{"Id":10,"Ide":1}""")); addAll(JsonParser.parseString(it.serverResponse).asJsonArray) }.toString()) }
        }
        TripBusiness(listed, koin.get(), koin.get(), koin.get(), koin.get(), koin.get()).refresh(app)
        // Trip 1-11, listed after the entry with no content, is still stored locally.
        assertEquals(11, localTrip("1-11").id)
    }
}
