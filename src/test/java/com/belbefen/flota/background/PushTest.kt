/*
 * Each test creates a driver on the fleet backend, stages data there and delivers a push through
 * push() as a numeric type with string extras. It then checks the effect, mostly with waitFor
 * polling: a message stored, confirmed and shown, a file fetched, a trip added to and removed from
 * an open list, a notification's title, text and target, masters reloaded, a diagnostic sent, or a
 * session ended. Tests that assert right after push(), like the alert one, expect the effect to be
 * in place when push() returns.
 */
package com.belbefen.flota.background

import androidx.recyclerview.widget.RecyclerView
import com.belbefen.flota.DAL.FileDAO
import com.belbefen.flota.DAL.MasterDAO
import com.belbefen.flota.R
import com.belbefen.flota.support.AppTest
import com.belbefen.flota.support.covered
import com.belbefen.flota.support.notifications
import com.belbefen.flota.support.openTile
import com.belbefen.flota.support.opens
import com.belbefen.flota.support.positionCommands
import com.belbefen.flota.support.push
import com.belbefen.flota.support.queue
import com.belbefen.flota.support.startedActivities
import com.belbefen.flota.support.syncJob
import com.belbefen.flota.support.text
import com.belbefen.flota.support.screenTexts
import com.belbefen.flota.support.title
import com.belbefen.flota.view.FileActivity
import com.belbefen.flota.view.MainActivity
import com.belbefen.flota.view.message.MessageActivity
import com.belbefen.flota.view.presentialControl.HolidayListActivity
import com.belbefen.flota.view.trip.ViajesActivity
import com.google.gson.JsonObject
import com.midanex.commonlib.taskbackground.PositionService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import stubs.fleet.StubServer
import java.util.Date

/** Push dispatch and the push types not covered with tracking, sync and smart driving; masters; screen updates. */
class PushTest : AppTest() {
    @Test
    fun messagePushIsStoredConfirmedNotifiedAndShownInTheOpenChat() {
        val mail = newDriver(roles = listOf())
        // With an empty role list, tile 1 is expected to be the chat; the cast fails otherwise.
        val chat = openTile(loginToMenu(mail), 1) as MessageActivity
        // A null adapter means the chat has not loaded yet, so the push waits until it has.
        waitFor("chat loaded") { chat.findViewById<RecyclerView>(R.id.rvItems).adapter != null }
        val msg = fleet.addMessage(mail, "Load at dock 4", "Office", null, null)
        // Type 0 carries the backend's message id, as a string, under the key message.
        push(0, "message" to msg.toString())
        waitFor("message shown") { "Load at dock 4" in screenTexts(chat) }
        // The test takes StatusTyped at 3 or more as the app having reported the message as
        // received.
        waitFor("received status sent") { fleet.messages(mail).single()["StatusTyped"].asInt >= 3 }
        val n = notifications().single()
        assertEquals(app.getString(R.string.message), n.title())
        assertEquals("Load at dock 4", n.text())
        assertEquals(MessageActivity::class.java.name, n.opens())
    }

    @Test
    fun filePushFetchesTheFileAndNotifiesIt() {
        val mail = newDriver(roles = listOf())
        loginToMenu(mail)
        val file = fleet.addFile(mail, "route.pdf", byteArrayOf(1, 2, 3), "Route", null)
        // Type 1 carries only the file id, so the file's name and bytes must be fetched from the
        // backend; FileDAO holding route.pdf shows they were.
        push(1, "id" to file["Id"].asString)
        waitFor("file notified") { notifications().isNotEmpty() }
        assertEquals(app.getString(R.string.newfilenotification), notifications().single().text())
        assertEquals(FileActivity::class.java.name, notifications().single().opens())
        assertEquals(listOf("route.pdf"), FileDAO().getAll().map { it.nombreFichero })
    }

    @Test
    fun tripPushesAddAndRemoveTheTripOnTheOpenList() {
        val mail = newDriver(roles = listOf())
        val list = openTile(loginToMenu(mail), 0) as ViajesActivity
        waitFor("trip list loaded") { list.findViewById<RecyclerView>(R.id.gridTrip).adapter != null }
        // A single stop dated now, in both the local and the UTC field, gives the trip an activity
        // to list.
        val stop = StubServer.json("""{"Numero":1,"Tipo":"R","Poblacion":"Bilbao","FechaPrevista":"${StubServer.fmt(Date())}","FechaPrevistaUTC":"${StubServer.fmt(Date())}"}""")
        fleet.addTrip(mail, 7, 321, null, JsonObject().apply { add("Actividades", StubServer.GSON.toJsonTree(listOf(stop))) })

        // Type 4 adds and type 6 removes the trip named by ide and id; the list shows it as
        // ide-id, here 7-321.
        push(4, "ide" to "7", "id" to "321")
        waitFor("new trip on the list") { "7-321" in screenTexts(list) }
        val n = notifications().single()
        assertEquals(app.getString(R.string.newtripnotification), n.text())
        assertEquals(ViajesActivity::class.java.name, n.opens())

        push(6, "ide" to "7", "id" to "321")
        waitFor("trip removed from the list") { "7-321" !in screenTexts(list) }
    }

    @Test
    fun alertPushShowsItsNotification() {
        loginToMenu(newDriver(roles = listOf()))
        // Type 5 brings its own title and text, and its notification opens the holiday list.
        push(5, "title" to "Holidays", "text" to "Approved")
        val n = notifications().single()
        assertEquals(listOf("Holidays", "Approved"), listOf(n.title(), n.text()))
        assertEquals(HolidayListActivity::class.java.name, n.opens())
    }

    @Test
    fun mastersLoadAtTheMenuAndReloadOnPushAndFourHoursLater() {
        fleet.addMaster(1, "Delivery note", "TIPO_DOC_OT")
        val menu = loginToMenu(newDriver(roles = listOf()))
        // A lambda, so each waitFor reads the table again. The expected lists are alphabetical,
        // not in insertion order: Customs form is added last but comes first.
        val names = { MasterDAO().getAll("TIPO_DOC_OT", true).map { it.name } }
        waitFor("masters loaded") { names() == listOf("Delivery note") }
        fleet.addMaster(2, "Invoice", "TIPO_DOC_OT")
        // Type 7 makes the app load the masters again.
        push(7)
        waitFor("masters reloaded") { names() == listOf("Delivery note", "Invoice") }

        fleet.addMaster(3, "Customs form", "TIPO_DOC_OT")
        // Taking 4 h plus 1 ms (14400001 ms) off dateStored makes the gap since the last check
        // strictly greater than four hours.
        app.applicationBusiness.dateStored -= 4 * 3600 * 1000 + 1   // the last check was four hours ago
        // Covering the menu and uncovering it stands for another screen passing over it; the
        // masters are expected to be checked again on the way back.
        covered(menu, true); covered(menu, false)
        waitFor("masters checked again at the menu") { names() == listOf("Customs form", "Delivery note", "Invoice") }
    }

    @Test
    fun diagnosticPushSendsTheDiagnostic() {
        val mail = newDriver(roles = listOf(), plate = "5678XYZ")
        loginToMenu(mail)
        // Type 12: the diagnostic record must carry the plate given to newDriver.
        push(12)
        waitFor("diagnostic sent") { fleet.records("diagnostics").any { it["driver"].asString == mail } }
        assertEquals("5678XYZ", fleet.records("diagnostics").last()["driverPlate"].asString)
    }

    @Test
    fun logoutPushEndsTheSessionAndStopsTheServices() {
        val mail = newDriver(roles = listOf())
        loginToMenu(mail)
        // Both calls take the records made so far, so the checks below see only what the logout
        // causes.
        startedActivities(app)
        positionCommands()
        // Type 19: the token is cleared, the sync job is cancelled, PositionService gets STOP and
        // the backend records exactly one logout.
        push(19)
        waitFor("login screen") { MainActivity::class.java.name in startedActivities(app) }
        assertNull(app.authSettings.token)
        assertNull(syncJob())
        assertEquals(PositionService.STOP, positionCommands().last().getIntExtra("action", -1))
        assertEquals(1, fleet.records("logouts").size)
    }

    @Test
    fun pushWithUnknownOrMissingTypeIsIgnored() {
        loginToMenu(newDriver(roles = listOf()))
        // The queue size is taken first, so the check shows that neither type 13 nor a missing
        // type adds a row. Idling the looper first lets any posted handling run.
        val before = queue().size
        push(13, "text" to "x")
        push(null, "text" to "y")
        ShadowLooper.idleMainLooper()
        assertEquals(before, queue().size)
        assertTrue(notifications().isEmpty())
    }
}
