/*
 * Exercises the e-document plug-in through the login, document and auth-settings services it
 * registers in Koin, and checks each call's effect on the plug-in's settings and on the documents
 * the stub e-doc server holds. Most tests log in with a machine client id and secret, then look a
 * document up by GUID or identifier, select it, and read or sign it. Selecting, rendering and
 * signing all throw BadUsageViewException until that lookup has happened. The last test stops the
 * shared Koin graph and starts only the plug-in's own. It then drives SignActivity from a bare
 * host activity and reads the result intents it returns.
 */
package com.belbefen.flota.ecmr

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.belbefen.flota.R
import com.belbefen.flota.support.AppTest
import com.belbefen.flota.support.CARRIER
import com.belbefen.flota.support.DEVICE_ID
import com.belbefen.flota.support.dialogButton
import com.belbefen.flota.support.dialogMessage
import com.belbefen.flota.support.ecmrDocument
import com.belbefen.flota.support.ecmrSetup
import com.belbefen.flota.support.signOn
import com.belbefen.flota.support.stroke
import com.google.gson.JsonObject
import com.midanex.commonlib.business.ManagedServerResponseException
import com.midanex.commonlib.dto.JwtToken
import com.midanex.commonlib.login.NotAuthenticateException
import com.midanex.commonlib.view.BadUsageViewException
import com.midanex.edocplugin.AppInit
import com.midanex.edocplugin.EDocKoinInit
import com.midanex.edocplugin.busines.IDocumentBusines
import com.midanex.edocplugin.busines.IEdocAuthSettings
import com.midanex.edocplugin.busines.ILoginBusines
import com.midanex.edocplugin.view.SignActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.fleet.StubServer
import java.util.UUID

/** The e-document plug-in's public calls (E1-E12) as a host app uses them, against the e-doc stand-in. */
class EDocPluginTest : AppTest() {
    /**
     * These getters resolve from GlobalContext on every access rather than once, so they always
     * use whichever Koin graph is current.
     */
    private val login get() = GlobalContext.get().get<ILoginBusines>()
    private val docs get() = GlobalContext.get().get<IDocumentBusines>()
    private val auth get() = GlobalContext.get().get<IEdocAuthSettings>()

    @Before
    fun setUp() = ecmrSetup()

    /**
     * Runs the suspending call under runBlocking inside assertThrows and returns the thrown
     * exception, so callers can also check its message.
     */
    private fun <T : Throwable> fails(type: Class<T>, call: suspend () -> Unit): T = assertThrows(type) { runBlocking { call() } }

    /**
     * The stored document's detail object as the stub server holds it after each save; signatures
     * and comments are read from here.
     */
    private fun signed(id: UUID) = edoc.document(id.toString()).getAsJsonObject("detail")

    /** E3 machine login, E4 refresh, E5 close: what each leaves in the plug-in's settings, and the bearer sent after each. */
    @Test
    fun machineSessionLoginRefreshAndClose() = runBlocking<Unit> {
        // Tokens last two seconds here so the 2.5-second sleeps expire them; the finally block
        // restores a week (7 × 24 × 3600 = 604800 s) even if a step fails, so the rest of the test
        // is unaffected.
        edoc.setTokenLifetime(2)
        val first = try {
            login.authToApi("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
            val first = auth.token!!
            assertEquals(DEVICE_ID, auth.uniqueIdDevice)
            docs.getAll()   // E8: the token opens the service
            Thread.sleep(2500)   // the first token has expired
            login.refreshToken()
            // A refresh keeps the same refresh token but issues a new bearer, which the next
            // getAll then uses.
            assertEquals(first.refreshToken, auth.token!!.refreshToken)
            assertNotEquals(first.token, auth.token!!.token)
            docs.getAll()   // with the refreshed bearer
            Thread.sleep(2500)   // the refreshed one has expired too
            // Once the refreshed bearer has also expired, a fresh login restores access.
            login.authToApi("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
            docs.getAll()   // with the new login's bearer
            first
        } finally { edoc.setTokenLifetime(7 * 24 * 3600) }

        // closeSession clears the token but keeps the device id, which signatures later send as
        // the user id.
        login.closeSession()
        assertNull(auth.token)
        assertEquals(DEVICE_ID, auth.uniqueIdDevice)
        fails(NotAuthenticateException::class.java) { docs.getAll() }   // no bearer once the session is closed
        fails(NotAuthenticateException::class.java) { login.refreshToken() }   // nothing to refresh
        // A bearer paired with a refresh token the service doesn't know makes refreshToken throw,
        // and it also clears the stored token, as the null check below shows.
        auth.token = JwtToken(first.token, "unknown")
        fails(NotAuthenticateException::class.java) { login.refreshToken() }   // the service refuses it: the session ends
        assertNull(auth.token)

        login.authToApi("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
        // A refused login leaves no token behind, even though a valid login came just before it.
        fails(NotAuthenticateException::class.java) { login.authToApi("YOUR_CLIENT_ID", "wrong secret") }
        assertNull(auth.token)
    }

    /** E6 by GUID, E7 by identifier, E9 selection, E10 HTML and PDF address; lookups the service refuses. */
    @Test
    fun findSelectAndReadDocuments() = runBlocking<Unit> {
        val a = ecmrDocument("CMR-A")
        // Only CMR-B carries an Order identifier, so the lookup by Order 77 finds exactly one
        // document and Order 78 finds none.
        ecmrDocument("CMR-B") { it.add("identifiers", StubServer.json("""{"Order":"77"}""")) }
        login.authToApi("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
        // Nothing has been loaded yet, so there is nothing to select or render and both calls
        // throw.
        fails(BadUsageViewException::class.java) { docs.selectDocument(a) }   // nothing looked up yet
        fails(BadUsageViewException::class.java) { docs.getHtml() }

        // withGuid loads the document, selectDocument then picks it by id, and getHtml and
        // getPdfPath work on that selection.
        assertEquals("CMR-A", docs.withGuid(a).single().documentNumber)
        docs.selectDocument(a)
        assertEquals(a, docs.selectedDocumentId)
        assertTrue(docs.getHtml().contains("CMR-A"))
        // The PDF path is built from the server's base URL, the document GUID and the api-version
        // query.
        assertEquals("${edoc.baseUrl()}/documents/$a/pdf?api-version=2.0", docs.getPdfPath())

        assertEquals(listOf("CMR-B"), docs.withIdentifier("Order", "77").map { it.documentNumber })
        assertEquals(0, docs.withIdentifier("Order", "78").size)
        // An unknown GUID surfaces the server's refusal text as the message of
        // ManagedServerResponseException.
        assertEquals("No such document", fails(ManagedServerResponseException::class.java) { docs.withGuid(UUID.randomUUID()) }.message)
    }

    /** E11: sender, carrier and consignee sign in turn; notes become sender / carrier comments; a second sender signature is refused. */
    @Test
    fun signEachType() = runBlocking<Unit> {
        val id = ecmrDocument("CMR-S") {
            // The document starts with one sender comment at Order "4", so the sender's new note
            // must continue the numbering.
            it.getAsJsonObject("detail").add("SenderComments", StubServer.GSON.toJsonTree(listOf(mapOf("Description" to "Fragile", "Order" to "4"))))
        }
        // Signing before any login or lookup is refused because no document is selected.
        fails(BadUsageViewException::class.java) { docs.sign(1, "Ann", CARRIER, "", "AAAA") }   // nothing selected
        login.authToApi("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
        // Types 1, 2 and 3 are sender, carrier and consignee; each signature is preceded by a
        // fresh lookup and selection of the same document.
        for ((type, notes) in listOf(1 to "Ten pallets", 2 to "not kept", 3 to "Received")) {
            docs.withGuid(id)
            docs.selectDocument(id)
            docs.sign(type, "Ann", CARRIER, notes, "SIG$type")
        }
        val d = signed(id)
        val sigs = d.getAsJsonArray("Signatures").map { it.asJsonObject }
        assertEquals(listOf("1", "2", "3"), sigs.map { it.get("Type").asString })
        sigs.forEach {
            val who = it.getAsJsonArray("Signatories").single().asJsonObject
            assertEquals(DEVICE_ID, who.get("UserId").asString)
            assertEquals("SIG" + it.get("Type").asString, who.get("SignatureImage").asString)
        }
        // The sender's note is appended after the existing comment with the next order, 4 → 5; the
        // consignee's "Received" appears in neither comment list.
        assertEquals(listOf("Fragile" to "4", "Ten pallets" to "5"),
            d.getAsJsonArray("SenderComments").map { it.asJsonObject.let { c -> c.get("Description").asString to c.get("Order").asString } })
        val carrier = d.getAsJsonArray("CarrierComments").single().asJsonObject
        // The carrier's note becomes the first carrier comment, at Order "1", with the signer name
        // and the device id.
        assertEquals(listOf("not kept", "1", "Ann", DEVICE_ID), listOf("Description", "Order", "UserName", "UserId").map { carrier.get(it).asString })
        val doc = edoc.document(id.toString())
        // After all three signatures the document is Completed, and its last edit records the
        // signer name, CARRIER as actor and the device id.
        assertEquals("Completed", doc.get("documentStateName").asString)
        val user = doc.getAsJsonArray("edits").last().asJsonObject.getAsJsonObject("User")
        assertEquals(listOf("Ann", CARRIER, DEVICE_ID), listOf("userName", "actorName", "userId").map { user.get(it).asString })

        docs.withGuid(id)
        docs.selectDocument(id)
        // A second sender signature is refused with the server's message, and the stored count
        // stays at 3.
        assertEquals("Sender has already signed", fails(ManagedServerResponseException::class.java) { docs.sign(1, "Ann", CARRIER, "", "SIG") }.message)
        assertEquals(3, signed(id).getAsJsonArray("Signatures").size())
    }

    /** E11 on one loaded document: a refused save leaves it as loaded, so the retry sends one signature; notes without a numeric Order start at 1. */
    @Test
    fun refusedSignatureIsSentOnceOnRetry() = runBlocking<Unit> {
        val id = ecmrDocument("CMR-R") {
            // This existing sender comment has no Order, so the new note's numbering starts at 1
            // rather than following it.
            it.getAsJsonObject("detail").add("SenderComments", StubServer.GSON.toJsonTree(listOf(mapOf("Description" to "Fragile"))))
        }
        login.authToApi("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
        docs.withGuid(id)
        docs.selectDocument(id)
        // Closing the session after loading makes the first sign throw NotAuthenticateException
        // before anything is stored. The retry after logging in then sends a single type-1
        // signature, and type 2 follows without reloading.
        login.closeSession()
        fails(NotAuthenticateException::class.java) { docs.sign(1, "Ann", CARRIER, "Ten pallets", "SIG1") }
        login.authToApi("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
        docs.sign(1, "Ann", CARRIER, "Ten pallets", "SIG1")
        docs.sign(2, "Ann", CARRIER, "", "SIG2")
        val d = signed(id)
        assertEquals(listOf("1", "2"), d.getAsJsonArray("Signatures").map { it.asJsonObject.get("Type").asString })
        // The old comment keeps its missing Order (read as null), while the new note gets "1".
        assertEquals(listOf("Fragile" to null, "Ten pallets" to "1"),
            d.getAsJsonArray("SenderComments").map { it.asJsonObject.let { c -> c.get("Description").asString to c.get("Order")?.asString } })
    }

    /** E1 standalone start, E2 static access, E12: a host without SeseApp's graph gets the drawn signature, the notes and the type back. */
    @Test
    fun standaloneHostGetsSignatureFromSignActivity() {
        val id = ecmrDocument("CMR-H")
        // Replaces the app's graph with the plug-in's own, pointed at the stub's base URL.
        // AppInit.init then takes the named dependency plus three more resolved by type from that
        // graph.
        stopKoin()
        EDocKoinInit.startKoin(app, edoc.baseUrl())
        val k = GlobalContext.get()
        AppInit.init(app, k.get(named(EDocKoinInit.eDocICnNamedDependencyInjection)), k.get(), k.get(), k.get())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Starts SignActivity for a result from the host and builds the activity from the recorded
        // intent, so each call gives a new screen.
        fun open(): SignActivity {
            host.startActivityForResult(Intent(host, SignActivity::class.java), 7)
            return follow(shadowOf(host).nextStartedActivity) as SignActivity
        }

        // With no document selected, SignActivity shows an error dialog and finishes once the
        // dialog is confirmed.
        val early = open()   // no document selected yet: the screen says so and closes
        waitFor("the error") { dialogMessage() != null }
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(early.isFinishing)
        runBlocking {
            AppInit.loginBusines.authToApi("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
            AppInit.documentBusines.withGuid(id)
            AppInit.documentBusines.selectDocument(id)
        }
        val sign = open()
        val web = sign.findViewById<WebView>(R.id.webView)
        waitFor("the document") { shadowOf(web).lastLoadDataWithBaseURL != null }
        // The origin button stays disabled until the document has been read to its end; signOn
        // gets past that and returns the result intent.
        assertFalse(sign.findViewById<View>(R.id.btnOrigin).isEnabled)   // not read to its end yet
        val origin = signOn(sign, "CMR-H", R.id.btnOrigin, "Checked")
        assertEquals(1, origin.getIntExtra("type", 0))
        assertEquals("Checked", origin.getStringExtra("notes"))
        // The origin result carries type 1, the typed notes and the drawn signature as a
        // Base64-alphabet string.
        assertTrue(origin.getStringExtra("sign")!!.matches(Regex("[A-Za-z0-9+/]+=*")))

        val consignee = open()
        waitFor("the document") { shadowOf(consignee.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL != null }
        // Here the page-load callbacks are fired and the signing dialog is driven by hand, to
        // check its cancel path and its hidden notes field.
        shadowOf(consignee.findViewById<WebView>(R.id.webView)).performSuccessfulPageLoadClientCallbacks()
        click(consignee, R.id.btnDestination)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, dialog.findViewById<EditText>(R.id.txtNotes).visibility)   // no notes for the consignee
        // Cancelling closes the dialog but leaves the activity open, so a second tap on
        // btnDestination can still sign.
        dialog.findViewById<View>(R.id.btnCancel).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(consignee.isFinishing)
        click(consignee, R.id.btnDestination)
        stroke(ShadowDialog.getLatestDialog().findViewById(R.id.signatureBitmap))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        val result = shadowOf(consignee).resultIntent
        // The consignee result has type 3 and empty notes, since its notes field is hidden.
        assertEquals(3, result.getIntExtra("type", 0))
        assertEquals("", result.getStringExtra("notes"))
    }
}
