/*
 * Follows the sync queue through login, token refresh, errors and renewal. A periodic, persisted
 * job is scheduled at login, and a new FCM token adds a row. The rows are sent when the job runs,
 * error counts stop at 20, and rows held with sendedToDiscard go to the dump only after push 16.
 * runScheduledSyncJob runs the job on demand, and queue() lists the pending rows.
 */
package com.belbefen.flota.background

import android.app.job.JobScheduler
import android.content.Context
import com.belbefen.flota.DAL.ElementsToSyncDAO
import com.belbefen.flota.support.AppTest
import com.belbefen.flota.support.push
import com.belbefen.flota.support.queue
import com.belbefen.flota.support.runScheduledSyncJob
import com.belbefen.flota.support.startedActivities
import com.belbefen.flota.support.syncJob
import com.belbefen.flota.view.MainActivity
import com.belbefen.flota.view.MenuActivity
import com.midanex.commonlibgoogle.fcm.SeseFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import java.net.HttpURLConnection
import java.net.URL

/** The sync job, a new FCM token, token renewal. */
class SyncJobTest : AppTest() {
    private fun newFcmToken(token: String) =
        Robolectric.buildService(SeseFirebaseMessagingService::class.java).create().get().onNewToken(token)

    @Test
    fun syncJobScheduledAtLoginAndResumeSendsTheQueue() {
        loginToMenu(newDriver(roles = listOf()))
        val job = syncJob()!!
        assertTrue(job.isPeriodic)
        // A persisted job survives a reboot, and a periodic one recurs.
        assertTrue(job.isPersisted)

        newFcmToken("fcm-new")
        assertEquals("fcm-new", app.authSettings.pushToken)
        // With a session, the new token is queued as a row rather than sent at once.
        assertTrue(queue().any { it.type == "REFRESHFIREBASETOKEN" })
        runScheduledSyncJob()
        assertEquals("fcm-new", fleet.records("firebaseTokens").last()["token"].asString)
        assertTrue(queue().isEmpty())
        assertNotNull(app.applicationBusiness.lastSyncDatetime)

        // The app opened again with the session stored: the job is scheduled again
        (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).cancelAll()
        startedActivities(app)
        answerPermissions(launch(MainActivity::class.java))
        // With a stored session, MainActivity is expected to go straight to MenuActivity.
        assertTrue(MenuActivity::class.java.name in startedActivities(app))
        assertNotNull(syncJob())
    }

    @Test
    fun newTokenBeforeLoginIsStoredAndSentWithTheLogin() {
        // Before login no row is queued; the token is kept and sent as registrationId in the login
        // body.
        newFcmToken("fcm-early")
        assertTrue(queue().isEmpty())
        val mail = newDriver(roles = listOf())
        loginToMenu(mail)
        assertEquals("fcm-early", fleet.records("logins").last { it["driver"].asString == mail }["registrationId"].asString)
    }

    @Test
    fun failingRowsCountErrorsGoToTheSyncDumpAndResetPushesRetryThem() {
        loginToMenu(newDriver(roles = listOf()))
        // An id the backend does not know makes the REQUESTFILE row fail and stay in the queue.
        push(1, "id" to "987654")   // a file the backend does not know: 404
        waitFor("the file request tried once") { queue().singleOrNull { it.type == "REQUESTFILE" }?.errorCount == 1 }
        val dao = ElementsToSyncDAO()
        val row = queue().single()
        // At 19 the row is one failure below the limit, so the next run takes it to 20, and it
        // goes no higher.
        dao.updateError(row.apply { errorCount = 19 })
        runScheduledSyncJob()
        assertEquals(20, queue().single().errorCount)   // the count stops at the limit

        // Type 15 resets the count, so the row is sent again, fails again and ends with a count of
        // 1.
        push(15)   // RESET_ERROR_COUNT: the row is tried again as a normal row
        waitFor("error count reset and tried") { queue().single().errorCount == 1 }

        dao.updateError(row.apply { errorCount = 20 })
        dao.updateSendToDiscard(row.apply { sendedToDiscard = true })   // as after a failed dump
        // With a count of 20 and sendedToDiscard set, the run neither sends nor dumps the row, so
        // the queue keeps it and syncDumps stays empty.
        runScheduledSyncJob()
        assertEquals(1, queue().size)
        assertTrue(fleet.records("syncDumps").isEmpty())

        // Type 16 clears the hold: the row goes to the sync dump with its type and its payload,
        // here the bare file id, and leaves the queue.
        push(16)   // RESET_SEND_DISCARD: the held row goes to the dump
        waitFor("row dumped") { queue().isEmpty() }
        val dump = fleet.records("syncDumps").single()
        assertEquals("REQUESTFILE", dump["Type"].asString)
        assertEquals("987654", dump["Json"].asString)
    }

    @Test
    fun expiredTokenIsRenewedAndTheRowSentAgain() {
        // The 8-second lifetime applies only to this login. The finally block restores 604800 s
        // (one week) even if the login fails, so later logins are not affected.
        fleet.setTokenLifetime(8)
        try {
            loginToMenu(newDriver(roles = listOf()))
        } finally {
            fleet.setTokenLifetime(7 * 24 * 3600)
        }
        val old = app.authSettings.token!!.token
        // Waits up to 20000 ms until one second past the stored expiry, so the next request goes
        // out with an expired token.
        waitFor("token expired", 20000) { System.currentTimeMillis() > app.expiredDateToken()!!.time + 1000 }
        newFcmToken("fcm-after-401")
        // The row then counts one error but is not dropped, and the second run sends it with the
        // new token.
        runScheduledSyncJob()   // 401: the token is renewed, the row kept
        waitFor("token renewed and in the request header") {
            app.authSettings.token!!.token != old && app.expiredDateToken()!!.time > System.currentTimeMillis()
        }
        assertEquals(1, queue().single().errorCount)
        runScheduledSyncJob()
        assertEquals("fcm-after-401", fleet.records("firebaseTokens").last()["token"].asString)
        assertTrue(queue().isEmpty())
    }

    @Test
    fun refusedRenewalEndsTheSession() {
        loginToMenu(newDriver(roles = listOf()))
        // The office closes the session: the refresh token is no longer valid
        val rt = app.authSettings.token!!.refreshToken
        (URL(fleet.baseUrl() + "/Account/Logout?refreshToken=$rt").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; assertEquals(200, responseCode); disconnect()
        }
        newFcmToken("fcm-refused")
        runScheduledSyncJob()
        // A refused renewal clears both the token and userInfo.
        waitFor("session ended") { app.authSettings.token == null }
        assertNull(app.authSettings.userInfo)
    }
}
