package com.belbefen.flota.support

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import com.belbefen.flota.SeseApp
import com.belbefen.flota.view.MainActivity
import com.belbefen.flota.view.MenuActivity
import com.belbefen.flota.view.trip.details.TripDetailsFragment
import com.belbefen.flota.view.trip.details.TripDetailsGoodsFragment
import com.belbefen.flota.view.trip.ecmr.TripDetailsEcmrFragment
import androidx.core.content.FileProvider
import com.google.gson.JsonObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.edoc.EDocService
import stubs.fleet.FleetBackend
import stubs.fleet.StubServer
import java.util.concurrent.atomic.AtomicInteger

/**
 * Base of the job tests: the stand-ins of stubs/ run in-process on free ports and the app's base URLs
 * point at them (set before Robolectric creates SeseApp); Koin is stopped after each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        lateinit var fleet: FleetBackend
        lateinit var edoc: EDocService
        private val counter = AtomicInteger()

        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            // Without a default handler, App Center's crash handler ends the test JVM on an uncaught
            // exception of a background thread; with one it hands the exception on to it.
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.println("Uncaught on ${thread.name}:")
                e.printStackTrace()
            }
            fleet = FleetBackend.start(0)
            edoc = EDocService.start(0)
            System.setProperty("flota.backend.url", fleet.baseUrl())
            System.setProperty("edoc.service.url", edoc.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopStandIns() {
            fleet.stop()
            edoc.stop()
        }
    }

    val app: SeseApp get() = RuntimeEnvironment.getApplication() as SeseApp

    @After
    fun stopApp() {
        stopKoin()
        // The earlier tests' screens stay alive in this process: the trip-details tabs' shared
        // fragments and FileProvider's cached roots would belong to them.
        for (c in listOf(TripDetailsFragment::class.java, TripDetailsGoodsFragment::class.java, TripDetailsEcmrFragment::class.java))
            c.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Material's snackbar queue is process-wide too: a bar still current on an earlier screen would hold back the next.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
    }

    /** A new driver in the backend stand-in; returns its mail (the password is "secret"). */
    fun newDriver(roles: List<String> = listOf("FLOTA PROPIA"), plate: String? = "1234ABC", extra: (JsonObject) -> Unit = {}): String {
        val mail = "driver${counter.incrementAndGet()}@fleet.test"
        val d = StubServer.json("""{"Email":"$mail","Password":"secret","Alias":"Driver ${counter.get()}"}""")
        d.add("Roles", StubServer.GSON.toJsonTree(roles))
        plate?.let { d.addProperty("Matricula", it) }
        extra(d)
        fleet.addDriver(d)
        return mail
    }

    /** The device as a driver has it: online, and the permissions that the app asks for granted. */
    fun grantPermissions() {
        goOnline(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.GET_ACCOUNTS)
    }

    /** Runs the main looper until [cond] holds (background work runs on real threads). */
    fun waitFor(what: String = "condition", timeoutMs: Long = 30000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper()
            if (cond()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Answers the activity's last runtime-permission request as the system does once they are granted. */
    fun answerPermissions(activity: Activity) {
        val req = shadowOf(activity).lastRequestedPermission ?: return
        activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
            IntArray(req.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        ShadowLooper.idleMainLooper()
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).setup().get()

    /** The next activity that [from] started, waited for. */
    fun nextStarted(from: Activity, timeoutMs: Long = 30000): Intent {
        var next: Intent? = null
        waitFor("an activity started from ${from.javaClass.simpleName}", timeoutMs) {
            next = shadowOf(from).nextStartedActivity
            if (next?.action == PackageManager.ACTION_REQUEST_PERMISSIONS) next = null
            next != null
        }
        return next!!
    }

    /** Starts the activity that an intent names, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun follow(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<EditText>(id).setText(text)
    }

    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** From the launcher to the menu, logging in with user and password as a driver does. */
    fun loginToMenu(mail: String, password: String = "secret"): MenuActivity {
        grantPermissions()
        app.applicationBusiness.privacyPolicy = true
        val main = launch(MainActivity::class.java)
        answerPermissions(main)
        type(main, com.belbefen.flota.R.id.txtUser, mail)
        type(main, com.belbefen.flota.R.id.txtPassword, password)
        click(main, com.belbefen.flota.R.id.btnLogin)
        val next = nextStarted(main)
        assertEquals(MenuActivity::class.java.name, next.component!!.className)
        return follow(next) as MenuActivity
    }
}

/** Puts the device on a validated Wi-Fi network, as the app's connection check wants it. */
fun goOnline(app: Application) {
    val cm = app.getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}
