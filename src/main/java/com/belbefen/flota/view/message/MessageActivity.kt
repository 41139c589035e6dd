/*
 * Shows a chat-style list of the signed-in user's messages, loads them page by page through
 * messageBusiness and sends new ones. Each server call first sets actionServer and then calls
 * executeTask; callingToService and postExecution both branch on that flag, and postExecution
 * resets it to null. A send adds a local NotSend copy of the message to the list right away, and
 * postExecution later marks that copy SendOk or Error. Tapping an outgoing message that failed
 * opens a one-option dialog that resends its text, and broadcasts about received messages append
 * them to the list.
 */
package com.belbefen.flota.view.message

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.microsoft.appcenter.analytics.Analytics
import com.belbefen.flota.R
import com.belbefen.flota.SeseApp
import com.belbefen.flota.databinding.MessageActivityBinding
import com.belbefen.flota.dto.DtoMessage
import com.belbefen.flota.dto.api.DtoEnviarMensajeAPI
import com.belbefen.flota.dto.enums.MessageInOutEnum
import com.belbefen.flota.dto.enums.MessageStatusEnum
import com.belbefen.flota.view.AsyncBaseActivity
import com.belbefen.flota.view.adapter.MessageAdapter
import com.belbefen.flota.view.adapter.MessageDialogAdapter
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.ui.ScreenHelpers
import com.midanex.commonlib.utils.DateUtils
import com.midanex.commonlib.utils.GeoUtils
import java.util.UUID

class MessageActivity : AsyncBaseActivity<Array<DtoMessage>>() {
    /**
     * Selects which branch callingToService and postExecution take for the pending call.
     */
    enum class ActionServer {
        ReadMessages,
        SendMessage
    }

    /**
     * Null means no call is pending, so both overrides fall through to their else branch.
     */
    private var actionServer: ActionServer? = null

    /**
     * Page number sent to getMessages. It starts at 1 and rises only after a read returns a
     * non-null result, so with sizePage 20 the second read asks for page 2.
     */
    private var page = 1
    private val sizePage = 20

    /**
     * Holds the untrimmed text. The trimmed copy is only used to decide whether anything was
     * typed.
     */
    private var txtMsg: String? = null
    private var idMensaje: String? = null
    private lateinit var txtControlMsg: EditText
    /**
     * Request body built by enviarMensaje and cleared once the send result is handled.
     */
    var dtoEnviarMensajeAPI: DtoEnviarMensajeAPI? = null
    /**
     * One-element array holding the local copy of the outgoing message. It is returned as the send
     * result and also used when the send fails.
     */
    var dtoMsgs: Array<DtoMessage>? = null

    private lateinit var binding: MessageActivityBinding
    private lateinit var adapter: MessageAdapter

    /**
     * Filled on long-press so the message text can be copied.
     */
    private var myClipboard: ClipboardManager? = null
    private var myClip: ClipData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        messageBusiness.readAll()

        binding = MessageActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.title = authBusiness.userInfo?.Alias

        txtControlMsg = binding.include.txtMessage
        // Three lines with horizontal scrolling off makes long input wrap instead of scrolling
        // sideways.
        txtControlMsg.maxLines = 3
        txtControlMsg.setHorizontallyScrolling(false)

        manageToolbar()

        // The adapter is only created after the first read returns, so the first load shows the
        // refresh spinner.
        if (!::adapter.isInitialized) {
            binding.include.svItems.isRefreshing = true
            actionServer = ActionServer.ReadMessages
            executeTask(false)
        }

        binding.include.btnSend.setOnClickListener {
            // The trim removes spaces and control characters, so whitespace-only input sends
            // nothing. The button stays hidden until postExecution handles SendMessage, which
            // blocks a second send while one is pending.
            val text = txtControlMsg.text.toString().trim { it <= ' ' }
            if (text != "") {
                hideKeyboard(this)
                binding.include.btnSend.visibility = View.GONE
                txtMsg = txtControlMsg.text.toString()
                enviarMensaje(txtMsg!!)
            }
        }

        binding.include.svItems.setOnRefreshListener {
            actionServer = ActionServer.ReadMessages
            executeTask(false)
        }
    }



    /**
     * Returns the array that postExecution receives for the current action.
     */
    override fun callingToService(isConnected: Boolean): Array<DtoMessage>? {
        return when (actionServer) {
            ActionServer.SendMessage -> {
                messageBusiness.send(dtoEnviarMensajeAPI!!)
                // The result of send is not used. The local copy is returned so postExecution can
                // update the row that is already shown.
                return dtoMsgs!!
            }

            ActionServer.ReadMessages -> {
                // Nullable cast: no adapter is set before the first page, so maxLastReceived is
                // then null. Otherwise it is element 0's dateSent in milliseconds.
                val adapter = binding.include.rvItems.adapter as MessageAdapter?
                val maxLastReceived = adapter?.getElement(0)?.dateSent?.time
                messageBusiness.getMessages(sizePage, page, maxLastReceived, isConnected)
            }

            else -> dtoMsgs
        }
    }

    override fun postExecution(returnedService: Array<DtoMessage>?, ex: Exception?) {
        when (actionServer) {
            ActionServer.ReadMessages -> {
                // Read errors are reported to App Center with the exception message, or the class
                // name when there is no message.
                if (ex != null) {
                    (applicationContext as SeseApp).commonAppCenterAttributes().let {
                        it["error"] = ex.message ?: ex.javaClass.simpleName
                        Analytics.trackEvent("MSGREAD.ERRROR", it)
                    }
                }
                // An error before any list exists shows a dialog that closes the activity. Later
                // errors with a null result only stop the spinner in the last branch.
                if (!::adapter.isInitialized && ex != null) {
                    val asyncErrorAuxDialog =
                        ScreenHelpers.asyncConnectionManageError(this, ex)
                    DialogHelpers.showDialog(
                        this,
                        asyncErrorAuxDialog,
                        DialogHelpers.closeDialogListenerAndFinishActivity(this)
                    )
                } else if (returnedService != null) {
                    binding.include.svItems.isRefreshing = false
                    page++
                    if (binding.include.rvItems.adapter == null) {
                        refreshAdapter(returnedService)
                    } else {
                        adapter.addElements(returnedService)
                    }
                } else {
                    binding.include.svItems.isRefreshing = false
                    // With no result, an empty adapter is created only when none exists yet, so
                    // later sends and broadcasts see it as initialized.
                    if (!::adapter.isInitialized) {
                        adapter = MessageAdapter(ArrayList(), this)
                    }
                }
            }

            ActionServer.SendMessage -> {
                txtControlMsg.setText("", TextView.BufferType.EDITABLE)

                // On failure the returned array may be null, so the local copy is used. On success
                // it is returned element 0, which callingToService took from dtoMsgs.
                val msg = if (ex != null) this.dtoMsgs!![0] else returnedService!![0]
                msg.statusTyped = if (ex == null) MessageStatusEnum.SendOk else MessageStatusEnum.Error
                binding.include.btnSend.visibility = View.VISIBLE
                binding.include.svItems.isRefreshing = false
                if (::adapter.isInitialized) {
                    // Only the status has changed, and the list then scrolls to its last row.
                    adapter.update(msg)
                    binding.include.rvItems.scrollToPosition(adapter.itemCount - 1)
                }


                // Clearing both ends the send; the next send builds new objects.
                dtoMsgs = null;
                dtoEnviarMensajeAPI = null;
            }

            else -> {}
        }

        actionServer = null
    }

    /**
     * Sets up the layout manager, the adapter and its click handlers, then scrolls to the last
     * row.
     */
    private fun refreshAdapter(msgs: Array<DtoMessage>) {

        binding.include.rvItems.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        this.adapter = MessageAdapter(msgs.toMutableList(), this)
        binding.include.rvItems.adapter = this.adapter

        adapter.setOnLongClickListener(View.OnLongClickListener { view ->
            val indexRecycler: Int = binding.include.rvItems!!.getChildAdapterPosition(view)
            val selectedElement: DtoMessage = adapter.getElement(indexRecycler)

            myClipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            myClip = ClipData.newPlainText("text", selectedElement.text)
            myClip?.let { myClipboard?.setPrimaryClip(it) }

            Snackbar.make( binding.include.rvItems!!, getString(R.string.copy), Snackbar.LENGTH_LONG).show()
            true
        })

        adapter.setOnClickListener(View.OnClickListener { view ->
            val indexRecycler: Int = binding.include.rvItems!!.getChildAdapterPosition(view)
            val selectedElement: DtoMessage = adapter.getElement(indexRecycler)

            // Only outgoing messages in Error status open the resend dialog; other taps do
            // nothing.
            if (selectedElement.statusTyped == MessageStatusEnum.Error && selectedElement.inOut == MessageInOutEnum.Out ) {
                inflateContextualDialog(view!!)
            }
        })

        try {
            // Scrolls only when rows exist; for 20 messages that is position 19.
            if (msgs.any()) {
                binding.include.rvItems.scrollToPosition(msgs.size - 1)
            }
        } catch (ex: Exception) {

        }
    }

    /**
     * The toolbar's up arrow closes the activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                this@MessageActivity.finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Dialog state shared by inflateContextualDialog and manageEvent, which runs when a dialog row
     * is tapped.
     */
    private var txtViewMessage: TextView? = null
    private lateinit var opciones: MutableList<String>
    private lateinit var recycler: RecyclerView
    private lateinit var dialogAdapter: MessageDialogAdapter
    private lateinit var alert: AlertDialog

    @SuppressLint("InflateParams")
    fun inflateContextualDialog(it: View) {
        // The tapped row's text view. Its current text is what a resend sends.
        txtViewMessage = it.findViewById(R.id.txtMessage)
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_trip_actions, null)

        var dialogLayoutManager = LinearLayoutManager(it.context)
        dialogLayoutManager.orientation = LinearLayoutManager.VERTICAL

        val _recycler: RecyclerView = dialogView.findViewById(R.id.recyclerViewTripActions)
        recycler = _recycler

        recycler.layoutManager = dialogLayoutManager

        // The only option, "resend", must match the string that manageEvent checks.
        opciones = ArrayList()
        opciones.add("resend")
        dialogAdapter = MessageDialogAdapter(opciones, it.context)
        dialogAdapter.setOnClickListener(manageEvent)
        recycler.adapter = dialogAdapter

        val builder = AlertDialog.Builder(it.context)

        builder.setView(dialogView)
        builder.setCancelable(true)

        alert = builder.create()
        alert.show()
    }

    /**
     * Builds the request with a random id, the package name, the text, the current UTC time in
     * milliseconds, the zone and the last known position, which may be null. It then shows a local
     * copy and starts the call.
     */
    private fun enviarMensaje(msg: String) {
        actionServer = ActionServer.SendMessage

        val loc = GeoUtils.getLastPosition(this)

        dtoEnviarMensajeAPI = DtoEnviarMensajeAPI(
            UUID.randomUUID(),
            "com.belbefen.flota",
            msg,
            DateUtils.currentUtcDateTime().time,
            DateUtils.gmtZone(),
            loc?.longitude,
            loc?.latitude
        )

        // The local copy gets its own random id, separate from the request's id.
        dtoMsgs = arrayOf(
            DtoMessage(
                UUID.randomUUID(),
                msg,
                DateUtils.currentUtcDateTime(),
                MessageInOutEnum.Out,
                MessageStatusEnum.NotSend,
                authBusiness.userInfo?.Alias,
                loc?.longitude,
                loc?.latitude,
                false

            )
        )

        // The copy is added only when a list exists; otherwise the send still runs.
        dtoMsgs?.let {
            if (::adapter.isInitialized) {
                adapter.newElement(it[0])
            }
            idMensaje = dtoMsgs!![0].id.toString()
            if (::adapter.isInitialized) {
                binding.include.rvItems.scrollToPosition(adapter.itemCount - 1)
            }
        }
        executeTask(false)
    }

    /**
     * A resend goes through the normal send path, so it adds a new row and does not change the
     * failed one.
     */
    private fun reenviar(msg: String) {
        enviarMensaje(msg)
    }

    override fun onBroadCastNotificationReceived(intent: Intent) {
        // Other broadcast actions return before the superclass handler is called.
        if (intent.action != "com.belbefen.flota.view.SD.BROADCAST_RECEIVED_MESSAGE") {
            return
        }

        val id = intent.extras?.getString("id")
        id?.let {
            if (::adapter.isInitialized) {
                // Looks up the message by its id in messageBusiness and appends it. Nothing
                // happens when no adapter exists yet.
                adapter.newElement(messageBusiness.get(it)!!)
                if (adapter.itemCount > 0) {
                    binding.include.rvItems.scrollToPosition(adapter.itemCount - 1)
                    messageBusiness.readAll()
                }
            }
        }

        super.onBroadCastNotificationReceived(intent)
    }

    /**
     * Uses the focused view's window token, or a new unattached view's when nothing has focus.
     */
    fun hideKeyboard(activity: Activity) {
        val inputMethodManager: InputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            (activity.currentFocus ?: View(activity)).windowToken,
            0
        )
    }

    /**
     * Maps the tapped dialog row to its option string, runs it, then closes the dialog in every
     * case.
     */
    private val manageEvent = View.OnClickListener { view ->
        //padre - itemRecycler
        val position = recycler.getChildAdapterPosition(view)
        val elemento: String = dialogAdapter.getElement(position)

        when (elemento) {
            "resend" -> this@MessageActivity.reenviar(txtViewMessage?.text.toString())
        }
        alert.dismiss()
    }
}
