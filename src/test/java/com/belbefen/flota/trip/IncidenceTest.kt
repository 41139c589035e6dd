/*
 * Tests the incidence form reached from a screen's incidences button, and the incidence and pause
 * modes a trip enters after one is reported. Each test makes a new driver and trip on the stub
 * fleet backend and fills the form through report. It then checks the trip screen's banner and,
 * after runSyncJob, the incidence record the backend holds for that driver. The backend record is
 * polled with waitFor because it arrives only after the sync job runs. The cases cover the photo
 * upload, picking a trip when two are current, leaving pause mode with the next long stop, and two
 * refusals.
 */
package com.belbefen.flota.trip

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.belbefen.flota.R
import com.belbefen.flota.dto.enums.IncidenceTypeEnum
import com.belbefen.flota.dto.trip.DtoViaje
import com.belbefen.flota.support.*
import com.belbefen.flota.view.IncidenceActivity
import com.belbefen.flota.view.trip.ViajeActivity
import com.midanex.commonlib.dto.DictionaryItemDTO
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test

/** Report an incidence (trip, with a photo), leave incidence/pause mode; the rules they rest on. */
class IncidenceTest : AppTest() {
    @Before
    fun masters() {
        // Adds the masters only while the stub's masters version is at most 1. Ids 5, 6 and 27 are
        // the subtypes the tests below pick by id.
        if (fleet.mastersVersion() > 1) return
        fleet.addMaster(5, "Traffic jam", "TIPO_INC_TRANSITO")
        fleet.addMaster(6, "Other", "TIPO_INC_TRANSITO")
        fleet.addMaster(27, "Driving break", "TIPO_INC_TRANSITO")
        fleet.addMaster(40, "Damaged goods", "TIPO_INC_MERCANCIA")
        fleet.addMaster(60, "Flat tyre", "TIPO_INC_VEHICULO")
    }

    /** From a screen's toolbar, the incidence form filled for a trip incidence of [subtype]. */
    private fun report(from: android.app.Activity, subtype: Int, comments: String): IncidenceActivity {
        click(from, R.id.llIncidences)
        // The cast is needed because follow returns a more general type; the form is the activity
        // the toolbar click started.
        val inc = follow(started(from, IncidenceActivity::class.java)) as IncidenceActivity
        choose<IncidenceTypeEnum>(inc, R.id.spinTypeIncidence) { it == IncidenceTypeEnum.Viaje }
        // The subtype is matched by master id, not by position, so the order the masters are
        // listed in does not matter.
        choose<DictionaryItemDTO>(inc, R.id.spinSubtypeIncidence) { it.id == subtype }
        type(inc, R.id.txtComments, comments)
        return inc
    }

    /**
     * The trip screen's mode banner; its text and visibility show whether the trip is in incidence
     * mode, pause mode or neither.
     */
    private fun banner(trip: ViajeActivity) = trip.findViewById<TextView>(R.id.txtModoViaje)

    @Test
    fun tripIncidenceWithAPhotoReachesTheBackendAndTheTripShowsIncidenceMode() {
        val mail = newDriver()
        fleet.addTrip(mail, 24, 501, null, TripsPart2.ot())
        // This position comes back in the record's Latitude and Longitude at the end of the test.
        fix(40.45, -3.69)
        cameraApp()
        val trip = openTrip(mail, "24-501") as ViajeActivity
        val inc = report(trip, 5, "Stuck at the A-2")
        // The trip screen is marked covered while the form is on top and uncovered once it closes,
        // so the banner is read as the trip screen shows it again.
        covered(trip, true)
        click(inc, R.id.btnPhoto)
        answerPermissions(inc)
        takePictureAs(inc, "image.jpg")
        click(inc, R.id.btnOk)
        assertTrue(inc.isFinishing)
        covered(trip, false)
        assertEquals(View.VISIBLE, banner(trip).visibility)
        assertEquals(trip.getString(R.string.incidence_mode), banner(trip).text.toString())

        runSyncJob()
        // The record reaches the stub only through the sync job, so it is polled rather than read
        // at once.
        waitFor("incidence recorded") { mine("incidences", mail).isNotEmpty() }
        val rec = mine("incidences", mail).single()
        assertEquals("24-501", rec.get("trip").asString)
        // With the trip incidence type chosen, the type arrives as the string "0" and the subtype
        // as the chosen master id 5.
        assertEquals("0", rec.get("tipoIncidencia").asString)
        assertEquals(5, rec.get("SubTipoIncidencia").asInt)
        assertEquals("Stuck at the A-2", rec.get("comentarios").asString)
        assertEquals(1, rec.getAsJsonArray("photo").size())
        // Exactly one photo is sent, carried inline as non-empty Base64.
        assertTrue(rec.getAsJsonArray("photo")[0].asJsonObject.get("Base64").asString.isNotEmpty())
        assertEquals(-3.69, rec.get("Longitude").asDouble, 1e-6)
        assertEquals(40.45, rec.get("Latitude").asDouble, 1e-6)
    }

    @Test
    fun withTwoCurrentTripsTheFormOffersAChoiceAndTheChosenTripIsReported() {
        val mail = newDriver()
        fleet.addTrip(mail, 24, 504, null, TripsPart2.ot())
        fleet.addTrip(mail, 24, 505, null, TripsPart2.ot())
        val list = openTrips(mail)
        click(list, R.id.llIncidences)
        val inc = follow(started(list, IncidenceActivity::class.java)) as IncidenceActivity
        val trips = inc.findViewById<Spinner>(R.id.spinTrip)
        // With two current trips, the first spinner entry is a prompt in both the closed and the
        // drop-down view; the nullable DtoViaje below allows for that entry.
        assertEquals(listOf(inc.getString(R.string.mandatory_trip), inc.getString(R.string.mandatory_trip)),
            listOf(trips.adapter.getView(0, null, trips), trips.adapter.getDropDownView(0, null, trips)).map { (it as TextView).text.toString() })
        choose<IncidenceTypeEnum>(inc, R.id.spinTypeIncidence) { it == IncidenceTypeEnum.Viaje }
        choose<DtoViaje?>(inc, R.id.spinTrip) { it?.viaje == "24-505" }
        choose<DictionaryItemDTO>(inc, R.id.spinSubtypeIncidence) { it.id == 5 }
        type(inc, R.id.txtComments, "Queue at the border")
        click(inc, R.id.btnOk)
        assertTrue(inc.isFinishing)
        runSyncJob()
        waitFor("incidence recorded") { mine("incidences", mail).isNotEmpty() }
        // Only trip 24-505, the chosen one, is reported, not 24-504.
        assertEquals("24-505", mine("incidences", mail).single().get("trip").asString)
    }

    @Test
    fun leavingPauseModeAsksTheNextLongStopAndResolvesOnTheBackend() {
        val mail = newDriver()
        fleet.addTrip(mail, 24, 502, null, TripsPart2.ot())
        val trip = openTrip(mail, "24-502") as ViajeActivity
        // Subtype 27 puts the trip into pause mode rather than incidence mode, as the banner check
        // below shows.
        click(report(trip, 27, "Break"), R.id.btnOk)
        covered(trip, true); covered(trip, false)
        assertEquals(trip.getString(R.string.pause_mode), banner(trip).text.toString())
        runSyncJob()
        // The incidence must be on the backend before pause mode is left, so the later resolve
        // applies to a recorded incidence.
        waitFor("incidence recorded") { mine("incidences", mail).isNotEmpty() }

        // In pause mode the same button opens an exit dialog instead of the incidence form.
        click(trip, R.id.llIncidences)
        val exit = latestDialog()
        exit.findViewById<View>(R.id.txtDateLongPause).performClick()
        val picker = latestDialog()
        // DatePicker months count from 0, so 0 is January; 5 January 2030 at 06:30 shows as
        // "05/01/2030 06:30" and reaches the backend as "2030-01-05T06:30:00".
        picker.findViewById<android.widget.DatePicker>(R.id.datePicker).updateDate(2030, 0, 5)
        picker.findViewById<android.widget.TimePicker>(R.id.timePicker).apply { hour = 6; minute = 30 }
        picker.findViewById<View>(R.id.btnOk).performClick()
        assertEquals("05/01/2030 06:30", exit.findViewById<TextView>(R.id.txtDateLongPause).text.toString())
        exit.press()
        assertEquals(View.GONE, banner(trip).visibility)

        runSyncJob()
        waitFor("incidence resolved") { mine("incidences", mail).single().has("resolvedAt") }
        assertEquals("2030-01-05T06:30:00", mine("incidences", mail).single().get("nextLongStop").asString)
    }

    @Test
    fun commentRequiredForOtherAndATripAlreadyOnIncidenceIsRefused() {
        val mail = newDriver()
        fleet.addTrip(mail, 24, 503, null, TripsPart2.ot())
        val list = openTrips(mail)
        val first = report(list, 6, "")
        click(first, R.id.btnOk)
        // Subtype 6 requires a comment: with an empty one the field gets the mandatory error and
        // the form stays open.
        assertEquals(first.getString(R.string.mandatoryfield), first.findViewById<TextView>(R.id.txtComments).error)
        assertFalse(first.isFinishing)
        type(first, R.id.txtComments, "Police control")
        click(first, R.id.btnOk)
        assertTrue(first.isFinishing)

        val second = report(list, 5, "Again")
        click(second, R.id.btnOk)
        // A second report for a trip that already has an incidence is refused with a dialog, and
        // the form stays open.
        dialogSaying(second.getString(R.string.trip_already_on_incidence))
        assertFalse(second.isFinishing)
        runSyncJob()
        waitFor("incidence recorded") { mine("incidences", mail).isNotEmpty() }
        // Only the first incidence, subtype 6, reaches the backend; the refused one is never
        // queued.
        assertEquals(listOf(6), mine("incidences", mail).map { it.get("SubTipoIncidencia").asInt })
    }
}
