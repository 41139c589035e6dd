/*
 * Checks the chat with the office against the stub fleet server. Replies typed in the chat reach
 * the server, and their rows change icon as their status changes. Office messages arrive through a
 * type-0 push handled by the Firebase messaging service, and a sync job then reports them read.
 * Other tests cover an empty input, an offline send that fails and is resent, the unread badge on
 * the menu tile, and messages the server holds beyond the pushed one.
 */
package com.belbefen.flota.message

import android.app.Activity
import android.content.ClipboardManager
import android.view.ViewGroup
import androidx.core.view.children
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.belbefen.flota.R
import com.belbefen.flota.support.OfficeJobs
import com.belbefen.flota.view.adapter.MessageAdapter
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.midanex.commonlib.view.adapter.MenuAdapter
import com.midanex.commonlibgoogle.fcm.SeseFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The chat with the office. */
class MessagesTest : OfficeJobs() {

    /**
     * InOut "1" selects the driver's own messages with that text, so a test can check that exactly
     * one reached the server.
     */
    private fun sent(mail: String, text: String) = fleet.messages(mail).filter { it.get("InOut").asString == "1" && it.get("Text").asString == text }

    /** Types into the chat's input (rows also hold a txtMessage) and taps send. */
    private fun say(chat: Activity, text: String) {
        // The input is the one EditText among the include layout's direct children, which keeps
        // txtMessage fields inside rows out of the match.
        chat.findViewById<ViewGroup>(R.id.include).children.filterIsInstance<EditText>().single().setText(text)
        click(chat, R.id.btnSend)
    }

    /**
     * Returns the server's StatusTyped for the one message with that text; the tests wait for "4"
     * once the message has been read and synced.
     */
    private fun status(mail: String, text: String) = fleet.messages(mail).single { it.get("Text").asString == text }.get("StatusTyped").asString

    /** The office's message as its push (type 0) brings it. */
    private fun push(message: JsonObject) {
        // Builds the messaging service and hands it a RemoteMessage carrying the message JSON, as
        // a real push would.
        Robolectric.buildService(SeseFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("x").addData("notificationType", "0").addData("message", message.toString()).build())
    }

    /**
     * The resource id the row's status icon was created from; check marks a sent reply and
     * ic_error a failed one.
     */
    private fun icon(row: android.view.View) = shadowOf((row.findViewById<ImageView>(R.id.ivCheck)).drawable).createdFromResId

    @Test
    fun conversationReplyAndLiveMessageMarkedRead() {
        val mail = newDriver()
        fleet.addMessage(mail, "Load at 8", "Office", null, null)
        val chat = openTile(loginToMenu(mail), R.string.message)
        val list = chat.findViewById<RecyclerView>(R.id.rvItems)
        row(list, "Load at 8")

        say(chat, "On my way")
        waitFor("reply at the backend") { sent(mail, "On my way").size == 1 }
        // A status change re-binds the message in a new row, so the row is looked up by its current icon.
        row(list, "On my way") { icon(it) == R.drawable.check }

        push(fleet.addMessage(mail, "Gate 4", "Office", null, null))
        row(list, "Gate 4")
        // The sync job sends the read status of the live message, which then reaches "4" on the
        // server.
        runSyncJob()
        waitFor("live message read at the backend") { status(mail, "Gate 4") == "4" }
    }

    @Test
    fun emptyMessageIsNotSentAndFailedOneIsResent() {
        val mail = newDriver()
        fleet.addMessage(mail, "Hello", "Office", null, null)
        val chat = openTile(loginToMenu(mail), R.string.message)
        val list = chat.findViewById<RecyclerView>(R.id.rvItems)
        row(list, "Hello")

        // Input that is only spaces is not sent, so the list keeps its single row.
        say(chat, "   ")
        assertEquals(1, list.adapter!!.itemCount)

        // While offline the reply gets the error icon and never reaches the server; back online,
        // tapping the row offers resend.
        online(false)
        say(chat, "Flat tyre")
        val failed = row(list, "Flat tyre") { icon(it) == R.drawable.ic_error }
        assertTrue(sent(mail, "Flat tyre").isEmpty())

        online(true)
        failed.performClick()
        val options = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerViewTripActions)
        row(options, app.getString(R.string.resend)).performClick()
        waitFor("resent at the backend") { sent(mail, "Flat tyre").size == 1 }
    }

    @Test
    fun openingMarksPushedReadAndTakesNewerFromTheBackend() {
        val mail = newDriver()
        val menu = loginToMenu(mail)
        // Captures the current whole second so that "Newer" is added in a strictly later second
        // than the pushed message.
        val second = System.currentTimeMillis() / 1000
        push(fleet.addMessage(mail, "Pushed", "Office", null, null))
        val tiles = menu.findViewById<RecyclerView>(R.id.gridModule).adapter as MenuAdapter
        // The push raises the messages tile's unread count to 1 before the chat is opened.
        waitFor("unread badge on the messages tile") { tiles.getElemetsWithRoles().single { it.titleResource == R.string.message }.notificationNumber == 1 }
        waitFor("a later second at the office") { System.currentTimeMillis() / 1000 > second }
        fleet.addMessage(mail, "Newer", "Office", null, null)

        val list = openTile(menu, R.string.message).findViewById<RecyclerView>(R.id.rvItems)
        row(list, "Newer")
        val chat = list.adapter as MessageAdapter
        // Opening the chat shows the pushed message and the newer one taken from the server,
        // oldest first.
        assertEquals(listOf("Pushed", "Newer"), (0 until chat.itemCount).map { chat.getElement(it).text })
        // A long press copies the message text to the clipboard.
        row(list, "Pushed").performLongClick()
        assertEquals("Pushed", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        runSyncJob()
        waitFor("pushed message read at the backend") { status(mail, "Pushed") == "4" }
    }
}
