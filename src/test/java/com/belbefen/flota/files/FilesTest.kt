/*
 * Checks the received-files and visa screens opened from the main menu against the stub fleet
 * server. A received file appears only after a swipe refresh. A tap downloads the file under
 * filesDir/docs and starts a view intent, and tapping again reopens it. Visas are listed per
 * driver, with a button to switch drivers, and a user without a manager gets a message instead.
 */
package com.belbefen.flota.files

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belbefen.flota.R
import com.belbefen.flota.support.OfficeJobs
import com.google.gson.JsonParser
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Received files, visas per driver. */
class FilesTest : OfficeJobs() {

    /**
     * Takes the next started intent and fails the test unless it is a view action.
     */
    private fun viewer(screen: Activity): Intent {
        val open = nextStarted(screen)
        assertEquals(Intent.ACTION_VIEW, open.action)
        return open
    }

    /** A user with two drivers (ids [c], [c]+1) and an optional manager. */
    private fun twoDrivers(c: Int, manager: String?) = newDriver { d ->
        manager?.let { d.addProperty("Gestor", it) }
        d.add("Conductores", JsonParser.parseString(
            """[{"Id":$c,"Nombre":"Ana","Apellidos":"Ruiz"},{"Id":${c + 1},"Nombre":"Luis","Apellidos":"Gil"}]"""))
    }

    @Test
    fun receivedFileIsListedDownloadedOnceAndOpened() {
        val mail = newDriver()
        val bytes = "%PDF-1.4 route".toByteArray()
        fleet.addFile(mail, "route.pdf", bytes, "Route", null)
        val files = openTile(loginToMenu(mail), R.string.file)
        val list = files.findViewById<RecyclerView>(R.id.rvItems)
        // The list starts empty; the file only appears after the swipe refresh below.
        assertEquals(0, list.adapter!!.itemCount)

        swipe(files.findViewById<SwipeRefreshLayout>(R.id.svItems))
        row(list, "route.pdf").performClick()
        val open = viewer(files)
        assertEquals("application/pdf", open.type)
        assertArrayEquals(bytes, File(files.filesDir, "docs/route.pdf").readBytes())

        row(list, "route.pdf").performClick()
        viewer(files)
        // The second tap opens the viewer again, and only one toast is shown across the two taps.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun visasListedPerDriverDownloadedAndOpened() {
        val mail = twoDrivers(901, "Marta")
        fleet.addVisa(901, "stamp1.pdf", "v1".toByteArray())
        // This visa has no extension, yet it is stored as stamp2.pdf, as the check below shows.
        fleet.addVisa(902, "stamp2", "v2".toByteArray())
        val menu = loginToMenu(mail)
        // Once a reader package is installed, the view intent names it as its target package, as
        // checked below.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.adobe.reader" })
        val visas = openTile(menu, R.string.visa)
        val list = visas.findViewById<RecyclerView>(R.id.rvItems)
        row(list, "stamp1.pdf").performClick()
        viewer(visas)
        assertArrayEquals("v1".toByteArray(), File(visas.filesDir, "docs/stamp1.pdf").readBytes())

        // Switching to the second driver leaves only that driver's visa in the list.
        click(visas, R.id.ibDriver2)
        row(list, "stamp2").performClick()
        assertEquals(1, list.adapter!!.itemCount)
        val open = viewer(visas)
        assertEquals("com.adobe.reader", open.`package`)
        assertTrue(File(visas.filesDir, "docs/stamp2.pdf").exists())
    }

    @Test
    fun driverWithoutManagerSeesItsMessage() {
        val visas = openTile(loginToMenu(twoDrivers(911, null)), R.string.visa)
        // Without a manager the screen shows no_manager and finishes once the dialog is closed.
        dialogShows(app.getString(R.string.no_manager))
        closeDialog()
        assertTrue(visas.isFinishing)
    }
}
