package com.belbefen.flota.ecmr

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.belbefen.flota.R
import com.belbefen.flota.support.AppTest
import com.belbefen.flota.support.CARRIER
import com.belbefen.flota.support.DEVICE_ID
import com.belbefen.flota.support.dialogMessage
import com.belbefen.flota.support.ecmrDocument
import com.belbefen.flota.support.ecmrSetup
import com.belbefen.flota.support.ecmrTrip
import com.belbefen.flota.support.openTrip
import com.belbefen.flota.support.shows
import com.belbefen.flota.support.signFrom
import com.belbefen.flota.support.tapRow
import com.belbefen.flota.support.texts
import com.belbefen.flota.view.trip.details.TripDetailsActivity
import com.belbefen.flota.view.trip.ecmr.TripEcmrActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

/** J30 and J31: a driver signs a trip's e-CMRs; the e-doc stand-in then holds the signature and the notes. */
class EcmrSignTest : AppTest() {
    @Before
    fun setUp() = ecmrSetup()

    private fun detail(id: UUID): JsonObject = edoc.document(id.toString()).getAsJsonObject("detail")

    private fun signature(id: UUID, type: String) = detail(id).getAsJsonArray("Signatures").map { it.asJsonObject }
        .single { it.get("Type").asString == type }.getAsJsonArray("Signatories").single().asJsonObject

    /** The trip's e-CMR list, reached from the trip screen's menu. */
    private fun ecmrList(mail: String, key: String): TripEcmrActivity {
        val trip = openTrip(mail, key)
        shadowOf(trip).clickMenuItem(R.id.action_ecmr)
        return follow(nextStarted(trip)) as TripEcmrActivity
    }

    @Test
    fun j30_signFromTheActivityDetailsEcmrTab() {
        val mail = newDriver()
        val doc = ecmrDocument("CMR-30")
        val trip = openTrip(mail, ecmrTrip(mail, 30, 1, listOf("CMR-30" to doc)))
        val rows = trip.findViewById<RecyclerView>(R.id.rvItems)
        tapRowView(rows, R.id.ivMore)
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewTripActions))   // "detail"
        val details = follow(nextStarted(trip)) as TripDetailsActivity
        details.findViewById<TabLayout>(R.id.tabLayout2).getTabAt(2)!!.select()
        waitFor("the e-CMR tab") { details.findViewById<RecyclerView?>(R.id.rvEcmr)?.isShown == true }
        assertTrue(texts(details.findViewById(R.id.rvEcmr)).containsAll(listOf("CMR-30", "Vigo - Lyon 0")))
        tapRow(details.findViewById(R.id.rvEcmr))

        val result = signFrom(details, R.id.btnOrigin, "Ten pallets, sealed")
        waitFor("the signature in the service") { detail(doc).getAsJsonArray("Signatures").size() == 1 }
        assertEquals(result.getStringExtra("sign"), signature(doc, "1").get("SignatureImage").asString)
        assertEquals("Ten pallets, sealed", detail(doc).getAsJsonArray("SenderComments").single().asJsonObject.get("Description").asString)
        val user = edoc.document(doc.toString()).getAsJsonArray("edits").single().asJsonObject.getAsJsonObject("User")
        assertEquals(listOf(fleet.driver(mail).get("Alias").asString, CARRIER, DEVICE_ID), listOf("userName", "actorName", "userId").map { user.get(it).asString })
        waitFor("the confirmation") { details.shows(app.getString(R.string.process_ok)) }
    }

    @Test
    fun j31_signFromTheTripEcmrList() {
        val mail = newDriver()
        val first = ecmrDocument("CMR-31A")
        val second = ecmrDocument("CMR-31B")
        val screen = ecmrList(mail, ecmrTrip(mail, 31, 1, listOf("CMR-31A" to first, "CMR-31B" to second)))
        val list = screen.findViewById<RecyclerView>(R.id.rvItems)
        waitFor("the trip's e-CMRs") { list.adapter?.itemCount == 2 }
        tapRow(list, 1)

        val result = signFrom(screen, R.id.btnDestination)
        waitFor("the confirmation") { screen.shows(app.getString(R.string.process_ok)) }
        assertEquals(result.getStringExtra("sign"), signature(second, "3").get("SignatureImage").asString)
        assertEquals(0, detail(second).getAsJsonArray("CarrierComments").size())
        assertEquals(0, detail(first).getAsJsonArray("Signatures").size())
    }

    /** What the service refuses reaches the driver as a dialog, and nothing is signed. */
    @Test
    fun refusalsOfTheServiceAreShown() {
        val mail = newDriver()
        val signedBySender = ecmrDocument("CMR-SIGNED")
        val missing = UUID.randomUUID()
        val screen = ecmrList(mail, ecmrTrip(mail, 32, 1, listOf("CMR-SIGNED" to signedBySender, "CMR-GONE" to missing)))
        val list = screen.findViewById<RecyclerView>(R.id.rvItems)
        waitFor("the trip's e-CMRs") { list.adapter?.itemCount == 2 }

        tapRow(list, 1)   // the service holds no such document: no signing screen
        waitFor("the refusal") { dialogMessage() == "No such document" }
        assertNull(shadowOf(screen).nextStartedActivity)
        ShadowDialog.getLatestDialog().dismiss()

        tapRow(list, 0)
        signFrom(screen, R.id.btnOrigin)
        waitFor("the first signature") { detail(signedBySender).getAsJsonArray("Signatures").size() == 1 }
        tapRow(list, 0)   // the sender signs again
        signFrom(screen, R.id.btnOrigin, "again")
        waitFor("the refusal") { dialogMessage() == "Sender has already signed" }
        assertEquals(1, detail(signedBySender).getAsJsonArray("Signatures").size())

        edoc.addClient("YOUR_CLIENT_ID", "changed")   // the machine login is refused
        ShadowDialog.getLatestDialog().dismiss()
        tapRow(list, 0)
        waitFor("the refusal") { dialogMessage() == app.getString(R.string.session_expired) }
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    private fun tapRowView(list: RecyclerView, viewId: Int) {
        waitFor("a row") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(viewId).performClick()
    }
}
