/*
 * After login the fleet server is stopped, so a sync run cannot reach it. The token row must stay
 * with an error count of 0, and a TESTCONNECTIONFAIL row must be recorded with a count of 999.
 */
package com.belbefen.flota.background

import com.belbefen.flota.support.AppTest
import com.belbefen.flota.support.queue
import com.belbefen.flota.support.runScheduledSyncJob
import com.midanex.commonlibgoogle.fcm.SeseFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The sync job with the backend unreachable (its own class: the stand-in is stopped). */
class SyncOfflineTest : AppTest() {
    @Test
    fun unreachableBackendKeepsTheRowsAndRecordsTheFailure() {
        loginToMenu(newDriver(roles = listOf()))
        fleet.stop()
        Robolectric.buildService(SeseFirebaseMessagingService::class.java).create().get().onNewToken("fcm-offline")
        runScheduledSyncJob()
        val rows = queue()
        // A failed connection is not counted against the row itself: its count stays at 0.
        assertTrue(rows.any { it.type == "REFRESHFIREBASETOKEN" && it.errorCount == 0 })
        assertEquals(999, rows.single { it.type == "TESTCONNECTIONFAIL" }.errorCount)
    }
}
