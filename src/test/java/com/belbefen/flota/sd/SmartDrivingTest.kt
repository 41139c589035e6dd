/*
 * Tests the smart-driving assistant from a trip screen through to the plan it shows. assistant
 * adds a trip, opens it, starts the assistant and feeds it GPS fixes until a plan request reaches
 * the backend. push then delivers the backend's answer through the messaging service, as the
 * device would receive it. The main looper is idled after every fix and every push, so listeners
 * and posted work run before the next step.
 */
package com.belbefen.flota.sd

import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.SystemClock
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbefen.flota.R
import com.belbefen.flota.dto.NotificationType
import com.belbefen.flota.support.*
import com.belbefen.flota.view.sd.LegacySmartDrivingActivity
import com.belbefen.flota.view.trip.ViajeActivity
import com.google.firebase.messaging.RemoteMessage
import com.midanex.commonlibgoogle.fcm.SeseFirebaseMessagingService
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The smart-driving assistant asks for a plan, the answer comes by push, the plan's stops are shown. */
class SmartDrivingTest : AppTest() {
    /** A batch of GPS fixes at one place (the assistant reads a fix out of every six). */
    private fun drive(lat: Double, lon: Double) = repeat(6) {
        // Each fix carries accuracy, speed, time, elapsed realtime and a satellites extra.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; accuracy = 4f; speed = 22f; time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos(); extras = Bundle().apply { putInt("satellites", 9) }
        })
        // Runs the work the location update posted before the next fix is sent.
        ShadowLooper.idleMainLooper()
    }

    private fun push(type: NotificationType, vararg data: Pair<String, String>) {
        // Builds a fresh service instance for each push; the notificationType entry carries the
        // type's number, and the extra pairs become further message data.
        Robolectric.buildService(SeseFirebaseMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("x").addData("notificationType", type.type.toString()).apply { data.forEach { addData(it.first, it.second) } }.build())
        ShadowLooper.idleMainLooper()
    }

    private fun assistant(mail: String, id: Int): LegacySmartDrivingActivity {
        // The trip is keyed 24-id, the same key openTrip uses below.
        fleet.addTrip(mail, 24, id, null, TripsPart2.ot())
        fix(40.40, -3.70)
        val trip = openTrip(mail, "24-$id") as ViajeActivity
        click(trip, R.id.llSmartDriving)
        val sd = follow(started(trip, LegacySmartDrivingActivity::class.java)) as LegacySmartDrivingActivity
        drive(40.40, -3.70)
        // The request is awaited only after drive has fed the fixes.
        waitFor("plan requested") { mine("smartDrivingRequests", mail).isNotEmpty() }
        return sd
    }

    @Test
    fun planAnsweredByPushShowsItsStopsAndDistances() {
        val mail = newDriver()
        val sd = assistant(mail, 601)
        val request = mine("smartDrivingRequests", mail).single()
        // The request fields are read back and compared as strings.
        assertEquals("3", request.get("pointMode").asString)
        assertEquals("true", request.get("sendPush").asString)

        // CALC_OK carries the request's own Id back, tying the answer to the request made above.
        push(NotificationType.CALC_OK, "id" to request.get("Id").asString)
        waitFor("plan downloaded") { sd.findViewById<TextView>(R.id.txtMsgUser).visibility != android.view.View.VISIBLE }
        // A second batch of fixes comes after the download, and the stop list is awaited only
        // after it.
        drive(40.40, -3.70)
        val stops = sd.findViewById<RecyclerView>(R.id.rvParadas)
        waitFor("stops") { (stops.adapter?.itemCount ?: 0) == 2 }
        val rows = rows(sd, R.id.rvParadas, 2)
        assertEquals(listOf("Point Madrid", "Point Zaragoza"), rows.map { it.findViewById<TextView>(R.id.txtDescription).text.toString() })
        // The distance text only has to be present; no value is checked.
        assertTrue(rows[0].findViewById<TextView>(R.id.txtKms).text.toString().isNotBlank())
    }

    @Test
    fun planErrorPushIsShown() {
        val mail = newDriver()
        assistant(mail, 602)
        // The error text from the push data must appear unchanged in a dialog.
        push(NotificationType.SMART_DRIVING_ERROR, "error" to "No route to the next stop")
        dialogSaying("No route to the next stop")
    }
}
