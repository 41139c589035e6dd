/*
 * Tests the trip screen's options menu: trip documents, paged notifications with pushed messages
 * marked read, unhooking at a change point or at the current position, assigning a lorry template,
 * and rejecting the trip. Each test sets up stub backend data, opens a trip screen for a new
 * driver and drives one menu item. It then checks the dialogs, the activities started and what the
 * stub recorded. The refusal cases change the stub's trip before confirming and check that the app
 * keeps its state and stays usable.
 */
package com.belbefen.flota.trip

import android.content.Intent
import android.view.WindowManager
import android.widget.Spinner
import com.belbefen.flota.R
import com.belbefen.flota.business.ITripBusiness
import com.belbefen.flota.support.*
import com.belbefen.flota.view.message.DriverNotificationActivity
import com.belbefen.flota.view.trip.ListDocumentationActivity
import com.belbefen.flota.view.trip.ViajeActivity
import com.belbefen.flota.dto.NotificationType
import com.google.firebase.messaging.RemoteMessage
import com.midanex.commonlibgoogle.fcm.SeseFirebaseMessagingService
import org.junit.Assert.*
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.fleet.StubServer.json
import java.io.File

/** The trip screen's options menu (documents, notifications, unhook, lorry, reject). */
class TripActionsTest : AppTest() {
    /**
     * Adds trip 24-101 (by default) with goods "ALB-1" for the driver and opens it; the trip key
     * is "$ide-$id", here "24-101".
     */
    private fun tripOf(mail: String, ide: Int = 24, id: Int = 101) =
        fleet.addTrip(mail, ide, id, null, TripsPart2.ot(TripsPart2.goods("ALB-1"))).let { openTrip(mail, "$ide-$id") as ViajeActivity }

    @Test
    fun documentsListedAndTappedOneOpensInAViewer() {
        val mail = newDriver()
        fleet.addTripDocument(24, 101, "cmr.pdf", "%PDF-1.4 cmr".toByteArray(), "CMR")
        // A file with an unknown extension, used to reach the cannot-view dialog.
        fleet.addTripDocument(24, 101, "notes.qqq", "x".toByteArray(), "Odd")
        val trip = tripOf(mail)
        menuAction(trip, R.id.action_document)
        val docs = follow(started(trip, ListDocumentationActivity::class.java))
        // Rows follow the order the documents were added, so row 1 is notes.qqq and row 0 is
        // cmr.pdf.
        clickItem(docs, R.id.rvItems, 1)
        dialogSaying(docs.getString(R.string.file_not_view)).press()
        clickItem(docs, R.id.rvItems, 0)
        var view: Intent? = null
        // Drains started activities until one has ACTION_VIEW; generateSequence stops when
        // nextStartedActivity returns null, so firstOrNull is null until the viewer has been
        // started.
        waitFor("the viewer") { view = generateSequence { shadowOf(docs).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }; view != null }
        assertEquals("application/pdf", view!!.type)
        // The document is stored under the app's files dir in docs, byte for byte as the stub
        // served it.
        assertEquals("%PDF-1.4 cmr", File(docs.filesDir, "docs/cmr.pdf").readText())
    }

    @Test
    fun notificationsArePagedAndPushedMessagesMarkedRead() {
        val mail = newDriver()
        // 21 trip messages, one more than the first page of 20 checked below.
        repeat(21) { fleet.addMessage(mail, "Notice $it", "Office", 24, 101) }
        val trip = tripOf(mail)
        val pushed = fleet.addMessage(mail, "Call the office", "Office", null, null)
        // The push is fed straight into the messaging service with the MESSAGE type and the
        // message's JSON, as a delivered push would be.
        Robolectric.buildService(SeseFirebaseMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("x").addData("notificationType", NotificationType.MESSAGE.type.toString())
                .addData("message", pushed.toString()).build())
        val id = pushed.get("Id").asString
        // Reads the stub's StatusTyped for the pushed message on each call, so the waits below see
        // fresh values.
        fun status() = fleet.messages(mail).first { it.get("Id").asString == id }.get("StatusTyped").asString
        // After the push the stub shows status 3, awaited as received; after the sync job it shows
        // 4, awaited as read.
        waitFor("message received") { status() == "3" }
        menuAction(trip, R.id.action_notifications)
        val list = follow(started(trip, DriverNotificationActivity::class.java))
        val rv = list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvItems)
        waitFor("first page") { rv.adapter?.itemCount == 20 }
        // Pulling to refresh loads the next page, bringing the list from 20 to 21 rows.
        pullToRefresh(list, R.id.svItems)
        waitFor("second page") { rv.adapter?.itemCount == 21 }
        runSyncJob()
        waitFor("message read") { status() == "4" }
    }

    @Test
    fun unhookAtTheNearbyChangePointClosesTheTripWithItsMessage() {
        val mail = newDriver()
        fleet.addChangePoint(json("""{"Id":7,"Nombre":"Alcobendas base","Latitud":40.54,"Longitud":-3.64}"""))
        // Change point 7 lies close to the fix below and 8 far away, so the nearby one should be
        // preselected.
        fleet.addChangePoint(json("""{"Id":8,"Nombre":"Sevilla base","Latitud":37.38,"Longitud":-5.98}"""))
        fix(40.53, -3.65)
        fleet.addTrip(mail, 24, 101, null, TripsPart2.ot())
        val list = openTrips(mail)
        // The trip is opened from the list, not by tripOf, so the list is there to receive the
        // trip screen's result.
        rows(list, R.id.gridTrip, 1)[0].performClick()
        val trip = follow(nextStarted(list))
        menuAction(trip, R.id.action_unHook)
        dialogSaying(trip.getString(R.string.sure_unhook)).press()
        waitFor("change points") { latestDialog().findViewById<Spinner>(R.id.spDialog) != null }
        val picker = latestDialog()
        assertEquals("Alcobendas base", (picker.findViewById<Spinner>(R.id.spDialog).selectedView as android.widget.TextView).text)
        picker.press()
        waitFor("unhook recorded") { mine("unhooks", mail).isNotEmpty() }
        // The unhook is recorded against the preselected change point 7.
        assertEquals(7, mine("unhooks", mail)[0].get("idDireccion").asInt)
        waitFor("trip screen closed") { trip.isFinishing }
        val result = shadowOf(trip).resultIntent
        // The trip screen's result is handed to the list by hand so the list can show the
        // correct_unhook message.
        shadowOf(list).receiveResult(Intent(list, ViajeActivity::class.java), shadowOf(trip).resultCode, result)
        waitFor("unhook message") { shows(list, list.getString(R.string.correct_unhook)) }
    }

    @Test
    fun unhookAtMyPositionWhenNoChangePointIsChosen() {
        val mail = newDriver()
        fleet.addChangePoint(json("""{"Id":8,"Nombre":"Sevilla base","Latitud":37.38,"Longitud":-5.98}"""))
        fix(41.38, 2.17)   // no change point within reach: "my position" comes preselected
        val trip = tripOf(mail)
        menuAction(trip, R.id.action_unHook)
        dialogSaying(trip.getString(R.string.sure_unhook)).press()
        waitFor("change points") { latestDialog().findViewById<Spinner>(R.id.spDialog) != null }
        latestDialog().press()
        waitFor("unhook recorded") { mine("unhooks", mail).isNotEmpty() }
        val rec = mine("unhooks", mail)[0]
        // With no change point chosen, the record has no idDireccion and carries the fix's
        // coordinates instead.
        assertFalse(rec.has("idDireccion"))
        assertEquals(41.38, rec.get("latitud").asDouble, 1e-6)
        assertEquals(2.17, rec.get("longitud").asDouble, 1e-6)
    }

    /** A new driver's trip with one lorry template offered, its template picker open. */
    private fun openLorryPicker(): Pair<String, ViajeActivity> {
        val mail = newDriver()
        fleet.addLorryTemplate(json("""{"Id":3,"Nombre":"Tautliner 40t","Origen":28,"Destino":50}"""))
        val trip = tripOf(mail)
        menuAction(trip, R.id.action_lorry)
        waitFor("templates") { latestDialog().findViewById<Spinner>(R.id.spDialog) != null }
        // Returns the driver's mail and the trip screen, with the template dialog showing.
        return mail to trip
    }

    @Test
    fun lorryTemplateMustBeChosenThenIsAssigned() {
        val (mail, trip) = openLorryPicker()
        val picker = latestDialog()
        // Confirming with the prompt entry shows select_train and records nothing.
        picker.press()   // the "select a vehicle combination" entry is still chosen
        dialogSaying(trip.getString(R.string.select_train)).press()
        assertTrue(mine("lorries", mail).isEmpty())
        menuAction(trip, R.id.action_lorry)
        // Waits for a new picker, not the one already closed, before selecting.
        waitFor("templates again") { latestDialog().let { it != picker && it.findViewById<Spinner>(R.id.spDialog) != null } }
        // Index 0 is the prompt entry, so 1 is the only template, "Tautliner 40t".
        latestDialog().findViewById<Spinner>(R.id.spDialog).setSelection(1)
        latestDialog().press()
        waitFor("lorry recorded") { mine("lorries", mail).isNotEmpty() }
        assertEquals("Tautliner 40t", fleet.trip(24, 101).getAsJsonObject("Lorry").get("Nombre").asString)
        waitFor("trip screen closed") { trip.isFinishing }
    }

    @Test
    fun lorryRefusedByBackendIsShownAndTheScreenAnswersAgain() {
        val (_, trip) = openLorryPicker()
        latestDialog().findViewById<Spinner>(R.id.spDialog).setSelection(1)
        // The office takes the trip back before confirming, so the backend refuses the lorry.
        officeTakesBack(24, 101)
        latestDialog().press()
        waitFor("error dialog") { dialogMessage() == app.getString(R.string.notfound404) }
        // Once the error is shown the trip window no longer carries FLAG_NOT_TOUCHABLE, so it
        // takes touches again.
        assertEquals(0, trip.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    @Test
    fun rejectedSegmentIsRecordedAndTheLocalTripGoes() {
        val mail = newDriver()
        val trip = tripOf(mail)
        menuAction(trip, R.id.action_reject)
        // Confirms the rejection; process_ok follows once the backend has accepted it.
        ShadowDialog.getLatestDialog().press()
        dialogSaying(trip.getString(R.string.process_ok)).press()
        assertTrue(fleet.trip(24, 101).get("Rejected").asBoolean)
        // The local copy of the trip is removed: ITripBusiness, taken from Koin, no longer finds
        // 24-101.
        assertNull(GlobalContext.get().get<ITripBusiness>().getByViaje("24-101"))
        assertTrue(trip.isFinishing)
    }

    @Test
    fun rejectRefusedByTheBackendKeepsTheTrip() {
        val mail = newDriver()
        val trip = tripOf(mail)
        // Re-adding the trip with no driver leaves it unassigned on the stub, so the rejection is
        // refused.
        fleet.addTrip(null, 24, 101, null, TripsPart2.ot())   // the office took the trip back
        menuAction(trip, R.id.action_reject)
        ShadowDialog.getLatestDialog().press()
        waitFor("error shown") { latestDialog().message() == "The trip is not assigned to this driver" }
        // On refusal the local trip is kept and the screen stays open.
        assertNotNull(GlobalContext.get().get<ITripBusiness>().getByViaje("24-101"))
        assertFalse(trip.isFinishing)
    }
}
