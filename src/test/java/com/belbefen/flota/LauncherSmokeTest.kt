/*
 * Checks under Robolectric that the manifest makes SeseApp the application class and MainActivity
 * the only MAIN/LAUNCHER activity, and that the activity gets through setup without finishing
 * itself.
 */
package com.belbefen.flota

import android.content.Intent
import com.belbefen.flota.view.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LauncherSmokeTest {
    @After
    fun tearDown() {
        // stopKoin clears the global Koin context, so the next test's application can start it
        // again.
        stopKoin()
    }

    @Test
    fun launcherIntentStartsSeseAppAndMainActivity() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is SeseApp)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val found = app.packageManager.queryIntentActivities(launch, 0).single()
        assertEquals(MainActivity::class.java.name, found.activityInfo.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        assertTrue(!activity.isFinishing)
    }
}
