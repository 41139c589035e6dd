/*
 * Tests the profile screen reached from the menu toolbar and the actions it offers. A language
 * change, logout and local data deletion each end the session and return to the login screen with
 * the token cleared. A plate refused by the backend keeps the session. newFcmToken queues one sync
 * entry, which the sync viewer lists and sends, and queue reads that pending queue through Koin.
 */
package com.belbefen.flota.session

import android.app.Activity
import android.app.AlertDialog
import android.app.job.JobScheduler
import android.os.LocaleList
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.belbefen.flota.R
import com.belbefen.flota.business.ISyncServerBusiness
import com.belbefen.flota.support.AppTest
import com.belbefen.flota.support.dialog
import com.belbefen.flota.support.dialogSaying
import com.belbefen.flota.support.loginScreen
import com.belbefen.flota.support.press
import com.belbefen.flota.support.recorded
import com.belbefen.flota.support.started
import com.belbefen.flota.support.texts
import com.belbefen.flota.support.tripOt
import com.belbefen.flota.view.MainActivity
import com.belbefen.flota.view.ProfileActivity
import com.belbefen.flota.view.syncviewer.SyncViewerActivity
import com.google.gson.JsonParser
import com.midanex.commonlib.dto.ChangePasswordBindingModel
import com.midanex.commonlibgoogle.fcm.SeseFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The plate change from the profile, the profile screen, language, logout, local data, sync viewer, password. */
class ProfileTest : AppTest() {
    /** Menu, then the toolbar's profile option. */
    private fun profile(mail: String): Activity {
        val menu = loginToMenu(mail)
        click(menu, R.id.llProfile)
        return follow(started(menu, ProfileActivity::class.java))
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    /**
     * Builds a fresh messaging service and hands it a new token, as on a token refresh.
     */
    private fun newFcmToken(t: String) = Robolectric.buildService(SeseFirebaseMessagingService::class.java).create().get().onNewToken(t)
    /**
     * Reads the pending sync queue from the sync business, not from a screen, so the count does
     * not depend on any view.
     */
    private fun queue() = get<ISyncServerBusiness>(ISyncServerBusiness::class.java).getAll()

    @Test
    fun profileShowsTheSettingsAndSwitchesTheActiveCoDriver() {
        // The profile echoes ModoGps and IntervaloGps as text, 2 and 120000, and the co-driver
        // list holds ids 11 and 12.
        val mail = newDriver(roles = listOf(), extra = {
            it.addProperty("ModoGps", 2); it.addProperty("IntervaloGps", 120000)
            it.add("Conductores", JsonParser.parseString("""[{"Id":11,"Nombre":"Ana","Apellidos":"Ruiz"},{"Id":12,"Nombre":"Luis","Apellidos":"Gil"}]"""))
        })
        val p = profile(mail)
        assertEquals("2", text(p, R.id.txtGpsMode))
        assertEquals("120000", text(p, R.id.txtInterval))
        assertEquals("1234ABC", text(p, R.id.txtCarPlate))
        assertTrue(text(p, R.id.txtDriver2Name).startsWith("Luis"))
        // Id 11, the first entry, starts as the current driver, and tapping the second driver slot
        // makes 12 current.
        assertEquals(11, app.accountBusiness.currentDriverId)
        click(p, R.id.ibDriver2)
        assertEquals(12, app.accountBusiness.currentDriverId)
    }

    @Test
    fun plateRefusedByTheBackendKeepsTheSession() {
        val mail = newDriver(roles = listOf())
        val p = profile(mail)
        click(p, R.id.llChangePlate)
        val plate = dialog("the plate dialog") { it.isShowing && it.findViewById<View>(R.id.txtTitle) != null }
        // A plate of three spaces is refused with the message below, with no plate change
        // recorded, the token kept and the stored plate unchanged.
        plate.findViewById<EditText>(R.id.txtTitle).setText("   ")
        plate.findViewById<View>(R.id.btnAccept).performClick()
        dialogSaying("The plate is empty")
        assertTrue(recorded("plateChanges", mail).isEmpty())
        assertNotNull(app.authSettings.token)
        assertEquals("1234ABC", fleet.driver(mail).get("Matricula").asString)
    }

    @Test
    fun changeLanguageEndsTheSessionAndRelaunchesLoginInIt() {
        // The default locale is saved so that finally can restore it, and clear the app locales,
        // for later tests.
        val saved = Locale.getDefault()
        try {
            val mail = newDriver(roles = listOf())
            /** Picks item [index] of the profile's language list; returns the relaunched login after an empty login try. */
            fun choose(index: Int, lang: String): Activity {
                val p = profile(mail)
                click(p, R.id.btnLanguage)
                press(dialogSaying(p.getString(R.string.change_language)))
                // Finds the showing AlertDialog that has a list view, the language choices.
                val list = dialog("the language list") { it.isShowing && (it as? AlertDialog)?.listView != null } as AlertDialog
                assertEquals(listOf("Español", "English"), (0 until list.listView.count).map { list.listView.getItemAtPosition(it).toString() })
                // Index 0 is Español and index 1 English, matching the codes es and en.
                shadowOf(list).clickOnItem(index)
                val login = follow(started(p, MainActivity::class.java))
                // The relaunched login runs in the chosen language, and the same code is stored in
                // the auth settings.
                assertEquals(lang, login.resources.configuration.locales[0].language)
                assertEquals(lang, app.authSettings.language)
                assertNull(app.authSettings.token)
                // An empty user and a login try make the form show its mandatory error, checked
                // below in the chosen language.
                type(login, R.id.txtUser, "")
                click(login, R.id.btnLogin)
                return login
            }
            val es = choose(0, "es")
            assertEquals(listOf("Bienvenido a Fleet", "Iniciar sesión"), listOf(text(es, R.id.textView14), text(es, R.id.btnLogin)))
            assertEquals("Este campo es obligatorio", es.findViewById<EditText>(R.id.txtUser).error.toString())
            // Each language change logs the driver out once: 1 after the first, 2 after the
            // second.
            assertEquals(1, recorded("logouts", mail).size)
            val en = choose(1, "en")
            assertEquals(listOf("Welcome to Fleet", "Login"), listOf(text(en, R.id.textView14), text(en, R.id.btnLogin)))
            assertEquals("This field is required", en.findViewById<EditText>(R.id.txtUser).error.toString())
            assertEquals(2, recorded("logouts", mail).size)
        } finally {
            LocaleList.setDefault(LocaleList(saved))
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        }
    }

    @Test
    fun logoutClearsSessionAndTripsAndReturnsToLogin() {
        val mail = newDriver(roles = listOf(), extra = { it.addProperty("ModoGps", 1) })
        fleet.addTrip(mail, 5, 50, null, tripOt())
        val p = profile(mail)
        // One trip is stored on the device before logout.
        assertEquals(1, app.tripBusiness.getAll().size)
        click(p, R.id.btnExit)
        press(dialogSaying(app.getString(R.string.confirm_close_session)))
        started(p, MainActivity::class.java)
        assertEquals(1, recorded("logouts", mail).size)
        assertNull(app.authSettings.token)
        // Logout clears the token, the user info, the stored trips and every pending job.
        assertNull(app.authSettings.userInfo)
        assertTrue(app.tripBusiness.getAll().isEmpty())
        assertTrue(app.getSystemService(JobScheduler::class.java).allPendingJobs.isEmpty())
        val main = loginScreen()
        assertEquals(mail, main.findViewById<EditText>(R.id.txtUser).text.toString())   // credentials kept for next time
        assertFalse(main.isFinishing)
    }

    @Test
    fun deleteLocalDataEmptiesTheDatabaseAndSettings() {
        // A TIPO_DOC_OT master gives getDocTypeOt one entry for the deletion to remove.
        fleet.addMaster(1, "Delivery note", "TIPO_DOC_OT")
        val mail = newDriver(roles = listOf(), extra = { it.addProperty("ModoGps", 1) })
        fleet.addTrip(mail, 6, 60, null, tripOt())
        val p = profile(mail)
        waitFor("masters") { app.applicationBusiness.getDocTypeOt().isNotEmpty() }
        newFcmToken("fcm-1")
        // The token refresh puts one entry in the sync queue, so the empty queue after deletion
        // shows it was cleared.
        assertEquals(1, queue().size)
        click(p, R.id.btnDelete)
        press(dialogSaying(app.getString(R.string.action_need_close_session)))
        started(p, MainActivity::class.java)
        assertTrue(app.applicationBusiness.getDocTypeOt().isEmpty())
        assertTrue(app.tripBusiness.getAll().isEmpty())
        assertEquals(0, queue().size)
        assertNull(app.authSettings.token)
        assertNull(app.authSettings.pushToken)
        // The loaded-masters flag that other tests wait on returns to 0.
        assertEquals(0, app.applicationBusiness.masterRetreivedFirstTime)
    }

    @Test
    fun syncViewerListsThePendingQueueAndSendEmptiesIt() {
        val mail = newDriver(roles = listOf())
        val p = profile(mail)
        newFcmToken("fcm-2")
        click(p, R.id.btnDiagnostic)
        val viewer = follow(started(p, SyncViewerActivity::class.java))
        // txtCount shows the queue size as text, 1 for the one token entry.
        waitFor("the queue listed") { text(viewer, R.id.txtCount) == "1" }
        assertTrue(texts(viewer).any { it.contains("REFRESHFIREBASETOKEN") })
        // Sending empties the queue, the count falls to 0, and the backend records the fcm-2
        // token.
        click(viewer, R.id.btnSend)
        waitFor("the queue sent") { text(viewer, R.id.txtCount) == "0" }
        assertEquals("fcm-2", recorded("firebaseTokens", mail).single().get("token").asString)
        assertEquals(0, queue().size)
    }

    @Test
    fun changePasswordReachesTheBackendAndAWrongOldPasswordIsRefused() {
        val mail = newDriver(roles = listOf())
        loginToMenu(mail)
        // Calls the account business directly, not through a screen; the confirmation always
        // equals the new password.
        fun change(old: String, new: String) = app.accountBusiness.changePassword(
            ChangePasswordBindingModel().apply { OldPassword = old; NewPassword = new; ConfirmPassword = new })
        // A wrong old password throws and records no change, while the right one records exactly
        // one.
        assertThrows(Exception::class.java) { change("wrong", "n3w") }
        assertEquals(0, recorded("passwordChanges", mail).size)
        change("secret", "n3w")
        assertEquals(1, recorded("passwordChanges", mail).size)
    }
}
