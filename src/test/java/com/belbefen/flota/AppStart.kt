/*
 * Runs in two phases: standIns fills the two base-URL system properties once, then start launches
 * the launcher activity, captures it through show and, with a user given, logs in and captures the
 * next screen. show prints the texts that texts collects from the view tree and writes the decor
 * view's PNG.
 */
package com.belbefen.flota

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.BeforeClass
import com.belbefen.flota.support.goOnline
import stubs.edoc.EDocService
import stubs.fleet.FleetBackend
import stubs.fleet.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the app the way a device's launcher does (README: "Start"): SeseApp from the manifest,
 * the MAIN/LAUNCHER activity from its intent; prints the first screen's texts and writes
 * target/start-screen.png. With -Dstart.user/-Dstart.password it logs in and shows the menu too.
 * The base URLs come from -Dflota.backend.url/-Dedoc.service.url; without them the stand-ins of
 * stubs/ start in-process with stubs/example-data.json. Not a test: surefire runs it only when
 * named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    companion object {
        /**
         * JUnit calls this once before any test of the class, so both URL properties exist before
         * start launches the activity.
         */
        @BeforeClass
        @JvmStatic
        fun standIns() {
            // Only flota.backend.url is checked: when it is set, edoc.service.url is left as
            // given, even if it is absent.
            if (System.getProperty("flota.backend.url") != null) return
            val fleet = FleetBackend.start(0)
            val edoc = EDocService.start(0)
            // The relative path resolves against the JVM's working directory; the file holds a
            // fleet object and an edoc object, one for each server.
            val data = StubServer.json(File("stubs/example-data.json").readText())
            fleet.load(data.getAsJsonObject("fleet"))
            edoc.load(data.getAsJsonObject("edoc"))
            System.setProperty("flota.backend.url", fleet.baseUrl())
            System.setProperty("edoc.service.url", edoc.baseUrl())
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Granted before launch, so these three permissions are already held when the activity
        // checks them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        goOnline(app)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails the run unless exactly one activity in this package answers
        // MAIN/LAUNCHER.
        val info = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo
        launch.setClassName(app, info.name)
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, launch).setup().get()
        // A pending permission request is answered with an array of zeros; zero is
        // PackageManager.PERMISSION_GRANTED, so every requested permission is reported granted.
        shadowOf(activity).lastRequestedPermission?.let { req ->
            activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, IntArray(req.requestedPermissions.size))
        }
        // Runs posted main-thread work, such as layout, before the texts are read and the bitmap
        // is drawn.
        ShadowLooper.idleMainLooper()
        println("== ${app.javaClass.simpleName} started ${info.name} (backend ${System.getProperty("flota.backend.url")})")
        show(activity, "start-screen")
        // Without start.user, the run ends after the first screen.
        val user = System.getProperty("start.user") ?: return
        activity.findViewById<EditText>(R.id.txtUser).setText(user)
        activity.findViewById<EditText>(R.id.txtPassword).setText(System.getProperty("start.password", ""))
        activity.findViewById<View>(R.id.btnLogin).performClick()
        // Login finishes on later looper turns, so this loop idles the looper and sleeps 50 ms on
        // each pass, for up to 20000 ms in all.
        val end = System.currentTimeMillis() + 20000
        var next: Intent? = null
        while (next?.component == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            // Each started intent is taken once. A PrivacyPolicyActivity intent is skipped and the
            // earlier candidate is kept, so the wait goes on for the screen after it.
            next = shadowOf(activity).nextStartedActivity?.takeUnless { it.component?.className?.endsWith("PrivacyPolicyActivity") == true } ?: next
            Thread.sleep(50)
        }
        val menu = next?.takeIf { it.component != null }
            ?.let { Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get() }
        // With no intent holding a component by the deadline, the login activity itself is
        // captured.
        if (menu == null) show(activity, "login-screen") else show(menu, "menu-screen")
    }

    private fun show(activity: Activity, name: String) {
        val root = activity.window.decorView
        println("== ${activity.javaClass.simpleName}")
        texts(root).forEach { println("  $it") }
        // coerceAtLeast(1) keeps createBitmap from throwing when an unmeasured decor view reports
        // 0 by 0.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/$name.png")
        // FileOutputStream does not create directories, so target/ must already exist.
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${png.absolutePath}")
    }

    /**
     * Depth-first: a view that is not VISIBLE hides its whole subtree. Any TextView, including
     * EditText and Button, gives its text, or its hint when the text is empty, and blank results
     * are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text?.toString().orEmpty().ifEmpty { view.hint?.toString().orEmpty() }).filter { it.isNotBlank() }
        else -> emptyList()
    }
}
