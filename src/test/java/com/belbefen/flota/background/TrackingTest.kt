/*
 * Sets GpsMode and IntervaloGps on a driver's backend record and checks the commands sent to
 * PositionService: INITIALIZE with the interval, then START. In mode 2 the test runs the service
 * by hand, fires its alarm and feeds GPS fixes until a position reaches the backend. Mode 1 tracks
 * only with a trip in transit, and pushes 2 and 3 change the interval and mode, while 10 and 11
 * ask for the parameters and the position. A GPS provider turned off brings up a dialog, and a
 * boot broadcast restarts the job and tracking only when a session exists.
 */
package com.belbefen.flota.background

import android.app.AlarmManager
import android.app.job.JobScheduler
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belbefen.flota.R
import com.belbefen.flota.support.AppTest
import com.belbefen.flota.support.gpsFix
import com.belbefen.flota.support.locationManager
import com.belbefen.flota.support.positionCommands
import com.belbefen.flota.support.push
import com.belbefen.flota.support.startedActivities
import com.belbefen.flota.support.syncJob
import com.google.gson.JsonObject
import com.midanex.commonlib.taskbackground.PositionService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.fleet.StubServer
import java.util.Date

/** GPS tracking (with pushes 2, 3, 10, 11), GPS switched off, restart after reboot. */
class TrackingTest : AppTest() {
    /**
     * The lambda edits the driver's JSON record: no roles, the given mode, and the interval only
     * when one is passed.
     */
    private fun gps(mode: Int, interval: Int? = null) = newDriver(roles = listOf()) {
        it.addProperty("ModoGps", mode)
        interval?.let { i -> it.addProperty("IntervaloGps", i) }
    }

    /**
     * Returns the latest INITIALIZE among the recorded commands, or null when tracking was never
     * set up.
     */
    private fun List<Intent>.initialize() = lastOrNull { it.getIntExtra("action", -1) == PositionService.INITIALIZE }

    @Test
    fun alwaysModeTracksFromTheAlarmAndSendsTheFix() {
        val mail = gps(2, 60000)
        loginToMenu(mail)
        val commands = positionCommands()
        val init = commands.initialize()!!
        // The IntervaloGps value reaches the service unchanged in the frecuency extra: 60000 ms.
        assertEquals(60000, init.getIntExtra("frecuency", 0))
        assertEquals(PositionService.START, commands.last().getIntExtra("action", -1))

        // INITIALIZE is given first, then START, the order in which they were recorded at login.
        val service = Robolectric.buildService(PositionService::class.java, init).create().startCommand(0, 1).get()
        service.onStartCommand(commands.last(), 0, 2)
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(app.getString(com.midanex.commonlib.R.string.loaction_active), shadowOf(notification).contentTitle)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.peekNextScheduledAlarm()!!
        // The alarm is due between 50 and 60 s from now, within one 60000 ms interval, allowing
        // for the time passed since it was scheduled.
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in 50000..60000)

        alarms.fireAlarm(alarm)
        ShadowLooper.idleMainLooper()
        // the alarm's START reaches a service the system has recreated: it goes foreground itself
        val recreated = Robolectric.buildService(PositionService::class.java, positionCommands().last()).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(recreated).lastForegroundNotification)
        repeat(6) { locationManager().simulateLocation(gpsFix(40.4168, -3.7038)) }
        waitFor("the fix reaches the backend") { fleet.records("positions").any { it["driver"].asString == mail } }
        assertEquals(40.4168, fleet.records("positions").last()["Latitude"].asDouble, 1e-6)
        // positionHeader rounds to two decimals: 40.4168 becomes 40.42 and -3.7038 becomes -3.70.
        assertEquals("40.42,-3.70", fleet.records("positions").last()["positionHeader"].asString)
    }

    @Test
    fun transitModeTracksOnlyWithATripInTransit() {
        val busy = gps(1)
        // Unlike the trip in PushTest, this stop also carries FechaPosicionamiento; with it, the
        // trip is expected to count as in transit.
        val stop = StubServer.json("""{"Numero":1,"Tipo":"R","Poblacion":"Madrid","FechaPrevista":"${StubServer.fmt(Date())}",
            "FechaPrevistaUTC":"${StubServer.fmt(Date())}","FechaPosicionamiento":"${StubServer.fmt(Date())}"}""")
        fleet.addTrip(busy, 5, 77, null, JsonObject().apply { add("Actividades", StubServer.GSON.toJsonTree(listOf(stop))) })
        loginToMenu(busy)
        assertNotNull(positionCommands().initialize())
    }

    @Test
    fun transitModeWithoutTripWaitsAndPushesChangeIntervalAndMode() {
        loginToMenu(gps(1))
        // Mode 1 without a trip sends no INITIALIZE.
        assertNull(positionCommands().initialize())

        // Type 2 sets the interval at once, but mode 1 still keeps tracking off.
        push(2, "PositionIntervalGps" to "120000")
        assertEquals(120000, app.locationBusiness.positionIntervalMs)
        assertNull(positionCommands().initialize())

        push(3, "GpsMode" to "2")
        // Type 3 switches to mode 2, and INITIALIZE carries the 120000 ms set by type 2.
        assertEquals(120000, positionCommands().initialize()!!.getIntExtra("frecuency", 0))
    }

    @Test
    fun pushesAskForTheGpsParametersAndThePosition() {
        val mail = gps(2, 90000)
        loginToMenu(mail)
        // Type 10 sends the stored mode and interval; type 11 sends the last known GPS location
        // set just below.
        push(10)
        waitFor("GPS parameters sent") { fleet.records("gpsParameters").any { it["driver"].asString == mail } }
        val params = fleet.records("gpsParameters").last()
        assertEquals(2, params["GpsMode"].asInt)
        assertEquals(90000, params["PositionIntervalGps"].asInt)

        locationManager().setLastKnownLocation(LocationManager.GPS_PROVIDER, gpsFix(41.3851, 2.1734))
        push(11)
        waitFor("position sent") { fleet.records("positions").any { it["driver"].asString == mail } }
        assertEquals(2.1734, fleet.records("positions").last()["Longitude"].asDouble, 1e-6)
    }

    @Test
    fun gpsSwitchedOffShowsTheEnableGpsDialog() {
        val menu = loginToMenu(newDriver(roles = listOf()))
        // A device hands the screen's receiver the screen itself; Robolectric its base context: give it the screen's theme
        menu.baseContext.setTheme(R.style.SeseBaseTheme)
        // Takes the earlier starts, so that only the settings screen opened by the dialog is
        // looked for.
        startedActivities(app)
        // Turning the provider off is expected to show the dialog, and its positive button opens
        // the location settings.
        locationManager().setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.enable_gps_desc), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(Settings.ACTION_LOCATION_SOURCE_SETTINGS in startedActivities(app))
    }

    @Test
    fun afterRebootTheServicesStartAgainOnlyWithASession() {
        // Without a session, the boot broadcast must schedule no job and start no tracking.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        ShadowLooper.idleMainLooper()
        assertNull(syncJob())
        assertNull(positionCommands().initialize())

        loginToMenu(gps(2))
        // the reboot: no job, alarm nor service is left
        (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).cancelAll()
        // Takes the commands sent at login, so initialize() below can only find one sent after the
        // boot.
        positionCommands()
        // BootReceiver passes this broadcast to the application's runServices.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        ShadowLooper.idleMainLooper()
        assertNotNull(syncJob())
        assertNotNull(positionCommands().initialize())
    }
}
