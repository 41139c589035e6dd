/*
 * Exercises the trip list's hook and order flows against the `fleet` backend. A trailer is hooked
 * through a typed plate or a scanned code, and a transport order is self-assigned by choosing
 * client, origin and destination. Hook tests seed an unassigned trip and a GPS fix, then open the
 * hook menu with `hookMenu`. Each test ends by checking the backend's trip data or the records
 * kept for the driver.
 */
package com.belbefen.flota.trip

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.belbefen.flota.R
import com.belbefen.flota.support.*
import com.belbefen.flota.view.trip.ViajesActivity
import com.belbefen.flota.view.trip.assignorder.AssignOrderActivity
import com.belbefen.flota.view.trip.previewhook.PreviewHookActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.fleet.StubServer.json

/** Hook a trailer (typed plate or scanned code) and self-assign a transport order, from the trip list. */
class HookAndOrderTest : AppTest() {
    /**
     * A null driver leaves the trip unassigned, so it can be offered for hooking. The trailer
     * plate replaces the default one that `Trips.trip` sets.
     */
    private fun freeTrip(ide: Int, id: Int, plate: String) = fleet.addTrip(null, ide, id, null, Trips.trip(
        Trips.stop(1, "Madrid", 40.42, -3.70) { add("Mercancias", com.google.gson.JsonArray().apply { add(TripsPart2.goods("ALB-1", client = "ACME Foods")) }) },
        Trips.stop(2, "Valencia", 39.47, -0.38)) { addProperty("Remolque1", plate) })

    /**
     * This taps the hook button, then the option labelled with string resource `option` in the
     * dialog that opens.
     */
    private fun hookMenu(list: ViajesActivity, option: Int) {
        click(list, R.id.btnHook)
        dialogOptions(list.getString(option))
    }

    @Test
    fun trailerHookedByTypedPlateAfterPreview() {
        val mail = newDriver()
        freeTrip(30, 301, "5678-XYZ")
        // This GPS fix lies close to the Madrid pick-up of the seeded trip.
        fix(40.45, -3.69)
        val list = openTrips(mail)
        hookMenu(list, R.string.hook)
        val plateDialog = latestDialog()
        plateDialog.findViewById<Button>(R.id.btnAccept).performClick()
        // Accepting an empty plate sets `mandatoryfield` as the field's error.
        assertEquals(list.getString(R.string.mandatoryfield), plateDialog.findViewById<EditText>(R.id.txtTitle).error)
        // The typed "5678 xyz" differs from the stored "5678-XYZ" in case and separator, yet one
        // candidate is expected, so the lookup must match across that difference.
        plateDialog.findViewById<EditText>(R.id.txtTitle).setText("5678 xyz")
        plateDialog.findViewById<Button>(R.id.btnAccept).performClick()

        waitFor("candidates") { ShadowAlertDialog.getLatestAlertDialog()?.listView?.adapter?.count == 1 }
        val candidates = ShadowAlertDialog.getLatestAlertDialog()
        val row = candidates.listView.adapter.getView(0, null, candidates.listView)
        // The candidate row shows origin and destination joined by " - ", and the client name from
        // the pick-up's goods.
        assertEquals("Madrid - Valencia", row.findViewById<TextView>(R.id.text1).text.toString())
        assertEquals("ACME Foods", row.findViewById<TextView>(R.id.text3).text.toString())
        shadowOf(candidates).clickOnItem(0)
        val preview = follow(started(list, PreviewHookActivity::class.java))
        assertEquals("Valencia", preview.findViewById<TextView>(R.id.txtDestination).text.toString())
        click(preview, R.id.btnOk)
        dialogSaying(preview.getString(R.string.process_ok)).press()
        assertTrue(preview.isFinishing)
        assertEquals(mail, fleet.trip(30, 301).get("Driver").asString)
        // Hooking assigns the trip's Driver to this driver and leaves exactly one hook record,
        // keyed "30-301".
        assertEquals("30-301", mine("hooks", mail).single().get("trip").asString)
    }

    @Test
    fun scannedPlateWithoutCandidatesSaysHookingIsNotPossible() {
        val mail = newDriver()
        freeTrip(30, 302, "7777-AAA")
        fix(40.45, -3.69)
        val list = openTrips(mail)
        // Each call reopens the hook menu with the QR option and returns the scanner intent this
        // opens.
        fun scan(): Intent {
            hookMenu(list, R.string.hook_truck_QR)
            return generateSequence { shadowOf(list).nextStartedActivity }.first { it.action == "com.google.zxing.client.android.SCAN" }
        }
        // Backing out of the scanner looks nothing up.
        shadowOf(list).receiveResult(scan(), Activity.RESULT_CANCELED, null)
        // After a cancelled scan, the loading indicator is not made visible.
        assertNotEquals(android.view.View.VISIBLE, list.findViewById<android.view.View>(R.id.pbLoading).visibility)
        // The code "0000-NONE" matches no free trip, so the `hooking_not_possible` dialog must
        // appear and no hook record is kept.
        shadowOf(list).receiveResult(scan(), Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "0000-NONE"))
        dialogSaying(list.getString(R.string.hooking_not_possible))
        assertTrue(mine("hooks", mail).isEmpty())
    }

    @Test
    fun orderSelfAssignedThroughClientOriginDestinationAndForm() {
        val mail = newDriver()
        // This seeds one order for ACME Foods from Madrid to Valencia, the three rows tapped
        // below.
        fleet.addOrder(json("""{"IDE":40,"Id":401,"Cliente":"ACME","EmpEmpresa":5,"EmpRazonSocial":"ACME Foods",
            "DirOrgPoblacion":"Madrid","DirDesPoblacion":"Valencia","DirOrgNombre":"ACME Madrid","DirDesNombre":"ACME Valencia"}"""))
        val list = openTrips(mail)
        menuAction(list, R.id.action_order)
        val assign = follow(started(list, AssignOrderActivity::class.java))
        tapRow(assign, R.id.rvItems, "ACME Foods")
        tapRow(assign, R.id.rvItems, "Madrid")
        tapRow(assign, R.id.rvItems, "Valencia")
        // The selection label joins client, origin and destination with dashes once all three have
        // been chosen.
        waitFor("orders") { assign.findViewById<TextView>(R.id.txtSelected).text.toString() == "ACME Foods-Madrid-Valencia" }
        // The first order row opens the form dialog that is read next.
        clickItem(assign, R.id.rvItems, 0)
        val form = latestDialog()
        form.findViewById<EditText>(R.id.txtDeliveryNote).setText("ALB-40")
        form.findViewById<EditText>(R.id.txtWeight).setText("1200")
        form.findViewById<EditText>(R.id.txtTrailer).setText("9999-TRL")
        form.findViewById<Button>(R.id.btnOk).performClick()
        dialogSaying(assign.getString(R.string.process_ok)).press()
        assertTrue(assign.isFinishing)
        val rec = mine("orderAssignments", mail).single()
        assertEquals("ALB-40", rec.get("Albaran").asString)
        assertEquals(1200, rec.get("Peso").asInt)
        // The trailer typed in the form is written into the backend order's Remolque1.
        assertEquals("9999-TRL", fleet.trip(40, 401).getAsJsonObject("Ot").get("Remolque1").asString)
    }

    @Test
    fun noOrdersToAssignSaysSoAndCloses() {
        val mail = newDriver()
        val list = openTrips(mail)
        menuAction(list, R.id.action_order)
        val assign = follow(started(list, AssignOrderActivity::class.java))
        // No order was seeded, so the screen shows `no_orders_avaibable`. Confirming the message
        // closes the screen.
        dialogSaying(assign.getString(R.string.no_orders_avaibable)).press()
        assertTrue(assign.isFinishing)
    }
}
