/*
 * Exercises a stop's goods lines from the trip details screen end to end. The tests add a line
 * with a scanned delivery note, then modify and delete a line, photograph a package's document,
 * and open a delivery line's extra information. Each test creates a driver and a trip on `fleet`,
 * then opens the goods tab through `openGoods`. Changes are confirmed in forms, then `runSyncJob`
 * runs and the records kept for that driver are checked. The trip data the backend holds is
 * checked too.
 */
package com.belbefen.flota.trip

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.belbefen.flota.R
import com.belbefen.flota.support.*
import com.belbefen.flota.support.Trips.done
import com.belbefen.flota.view.Documentation
import com.belbefen.flota.view.trip.details.TripDetailsMoreInfoActivity
import com.google.gson.JsonArray
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Goods lines of a stop (add with a scanned note, modify, delete), a goods document photo, more info. */
class GoodsTest : AppTest() {
    /**
     * This reads the goods of the first stop (the Madrid pick-up that `TripsPart2.ot` builds) from
     * the backend's copy of trip ide/id, nested under "Ot".
     */
    private fun goodsOnBackend(ide: Int, id: Int) =
        fleet.trip(ide, id).getAsJsonObject("Ot").getAsJsonArray("Actividades")[0].asJsonObject.getAsJsonArray("Mercancias")

    /**
     * The form is fetched anew on each call, so after the scanner returns, fields are read from
     * whichever dialog is now latest.
     */
    private fun form() = latestDialog()
    private fun field(id: Int) = form().findViewById<EditText>(id)

    @Test
    fun addedLineWithAScannedNoteReachesTheBackend() {
        val mail = newDriver()
        fleet.addTrip(mail, 24, 201, null, TripsPart2.ot(TripsPart2.goods("ALB-1")))
        val g = openGoods(mail, "24-201")
        val details = g.details
        val row = g.row
        row.findViewById<android.view.View>(R.id.btnAddGood).performClick()
        form().findViewById<Button>(R.id.btnAceptarNuevaMercancia).performClick()
        // Accepting with an empty note field sets `invalid_field` as the field's error and leaves
        // the details screen open.
        assertEquals(details.getString(R.string.invalid_field), field(R.id.txtClave).error)
        assertFalse(details.isFinishing)

        form().findViewById<android.view.View>(R.id.btnScanCode2).performClick()
        // Started intents are drained until the zxing SCAN action. The SCAN_RESULT extra "ALB-9"
        // must then appear in the note field.
        val scan = generateSequence { shadowOf(details).nextStartedActivity }.first { it.action == "com.google.zxing.client.android.SCAN" }
        shadowOf(details).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "ALB-9"))
        assertEquals("ALB-9", field(R.id.txtClave).text.toString())
        field(R.id.txtPeso).setText("300")
        field(R.id.txtCantidad).setText("4")
        form().findViewById<Button>(R.id.btnAceptarNuevaMercancia).performClick()
        // A valid line closes the details screen.
        assertTrue(details.isFinishing)

        runSyncJob()
        waitFor("goods added") { mine("goods", mail).any { it.get("operation").asString == "Add" } }
        // `single` also asserts that exactly one line with note ALB-9 reached the backend. Weight
        // 300 maps to PesoBruto and quantity 4 to Elementos.
        val added = goodsOnBackend(24, 201).map { it.asJsonObject }.single { it.get("Albaran").asString == "ALB-9" }
        assertEquals(300, added.get("PesoBruto").asInt)
        assertEquals(4, added.get("Elementos").asInt)
    }

    @Test
    fun modifiedThenDeletedLineReachesTheBackend() {
        val mail = newDriver()
        fleet.addTrip(mail, 24, 202, null, TripsPart2.ot(TripsPart2.goods("ALB-1")))
        val g = openGoods(mail, "24-202")
        val details = g.details
        val row = g.row
        row.performClick()
        dialogOptions(details.getString(R.string.update))
        // The form is prefilled with "100", the PesoBruto that `TripsPart2.goods` sets.
        assertEquals("100", field(R.id.txtPeso).text.toString())
        field(R.id.txtPeso).setText("250")
        form().findViewById<Button>(R.id.btnAceptarNuevaMercancia).performClick()
        assertTrue(details.isFinishing)

        // The earlier details screen has finished, so the goods tab is reopened from the same trip
        // screen before the row is tapped again.
        val again = goodsFrom(g.trip).also { it.row.performClick() }.details
        dialogOptions(again.getString(R.string.delete))
        dialogSaying(again.getString(R.string.sure)).press()

        runSyncJob()
        // The driver's goods records must be exactly Modify followed by Delete, in that order.
        waitFor("goods modified and deleted") { mine("goods", mail).map { it.get("operation").asString } == listOf("Modify", "Delete") }
        assertEquals(JsonArray(), goodsOnBackend(24, 202))
        // The Modify record keeps the note it was made from ("ALB-1") and carries the new weight
        // of 250.
        assertEquals("ALB-1", mine("goods", mail)[0].get("AlbaranOriginal").asString)
        assertEquals(250, mine("goods", mail)[0].getAsJsonObject("Mercancia").get("PesoBruto").asInt)
    }

    @Test
    fun photoOfAGoodsDocumentGoesWithItsOrderAndNote() {
        val mail = newDriver()
        // Master 1 of type TIPO_DOC_OT is the document type the photo record must carry.
        fleet.addMaster(1, "Delivery note", "TIPO_DOC_OT")
        fleet.addTrip(mail, 24, 203, null, TripsPart2.ot(TripsPart2.goods("ALB-7", pedido = "P77")))
        cameraApp()
        val g = openGoods(mail, "24-203")
        val details = g.details
        val row = g.row
        packageRow(row).performClick()
        dialogOptions(details.getString(R.string.take_photo))
        grantCamera(details)
        takePictureAs(details, "detail.jpg")
        val docIntent = started(details, Documentation::class.java)
        val doc = follow(docIntent)
        type(doc, R.id.edtObsDocumentacion, "Signed copy")
        click(doc, R.id.btnOk)
        // The Documentation screen's result code and intent are delivered back to the details
        // screen by hand.
        shadowOf(details).receiveResult(docIntent, shadowOf(doc).resultCode, shadowOf(doc).resultIntent)
        waitFor("upload message") { shows(details, details.getString(R.string.correct_doc_upload)) }

        runSyncJob()
        waitFor("photo recorded") { mine("photos", mail).isNotEmpty() }
        val photo = mine("photos", mail).single()
        assertEquals("P77", photo.get("IdPedido").asString)
        assertEquals("ALB-7", photo.get("Albaran").asString)
        assertEquals(1, photo.get("DocumentType").asInt)
        assertEquals("Signed copy", photo.get("Comments").asString)
        // A positive size shows that image data, not just metadata, reached the backend.
        assertTrue(photo.get("size").asInt > 0)
    }

    @Test
    fun moreInfoOfADeliveryLineShowsItsTextAndOffersNoEditing() {
        val mail = newDriver()
        // The pick-up stop has no goods. The delivery stop has one line whose extra information
        // contains HTML markup.
        val ot = Trips.trip(Trips.stop(1, "Madrid").done(started = false, finished = false),
            Trips.stop(2, "Zaragoza") { add("Mercancias", JsonArray().apply { add(TripsPart2.goods("ALB-5", info = "<b>Fragile</b> keep dry")) }) })
        fleet.addTrip(mail, 24, 204, null, ot)
        // stop = 1 opens the second card, the Zaragoza delivery.
        val g = openGoods(mail, "24-204", stop = 1)
        val details = g.details
        val row = g.row
        assertEquals(android.view.View.GONE, row.findViewById<android.view.View>(R.id.btnAddGood).visibility)
        row.performClick()
        val options = dialogOptions()
        // On a delivery line, the options are exactly these two, in this order, with no update or
        // delete.
        assertEquals(listOf(details.getString(R.string.take_photo), details.getString(R.string.more_details)), options)
        dialogOptions(details.getString(R.string.more_details))
        val info = follow(started(details, TripDetailsMoreInfoActivity::class.java))
        // The bold tags are gone from the displayed text, so the information is shown as rendered
        // HTML, not as raw markup.
        assertEquals("Fragile keep dry", info.findViewById<android.widget.TextView>(R.id.llOtherInfo).text.toString())
    }
}
