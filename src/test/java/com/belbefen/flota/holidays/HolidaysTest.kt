/*
 * Checks the presence-control screen's counters and periods per driver, and the holiday request
 * screen, against the stub fleet server. Periods are added to the server for the current year with
 * a state id, then the screen, opened from the menu, must list them by state label and show four
 * counters. The request screen's dates are picked through DatePickerDialog. Past, reversed and
 * overlapping requests are refused, and a valid request reaches the server and reloads the list
 * once its result is passed back.
 */
package com.belbefen.flota.holidays

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Instrumentation
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbefen.flota.R
import com.belbefen.flota.support.OfficeJobs
import com.belbefen.flota.support.snackbarText
import com.belbefen.flota.view.presentialControl.HolidayListActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar

/** Holidays and presence control per driver, a holiday request. */
class HolidaysTest : OfficeJobs() {
    /**
     * Periods are built in the current year, which the counters below are worked out for.
     */
    private val year = Calendar.getInstance()[Calendar.YEAR]

    /**
     * Drivers get ids c, c+1 and so on, named Driver1, Driver2 and so on; the second one is
     * reached with ibDriver2.
     */
    private fun driver(c: Int, manager: String?, drivers: Int = 1) = newDriver { d ->
        manager?.let { d.addProperty("Gestor", it) }
        d.add("Conductores", JsonParser.parseString((0 until drivers).joinToString(",", "[", "]") {
            """{"Id":${c + it},"Nombre":"Driver${it + 1}","Apellidos":"X"}"""
        }))
    }

    /**
     * Adds a period from from to to (month-day strings, both days inclusive) with the given state
     * id.
     */
    private fun period(c: Int, from: String, to: String, estado: Int) = fleet.addHoliday(JsonObject().apply {
        addProperty("IdConductor", c); addProperty("FechaInicio", "$year-${from}T00:00:00"); addProperty("FechaFin", "$year-${to}T00:00:00")
        addProperty("IdEstado", estado); addProperty("Observaciones", "p$estado")
    })

    /** Counters shown: available, pending, in process, approved. */
    private fun counters(list: Activity) = list.findViewById<View>(R.id.number_data).let { v ->
        listOf(R.id.DaysTv, R.id.DatesTv, R.id.StatusTv, R.id.ActionsTv).map { v.findViewById<TextView>(it).text.toString() }
    }

    @Test
    fun countersAndPeriodsPerDriver() {
        val mail = driver(301, "Marta", drivers = 2)
        period(301, "01-10", "01-14", 3)
        period(301, "03-01", "03-02", 1)
        period(301, "04-06", "04-06", 4)
        period(302, "06-01", "06-03", 2)
        val list = openTile(loginToMenu(mail), R.string.presence_control)
        val rows = list.findViewById<RecyclerView>(R.id.rvItems)
        row(rows, "Aprobado"); row(rows, "Pendiente"); row(rows, "En proceso")
        // State 3 from Jan 10 to 14 gives 5 approved days, state 1 on Mar 1–2 gives 2 pending, and
        // state 4 on Apr 6 gives 1 in process; 30 − 5 − 2 − 1 = 22 available.
        assertEquals(listOf("22", "2", "1", "5"), counters(list))

        click(list, R.id.ibDriver2)
        row(rows, "Rechazado")
        assertEquals(1, rows.adapter!!.itemCount)
        // The second driver's three days in state 2 are listed as Rechazado and leave the 30
        // available days untouched.
        assertEquals(listOf("30", "0", "0", "0"), counters(list))
    }

    @Test
    fun recreatedListShowsThePeriodsAgain() {
        val mail = driver(341, "Marta")
        period(341, "02-02", "02-03", 1)
        val list = openTile(loginToMenu(mail), R.string.presence_control)
        row(list.findViewById(R.id.rvItems), "Pendiente")
        // Saves the list's state and rebuilds it from the same intent, which must show the same
        // period and counters (30 − 2 pending = 28).
        val state = Bundle().also { Instrumentation().callActivityOnSaveInstanceState(list, it) }
        val again = Robolectric.buildActivity(HolidayListActivity::class.java, list.intent).setup(state).get()
        row(again.findViewById(R.id.rvItems), "Pendiente")
        assertEquals(listOf("28", "2", "0", "0"), counters(again))
    }

    /**
     * Opens the picker for the field, sets the day, confirms it and idles the main looper so the
     * screen's date callback runs before the next step.
     */
    private fun pickDate(screen: Activity, field: Int, day: Calendar) {
        click(screen, field)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun daysFromNow(n: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, n) }

    /** The list, the request screen's intent, and the request screen. */
    private fun openRequest(mail: String): Triple<Activity, Intent, Activity> {
        val list = openTile(loginToMenu(mail), R.string.presence_control)
        // Waits for the list to load before asking for a request, so the request starts from a
        // loaded screen.
        waitFor("list loaded") { list.findViewById<RecyclerView>(R.id.rvItems).adapter != null }
        click(list, R.id.btnHolidayRequest)
        val intent = nextStarted(list)
        return Triple(list, intent, follow(intent))
    }

    @Test
    fun holidayRequestReachesTheOfficeAndTheListReloads() {
        val mail = driver(311, "Marta")
        val (list, intent, request) = openRequest(mail)
        val day = daysFromNow(1)
        pickDate(request, R.id.txtStartDate, day)
        pickDate(request, R.id.txtEndDate, day)
        type(request, R.id.txtComments, "Wedding")
        click(request, R.id.btnOk)
        waitFor("request screen closes") { request.isFinishing }
        val sent = fleet.holidays().single { it.get("IdConductor").asInt == 311 }
        // The request is stored with type 10 and the user's manager copied into "Gestor".
        assertEquals(10, sent.get("Tipo").asInt)
        assertEquals("Marta", sent.get("Gestor").asString)
        assertEquals("Wedding", sent.get("Observaciones").asString)

        // The list gets the request screen's result only when it is handed over here, and it then
        // shows holidays_requested.
        shadowOf(list).receiveResult(intent, shadowOf(request).resultCode, shadowOf(request).resultIntent)
        waitFor("snackbar") { snackbarText(list) == app.getString(R.string.holidays_requested) }
        // The new period is only looked for when tomorrow still falls in this test's year.
        if (day[Calendar.YEAR] == year) row(list.findViewById(R.id.rvItems), "Wedding")
    }

    @Test
    fun pastDatesAndOverlapsAreRefused() {
        val mail = driver(321, "Marta")
        val (_, _, request) = openRequest(mail)
        // The start is yesterday and the end two days ago, so both fields get wrong_date.
        pickDate(request, R.id.txtStartDate, daysFromNow(-1))
        pickDate(request, R.id.txtEndDate, daysFromNow(-2))
        click(request, R.id.btnOk)
        assertEquals(app.getString(R.string.wrong_date), request.findViewById<EditText>(R.id.txtStartDate).error)
        assertEquals(app.getString(R.string.wrong_date), request.findViewById<EditText>(R.id.txtEndDate).error)

        val day = daysFromNow(3)
        // A period on the day three days ahead, from 00:00 to 23:00; "%tF" writes the day as
        // year-month-day.
        fleet.addHoliday(JsonObject().apply {
            addProperty("IdConductor", 321); addProperty("FechaInicio", "%tF".format(day) + "T00:00:00"); addProperty("FechaFin", "%tF".format(day) + "T23:00:00")
        })
        pickDate(request, R.id.txtStartDate, day)
        pickDate(request, R.id.txtEndDate, day)
        click(request, R.id.btnOk)
        // A request on that same day is refused with an overlap dialog, the screen stays open, and
        // the server still holds only the one period.
        dialogShows("overlaps")
        assertFalse(request.isFinishing)
        assertEquals(1, fleet.holidays().count { it.get("IdConductor").asInt == 321 })
    }

    @Test
    fun driverWithoutManagerSeesItsMessage() {
        // Without a manager the screen shows no_manager and finishes once the dialog is closed.
        val list = openTile(loginToMenu(driver(331, null)), R.string.presence_control)
        dialogShows(app.getString(R.string.no_manager))
        closeDialog()
        assertTrue(list.isFinishing)
    }
}
