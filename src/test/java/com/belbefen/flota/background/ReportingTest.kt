/*
 * Checks that AppCenter is configured and that, after a login, the crash listener builds a single
 * text attachment. It names the driver's alias, plate and user id as the backend knows them.
 */
package com.belbefen.flota.background

import com.belbefen.flota.support.AppTest
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.Crashes
import com.microsoft.appcenter.crashes.CrashesListener
import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog
import com.microsoft.appcenter.crashes.model.ErrorReport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Crash and analytics reporting. */
class ReportingTest : AppTest() {
    @Test
    fun appCenterStartsAndTheCrashAttachmentCarriesDriverPlateAndUser() {
        assertTrue(AppCenter.isConfigured())
        val mail = newDriver(roles = listOf(), plate = "5678XYZ")
        loginToMenu(mail)
        val listener = Crashes::class.java.getDeclaredField("mCrashesListener")
            .apply { isAccessible = true }.get(Crashes.getInstance()) as CrashesListener
        // An empty ErrorReport is enough, so the attachment depends only on the session, not on
        // the crash.
        val log = listener.getErrorAttachments(ErrorReport()).single() as ErrorAttachmentLog
        val d = fleet.driver(mail)
        // There is no space after UserId:, unlike after the other two labels.
        assertEquals("Alias: ${d["Alias"].asString}\nMatricula: 5678XYZ\nUserId:${d["UserId"].asString}", String(log.data))
    }
}
