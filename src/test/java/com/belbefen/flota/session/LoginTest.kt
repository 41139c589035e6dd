/*
 * Covers app start and every way into the menu. These are the privacy policy on first start, the
 * permission answer, a stored session, the user and password form, Google and Microsoft accounts,
 * agency access by trip code and the access request. After each action the tests check the
 * activity it started, what the backend recorded for the driver and what the app kept in its auth
 * settings. Started activities and services wait in Robolectric queues, so tests drain them before
 * an action whose starts they then read.
 */
package com.belbefen.flota.session

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.job.JobScheduler
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.belbefen.flota.R
import com.belbefen.flota.support.AppTest
import com.belbefen.flota.support.answer
import com.belbefen.flota.support.dialogSaying
import com.belbefen.flota.support.loginScreen
import com.belbefen.flota.support.menuTiles
import com.belbefen.flota.support.press
import com.belbefen.flota.support.recorded
import com.belbefen.flota.support.started
import com.belbefen.flota.support.texts
import com.belbefen.flota.support.tripOt
import com.belbefen.flota.view.AgencyAccessActivity
import com.belbefen.flota.view.MainActivity
import com.belbefen.flota.view.MenuActivity
import com.belbefen.flota.view.PrivacyPolicyActivity
import com.belbefen.flota.view.RequestAccess
import com.belbefen.flota.view.RequestAccessBackLoginActivity
import com.belbefen.flota.view.trip.ViajeActivity
import com.midanex.commonlib.taskbackground.PositionService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Start, policy, the three logins, agency access and the access request. */
class LoginTest : AppTest() {
    /**
     * Drains the activity start queue of from: nextStartedActivity removes one intent per call and
     * returns null when empty, which ends the sequence; intents with no component, such as a
     * permission request, map to null.
     */
    private fun startedNames(from: Activity) = generateSequence { shadowOf(from).nextStartedActivity }.map { it.component?.className }.toList()

    @Test
    fun firstStartShowsPolicyUntilAcceptedThenTheLoginForm() {
        grantPermissions()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Resolves the single launcher activity declared for the package and targets it, so the
        // intent matches a launcher tap.
        launcher.setClassName(app, app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo.name)
        var main = launch(MainActivity::class.java, launcher)
        val policyIntent = started(main, PrivacyPolicyActivity::class.java)
        val policy = follow(policyIntent)
        assertTrue(policy.findViewById<TextView>(R.id.txtPrivacyPolicy).text.isNotBlank())
        click(policy, R.id.btnAccept)
        assertTrue(policy.isFinishing)
        answer(main)
        // Accepting the policy leaves the main screen open for the login form.
        assertFalse(main.isFinishing)
        // A second launch, with the policy now accepted, must not show the policy again.
        main = launch(MainActivity::class.java)
        answer(main)
        assertEquals(listOf<String?>(null), startedNames(main))   // only the permission request: no policy, no menu
        assertFalse(main.isFinishing)
    }

    @Test
    fun storedSessionGoesStraightToMenuAndStartsServices() {
        val mail = newDriver(extra = { it.addProperty("ModoGps", 2) })
        loginToMenu(mail).finish()
        val jobs = app.getSystemService(JobScheduler::class.java)
        // Cancelling all jobs and draining the started services first means the checks below see
        // only what the relaunch scheduled and started.
        jobs.cancelAll()
        generateSequence { shadowOf(app).nextStartedService }.count()
        val main = launch(MainActivity::class.java)
        answer(main)
        started(main, MenuActivity::class.java)
        assertTrue(main.isFinishing)
        // After the relaunch there is exactly one pending job, with id 123.
        assertEquals(listOf(123), jobs.allPendingJobs.map { it.id })
        val services = generateSequence { shadowOf(app).nextStartedService }.toList()
        // The position service must be started with its START action; an intent without that extra
        // reads -1 and does not match.
        assertTrue(services.any { it.component?.className == PositionService::class.java.name && it.getIntExtra("action", -1) == PositionService.START })
    }

    @Test
    fun refusedPermissionsExplainAndCloseTheApp() {
        // Marking the policy accepted skips the policy screen, so the permission answer comes
        // first.
        app.applicationBusiness.privacyPolicy = true
        val main = launch(MainActivity::class.java)
        answer(main, grant = false)
        // Pressing the negative button of the explanation dialog finishes the app's screen.
        press(dialogSaying(app.getString(R.string.need_permisions_configure_manual)), DialogInterface.BUTTON_NEGATIVE)
        assertTrue(main.isFinishing)
    }

    @Test
    fun userAndPasswordOpensTheMenuWithTheRolesTiles() {
        // An empty role list gives 6 tiles and no refuel tile.
        val mail = newDriver(roles = listOf())
        val tiles = menuTiles(loginToMenu(mail)).keys
        assertEquals(6, tiles.size)
        assertFalse(tiles.contains(app.getString(R.string.refuel)))
        val rec = recorded("logins", mail).single()
        assertEquals(mail, rec.get("driver").asString)
        // The login record carries the app's package name and version code as strings.
        assertEquals("com.belbefen.flota", rec.get("application").asString)
        assertEquals("88", rec.get("versionCode").asString)
        assertEquals(mail, app.authSettings.credentialViewModel!!.mail)   // the form is filled next time
    }

    @Test
    fun emptyFieldOrWrongPasswordIsRefused() {
        val mail = newDriver()
        val main = loginScreen()
        type(main, R.id.txtUser, mail)
        click(main, R.id.btnLogin)
        // With the password left empty, the form flags it as mandatory.
        assertEquals(app.getString(R.string.mandatoryfield), main.findViewById<EditText>(R.id.txtPassword).error)
        type(main, R.id.txtPassword, "wrong")
        click(main, R.id.btnLogin)
        dialogSaying(app.getString(R.string.incorrect_login_google))
        // A refused password leaves no login record, no token and no menu start.
        assertTrue(recorded("logins", mail).isEmpty())
        assertNull(app.authSettings.token)
        assertFalse(startedNames(main).contains(MenuActivity::class.java.name))
    }

    @Test
    fun googleAccountLogsInWithItsToken() {
        val mail = newDriver()
        // The backend accepts this token for the driver, and the same token is set on the device
        // account below for the profile and email scope.
        fleet.addSignInToken("Google", "google-access-token", mail)
        val am = AccountManager.get(app)
        val account = Account(mail, "com.google")
        shadowOf(am).addAccount(account)
        am.setAuthToken(account, "oauth2:https://www.googleapis.com/auth/userinfo.profile https://www.googleapis.com/auth/userinfo.email", "google-access-token")
        val main = loginScreen()
        click(main, R.id.btnLoginGoogle)
        // Google login first asks for GET_ACCOUNTS, and the account chooser is read only after the
        // answer.
        assertEquals(Manifest.permission.GET_ACCOUNTS, shadowOf(main).lastRequestedPermission.requestedPermissions[0])
        answer(main)
        val chooser = shadowOf(main).nextStartedActivityForResult
        // The chooser result names the account through KEY_ACCOUNT_NAME.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, mail))
        started(main, MenuActivity::class.java)
        assertEquals("Google", recorded("logins", mail).single().get("loginProvider").asString)
    }

    @Test
    fun microsoftAccountLogsInWithItsToken() {
        val mail = newDriver()
        // This system property is set to the driver's mail for the Microsoft sign-in, and clearing
        // it in finally keeps it out of later tests.
        System.setProperty("msal.stub.account", mail)
        try {
            val main = loginScreen()
            click(main, R.id.btnLoginMicrosoft)
            started(main, MenuActivity::class.java)
            val rec = recorded("logins", mail).single()
            assertEquals(mail, rec.get("driver").asString)
            assertEquals("Microsoft", rec.get("loginProvider").asString)
        } finally {
            System.clearProperty("msal.stub.account")
        }
    }

    @Test
    fun agencyAccessOpensThatTripAndTheNextStartResumesIt() {
        fleet.addAgencyAccount("agency@login.example", "PASSWORD_PLACEHOLDER")
        // The agency form finds this trip only with 7, 456 and supplier 99; supplier 98 gives
        // notfound404 below.
        fleet.addTrip(null, 7, 456, 99L, tripOt())
        val main = loginScreen()
        click(main, R.id.btnAgency)
        // The agency button finishes the login screen.
        assertTrue(main.isFinishing)
        val agency = follow(started(main, AgencyAccessActivity::class.java))
        type(agency, R.id.txtIDE, "7")
        type(agency, R.id.txtCodViaje, "456")
        click(agency, R.id.btnAccept)
        // The supplier is mandatory even when the other two fields are filled.
        assertEquals(app.getString(R.string.mandatoryfield), agency.findViewById<EditText>(R.id.txtProveedor).error)
        type(agency, R.id.txtProveedor, "98")
        click(agency, R.id.btnAccept)
        dialogSaying(app.getString(R.string.notfound404))
        type(agency, R.id.txtProveedor, "99")
        click(agency, R.id.btnAccept)
        val tripIntent = started(agency, ViajeActivity::class.java)
        // The trip key joins the two typed values: 7 and 456 give 7-456.
        assertEquals("7-456", tripIntent.getStringExtra("viaje"))
        val trip = follow(tripIntent)
        // The trip's texts must mention Madrid, and the full text list is the failure message.
        assertTrue(texts(trip).toString(), texts(trip).any { it.contains("Madrid") })
        // The stored agency session opens the trip again
        val again = launch(MainActivity::class.java)
        answer(again)
        // The relaunch opens the same key, 7-456.
        assertEquals("7-456", started(again, ViajeActivity::class.java).getStringExtra("viaje"))
    }

    @Test
    fun requestAccessThenLogInWithTheMailFilled() {
        val mail = newDriver()
        val main = loginScreen()
        click(main, R.id.btnRquestAccess)
        val request = follow(started(main, RequestAccess::class.java))
        type(request, R.id.txtMail, mail)
        click(request, R.id.btnOk)
        // The phone is mandatory; truck and supplier are filled only after this check.
        assertEquals(app.getString(R.string.mandatoryfield), request.findViewById<EditText>(R.id.txtPhone).error)
        type(request, R.id.txtPhone, "600100200")
        type(request, R.id.txtTruck, "1234ABC")
        type(request, R.id.txtSupplier, "42")
        click(request, R.id.btnOk)
        // Confirming request_ok leads on to the screen that goes back to login.
        press(dialogSaying(app.getString(R.string.request_ok)))
        val sent = fleet.records("accessRequests").single { it.get("Mail").asString == mail }
        // The phone reaches the backend as typed.
        assertEquals("600100200", sent.get("Telefono").asString)
        val back = follow(started(request, RequestAccessBackLoginActivity::class.java))
        // The login screen after the request comes filled with the mail from the request, so only
        // the password is typed.
        assertEquals(mail, back.findViewById<EditText>(R.id.txtUser).text.toString())
        type(back, R.id.txtPassword, "secret")
        click(back, R.id.btnLogin)
        // The password typed here takes the new driver to the menu, and one login is recorded.
        started(back, MenuActivity::class.java)
        assertEquals(mail, recorded("logins", mail).single().get("driver").asString)
    }
}
