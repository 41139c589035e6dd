/*
 * Drives the app's own screens to sign a trip's e-CMR documents, then checks what the stub e-doc
 * server stored. ecmrTrip builds a trip that pairs document numbers with GUIDs. The documents are
 * reached either through the trip details' e-CMR tab or through the e-CMR list in the trip menu.
 * Tapping a row opens the signing screen, and signFrom signs there and returns the result intent.
 * The signature in that intent is compared with the stored signatory entry; comments, the edit's
 * user and refusal dialogs are checked too.
 */
package com.belbefen.flota.ecmr

import android.app.Instrumentation
import android.os.Bundle
import com.belbefen.flota.R
import com.belbefen.flota.support.AppTest
import com.belbefen.flota.support.CARRIER
import com.belbefen.flota.support.DEVICE_ID
import com.belbefen.flota.support.dialogMessage
import com.belbefen.flota.support.ecmrDocument
import com.belbefen.flota.support.ecmrSetup
import com.belbefen.flota.support.ecmrTrip
import com.belbefen.flota.support.latestDialog
import com.belbefen.flota.support.moreAction
import com.belbefen.flota.support.openTrip
import com.belbefen.flota.support.rows
import com.belbefen.flota.support.signFrom
import com.belbefen.flota.support.signScreens
import com.belbefen.flota.support.snackbarText
import com.belbefen.flota.support.tapRow
import com.belbefen.flota.support.texts
import com.belbefen.flota.view.trip.details.TripDetailsActivity
import com.belbefen.flota.view.trip.ecmr.TripEcmrActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** A driver signs a trip's e-CMRs; the e-doc stand-in then holds the signature and the notes. */
class EcmrSignTest : AppTest() {
    @Before
    fun setUp() = ecmrSetup()

    private fun detail(id: UUID): JsonObject = edoc.document(id.toString()).getAsJsonObject("detail")

    /**
     * Picks the one signature of the given type and its one signatory; single fails the test if
     * either is missing or repeated.
     */
    private fun signature(id: UUID, type: String) = detail(id).getAsJsonArray("Signatures").map { it.asJsonObject }
        .single { it.get("Type").asString == type }.getAsJsonArray("Signatories").single().asJsonObject

    /** The trip's e-CMR list, reached from the trip screen's menu, once it shows [count] e-CMRs. */
    private fun ecmrList(mail: String, key: String, count: Int): TripEcmrActivity {
        val trip = openTrip(mail, key)
        shadowOf(trip).clickMenuItem(R.id.action_ecmr)
        // rows waits until the list shows count rows, so callers get a screen that is already
        // filled.
        return (follow(nextStarted(trip)) as TripEcmrActivity).also { rows(it, R.id.rvItems, count) }
    }

    @Test
    fun signFromTheActivityDetailsEcmrTab() {
        val mail = newDriver()
        val doc = ecmrDocument("CMR-30")
        val trip = openTrip(mail, ecmrTrip(mail, 30, 1, listOf("CMR-30" to doc)))
        moreAction(trip, 0, "detail")
        val details = follow(nextStarted(trip)) as TripDetailsActivity
        // Tab index 2 is the e-CMR tab; its list view only becomes shown after the tab is
        // selected, hence the wait.
        details.findViewById<TabLayout>(R.id.tabLayout2).getTabAt(2)!!.select()
        waitFor("the e-CMR tab") { details.findViewById<android.view.View?>(R.id.rvEcmr)?.isShown == true }
        assertEquals(listOf("CMR-30", "Vigo - Lyon 0"), texts(rows(details, R.id.rvEcmr, 1)[0]))
        tapRow(details, R.id.rvEcmr, 1)

        // btnOrigin signs as sender, so the notes become the single sender comment and the
        // signature is stored as type "1".
        val result = signFrom(details, "CMR-30", R.id.btnOrigin, "Ten pallets, sealed")
        waitFor("the confirmation") { snackbarText(details) == app.getString(R.string.process_ok) }
        assertEquals(result.getStringExtra("sign"), signature(doc, "1").get("SignatureImage").asString)
        assertEquals("Ten pallets, sealed", detail(doc).getAsJsonArray("SenderComments").single().asJsonObject.get("Description").asString)
        val user = edoc.document(doc.toString()).getAsJsonArray("edits").single().asJsonObject.getAsJsonObject("User")
        // The only edit records the driver's alias from the fleet server as userName, CARRIER as
        // actor and the device id.
        assertEquals(listOf(fleet.driver(mail).get("Alias").asString, CARRIER, DEVICE_ID), listOf("userName", "actorName", "userId").map { user.get(it).asString })
    }

    @Test
    fun ecmrTabIsRebuiltAfterRecreation() {
        val mail = newDriver()
        val trip = openTrip(mail, ecmrTrip(mail, 32, 1, listOf("CMR-32" to ecmrDocument("CMR-32"))))
        moreAction(trip, 0, "detail")
        val details = follow(nextStarted(trip)) as TripDetailsActivity
        details.findViewById<TabLayout>(R.id.tabLayout2).getTabAt(2)!!.select()
        waitFor("the e-CMR tab") { details.findViewById<android.view.View?>(R.id.rvEcmr)?.isShown == true }
        // Saves the details screen's state and rebuilds it from the same intent and that state;
        // the e-CMR tab must list the document again.
        val state = Bundle().also { Instrumentation().callActivityOnSaveInstanceState(details, it) }
        val again = Robolectric.buildActivity(TripDetailsActivity::class.java, details.intent).setup(state).get()
        again.findViewById<TabLayout>(R.id.tabLayout2).getTabAt(2)!!.select()
        waitFor("the e-CMR tab again") { again.findViewById<android.view.View?>(R.id.rvEcmr)?.isShown == true }
        assertEquals(listOf("CMR-32", "Vigo - Lyon 0"), texts(rows(again, R.id.rvEcmr, 1)[0]))
    }

    @Test
    fun signFromTheTripEcmrList() {
        val mail = newDriver()
        val first = ecmrDocument("CMR-31A")
        val second = ecmrDocument("CMR-31B")
        val screen = ecmrList(mail, ecmrTrip(mail, 31, 1, listOf("CMR-31A" to first, "CMR-31B" to second)), 2)
        assertEquals(listOf("CMR-31B", "Vigo - Lyon 1"), texts(rows(screen, R.id.rvItems, 2)[1]))
        tapRow(screen, R.id.rvItems, 2, 1)

        // btnDestination signs as consignee (type "3") with no notes, so no carrier comment is
        // stored and the other document stays unsigned.
        val result = signFrom(screen, "CMR-31B", R.id.btnDestination)
        waitFor("the confirmation") { snackbarText(screen) == app.getString(R.string.process_ok) }
        assertEquals(result.getStringExtra("sign"), signature(second, "3").get("SignatureImage").asString)
        assertEquals(0, detail(second).getAsJsonArray("CarrierComments").size())
        assertEquals(0, detail(first).getAsJsonArray("Signatures").size())
    }

    /** What the service refuses reaches the driver as a dialog, and nothing is signed. */
    @Test
    fun refusalsOfTheServiceAreShown() {
        val mail = newDriver()
        val doc = ecmrDocument("CMR-32")
        // The second entry's GUID is random, so the service holds no such document.
        val screen = ecmrList(mail, ecmrTrip(mail, 32, 1, listOf("CMR-32" to doc, "CMR-GONE" to UUID.randomUUID())), 2)

        // Tapping the unknown document shows the service's refusal and opens no signing screen.
        tapRow(screen, R.id.rvItems, 2, 1)   // the service holds no such document: no signing screen
        waitFor("the refusal") { dialogMessage() == "No such document" }
        assertEquals(0, signScreens(screen).size)
        latestDialog().dismiss()

        tapRow(screen, R.id.rvItems, 2)
        signFrom(screen, "CMR-32", R.id.btnOrigin)
        waitFor("the first signature") { detail(doc).getAsJsonArray("Signatures").size() == 1 }
        // The sender signs a second time; the refusal is shown and the stored signature count
        // stays at 1.
        tapRow(screen, R.id.rvItems, 2)   // the sender signs again
        signFrom(screen, "CMR-32", R.id.btnOrigin, "again")
        waitFor("the refusal") { dialogMessage() == "Sender has already signed" }
        assertEquals(1, detail(doc).getAsJsonArray("Signatures").size())
        latestDialog().dismiss()

        // Registering the client again with another secret makes the app's machine login fail,
        // which the driver sees as session_expired, with no signing screen.
        edoc.addClient("YOUR_CLIENT_ID", "changed")   // the machine login is refused
        tapRow(screen, R.id.rvItems, 2)
        waitFor("the refusal") { dialogMessage() == app.getString(R.string.session_expired) }
        assertEquals(0, signScreens(screen).size)
    }
}
