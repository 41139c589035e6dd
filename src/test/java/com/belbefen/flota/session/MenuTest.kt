/*
 * Tests the menu after login: its tiles and unread badges, the plate prompts and the update check
 * on resume. A plate prompt either confirms the current plate or, when the driver has none, asks
 * for one. Both can lead to the plate dialog, which plateDialog finds by its title. A plate
 * entered from the no-plate prompt reaches the backend and ends the session.
 */
package com.belbefen.flota.session

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbefen.flota.R
import com.belbefen.flota.support.AppTest
import com.belbefen.flota.support.dialog
import com.belbefen.flota.support.dialogSaying
import com.belbefen.flota.support.menuTiles
import com.belbefen.flota.support.press
import com.belbefen.flota.support.recorded
import com.belbefen.flota.support.started
import com.belbefen.flota.support.tripOt
import com.belbefen.flota.view.FileActivity
import com.belbefen.flota.view.MainActivity
import com.belbefen.flota.view.MenuActivity
import com.belbefen.flota.view.UpdateApplication
import com.google.firebase.messaging.RemoteMessage
import com.midanex.commonlibgoogle.fcm.SeseFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Menu, plate change from the menu prompt, update check. */
class MenuTest : AppTest() {
    /**
     * Matches only a showing dialog whose title equals the tractor_plate string, so the
     * confirmation prompts never match.
     */
    private fun plateDialog(): Dialog = dialog("the plate dialog") { it.isShowing && it.findViewById<TextView>(R.id.lblTitle)?.text == app.getString(R.string.tractor_plate) }

    @Test
    fun ownFleetSeesAllTilesWithUnreadBadgesFromTheLocalTables() {
        val mail = newDriver(extra = { it.addProperty("ModoGps", 1) })
        fleet.addTrip(mail, 3, 30, null, tripOt())
        val menu = loginToMenu(mail)
        val tiles = menuTiles(menu)
        // A driver with roles sees 8 tiles, against 6 for a driver with none.
        assertEquals(8, tiles.size)
        // The trips badge counts the one trip added above, and the message badge starts as an
        // empty string.
        assertEquals("1", tiles[app.getString(R.string.trips)])
        assertEquals("", tiles[app.getString(R.string.message)])
        val msg = fleet.addMessage(mail, "Load at dock 4", null, null, null)
        // A push of type 0 carrying the new message's id is delivered as the device would receive
        // it, and the badge then reaches 1.
        Robolectric.buildService(SeseFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("x").addData("notificationType", "0").addData("message", msg.toString()).build())
        waitFor("the message badge") { menuTiles(menu)[app.getString(R.string.message)] == "1" }
    }

    @Test
    fun ownFleetConfirmsThePlateWeekly() {
        val mail = newDriver()
        loginToMenu(mail)
        press(dialogSaying("Su matrícula es: 1234ABC. ¿Es correcto?"))
        // Confirming stores the check time, which must fall within the last 60000 ms, one minute.
        assertTrue(System.currentTimeMillis() - app.applicationBusiness.datePlateChecked < 60000)
        // Resetting the shadow dialogs lets the next check see only dialogs from the new menu.
        ShadowDialog.reset()
        launch(MenuActivity::class.java)
        // A confirmation made moments ago means no prompt on the next menu.
        assertNull(ShadowDialog.getLatestDialog())
        // answering No opens the plate dialog
        app.applicationBusiness.datePlateChecked = System.currentTimeMillis() - 8 * 86400000L
        // With the check set eight days back (8 × 86400000 ms), the new menu asks again.
        launch(MenuActivity::class.java)
        press(dialogSaying("Su matrícula es: 1234ABC"), DialogInterface.BUTTON_NEGATIVE)
        plateDialog()
    }

    @Test
    fun plateFromTheNoPlatePromptReachesTheBackendAndEndsTheSession() {
        // A driver with no plate gets the no-plate prompt instead of the confirmation.
        val mail = newDriver(roles = listOf(), plate = null)
        val menu = loginToMenu(mail)
        press(dialogSaying("No tiene matrícula asignada"))
        val plate = plateDialog()
        // Accepting with the field empty shows the mandatory error on the field.
        plate.findViewById<View>(R.id.btnAccept).performClick()
        assertEquals(app.getString(R.string.mandatoryfield), plate.findViewById<EditText>(R.id.txtTitle).error)
        plate.findViewById<EditText>(R.id.txtTitle).setText("9999XYZ")
        plate.findViewById<View>(R.id.btnAccept).performClick()
        press(dialogSaying(app.getString(R.string.process_ok)))
        // The backend stores 9999XYZ and records one plate change and one logout, and the token is
        // cleared.
        assertEquals("9999XYZ", fleet.driver(mail).get("Matricula").asString)
        assertEquals(1, recorded("plateChanges", mail).size)
        assertEquals(1, recorded("logouts", mail).size)
        assertNull(app.authSettings.token)
        val login = started(menu, MainActivity::class.java)
        // The login screen starts with CLEAR_TASK, so the task holding the menu is cleared.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    @Test
    fun updateCheckWithoutAStoreLeavesTheMenuUsable() {
        val menu = loginToMenu(newDriver(roles = listOf()))
        Robolectric.buildActivity(MenuActivity::class.java).setup().pause().resume()   // checkUpdates runs on every resume
        // Drains the first menu's for-result starts so that none of them can carry the update
        // request code.
        val forResult = generateSequence { shadowOf(menu).nextStartedActivityForResult }.toList()
        assertTrue(forResult.none { it.requestCode == UpdateApplication.UPDATE_REQUEST_CODE })   // no update flow without the Play Store
        val grid = menu.findViewById<RecyclerView>(R.id.gridModule)
        menuTiles(menu)
        // The third tile opens FileActivity, so the menu still responds after the update check.
        grid.getChildAt(2).performClick()
        started(menu, FileActivity::class.java)
    }
}
