/*
 * Drives the refuel screen end to end against the test fleet backend. The companion seeds the fuel
 * masters once for the whole class. Each test logs in a new driver and waits until the masters are
 * loaded, so the spinners hold them, then fills the form through pick and type. The first test
 * sends the form, runs the sync job and reads the stored record back field by field. The second
 * sends bad values and checks each field's error while the screen stays open.
 */
package com.belbefen.flota.refuel

import android.app.Activity
import android.widget.EditText
import android.widget.Spinner
import android.widget.CompoundButton
import com.belbefen.flota.R
import com.belbefen.flota.support.OfficeJobs
import com.midanex.commonlib.dto.DictionaryItemDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** A refuel (fuel type, card, station or other, litres, amount, kilometres, ticket) sent to the office. */
class RefuelTest : OfficeJobs() {
    /**
     * Runs once before any test in the class, so ids 11, 21 and 31 are among the values the
     * spinners offer, and the backend record must carry the ones picked.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun fuelMasters() {
            fleet.addMaster(11, "Diesel", "TIPO_GAS_TIPOSCOMBUSTIBLES")
            fleet.addMaster(12, "AdBlue", "TIPO_GAS_TIPOSCOMBUSTIBLES")
            fleet.addMaster(21, "Fleet card", "TIPO_GAS_TIPOSTARJETAS")
            fleet.addMaster(31, "Station Km 12", "TIPO_GAS_ESTACION")
        }
    }

    private fun openRefuel(mail: String): Activity {
        val menu = loginToMenu(mail)
        // Opening the tile before this flag reaches 1 would leave the spinners without the seeded
        // masters, and pick would find no match.
        waitFor("masters loaded") { app.applicationBusiness.masterRetreivedFirstTime == 1 }
        return openTile(menu, R.string.refuel)
    }

    private fun pick(screen: Activity, spinner: Int, name: String) {
        val s = screen.findViewById<Spinner>(spinner)
        // Selects the first position whose item name equals name; first throws when nothing
        // matches, so a master that is not there fails the test at this line.
        s.setSelection((0 until s.count).first { (s.getItemAtPosition(it) as DictionaryItemDTO).name == name })
    }

    @Test
    fun refuelAtAnotherStationReachesTheOffice() {
        val mail = newDriver()
        gpsFix(41.5, 2.1)
        val refuel = openRefuel(mail)
        pick(refuel, R.id.spnProduct, "Diesel")
        pick(refuel, R.id.spnCard, "Fleet card")
        // Choosing the others entry is what makes FuelStationId 0 and sends the typed station
        // comment as FuelStationName.
        pick(refuel, R.id.spnGasStation, app.getString(R.string.others))
        type(refuel, R.id.etLitres, "250.5")
        type(refuel, R.id.etTotalQuantity, "301.2")
        type(refuel, R.id.etKilometers, "123456")
        type(refuel, R.id.etGasStationComments, "Village pump")
        type(refuel, R.id.etTicketNumber, "T-9")
        refuel.findViewById<CompoundButton>(R.id.swFilled).isChecked = true
        click(refuel, R.id.btnSend)
        waitFor("screen closes") { refuel.isFinishing }
        // The process_ok toast shows the refuel was accepted on the device before the sync job
        // sends it.
        assertEquals(app.getString(R.string.process_ok), ShadowToast.getTextOfLatestToast())

        // The backend wait below follows the sync job run.
        runSyncJob()
        waitFor("refuel at the backend") { fleet.records("refuels").any { it.get("driver").asString == mail } }
        val got = fleet.records("refuels").single { it.get("driver").asString == mail }
        assertEquals(11, got.get("FuelTypeId").asInt)
        assertEquals(21, got.get("FuelCardId").asInt)
        assertEquals(0, got.get("FuelStationId").asInt)
        assertEquals("Village pump", got.get("FuelStationName").asString)
        // A delta of 0.0 asks for the exact typed value, so 250.5 must come through the
        // text-to-number path unchanged.
        assertEquals(250.5, got.get("Litres").asDouble, 0.0)
        assertEquals(301.2, got.get("Amount").asDouble, 0.0)
        assertEquals(123456.0, got.get("Kilometers").asDouble, 0.0)
        assertEquals("T-9", got.get("TicketNumber").asString)
        assertEquals(true, got.get("Filled").asBoolean)
        // The latitude comes from the gpsFix set before the screen opened, not from the form.
        assertEquals(41.5, got.get("Latitude").asDouble, 0.0)
    }

    @Test
    fun wrongFieldsAreRefused() {
        val mail = newDriver()
        val refuel = openRefuel(mail)
        pick(refuel, R.id.spnGasStation, app.getString(R.string.others))
        // 0 litres fails the greater-than-zero rule, while the amount is left empty and fails as
        // mandatory.
        type(refuel, R.id.etLitres, "0")
        type(refuel, R.id.etKilometers, "12")
        click(refuel, R.id.btnSend)
        dialogShows(app.getString(R.string.fields_with_incorrect_fields))
        assertEquals(app.getString(R.string.qty_greater_than_zero), refuel.findViewById<EditText>(R.id.etLitres).error)
        assertEquals(app.getString(R.string.mandatoryfield), refuel.findViewById<EditText>(R.id.etTotalQuantity).error)
        // With the others station picked, the station comment becomes mandatory.
        assertEquals(app.getString(R.string.mandatoryfield), refuel.findViewById<EditText>(R.id.etGasStationComments).error)
        // The refused form keeps the screen open.
        assertFalse(refuel.isFinishing)
    }
}
