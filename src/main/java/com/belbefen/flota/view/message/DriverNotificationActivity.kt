/*
 * Shows a paged, read-only list of notifications for the two ids passed in the launch extras. It
 * reuses the message layout with its send controls hidden. The first page loads on creation. Each
 * pull-to-refresh calls exec again, which requests the current page and appends the result to the
 * existing adapter. On a load error, a dialog is shown whose close action finishes the activity.
 */
package com.belbefen.flota.view.message

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.belbefen.flota.databinding.MessageActivityBinding
import com.belbefen.flota.dto.DtoMessage
import com.belbefen.flota.view.BaseToolbarActivity
import com.belbefen.flota.view.adapter.MessageAdapter
import com.midanex.commonlib.async.UIAsyncExecution
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.ui.ScreenHelpers
import java.lang.ref.WeakReference

class DriverNotificationActivity : BaseToolbarActivity() {

    private lateinit var binding: MessageActivityBinding
    /**
     * The page number is 1-based and advances only after a non-empty load. For example, after two
     * non-empty loads the page is 3.
     */
    private var page = 1
    private val sizePage = 20
    private var ownerId: Int = 0
    private var otherId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        messageBusiness.readAll()
        binding = MessageActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        intent.extras?.let {
            // The "ide" key fills ownerId and "id" fills otherId. Without extras, both stay 0.
            ownerId = it.getInt("ide")
            otherId = it.getInt("id")
        }

        // The composer is hidden because this screen only lists notifications.
        binding.include.btnSend.visibility = View.GONE
        binding.include.txtMessage.visibility = View.GONE

        exec()

        binding.include.svItems.setOnRefreshListener {
            exec()
        }
    }

    private fun exec() {
        // Both lambdas capture these locals. The first runs the call and the second reads the
        // results. messages is assigned only when the call succeeds, and it is read only when
        // exception is null, so the lateinit value is set whenever it is used.
        var exception: Exception? = null
        lateinit var messages: MutableList<DtoMessage>
        this.showLoading()
        UIAsyncExecution().execute({
            exception = UIAsyncExecution.commonCallAsync {
                messages = messageBusiness.notifications(ownerId, otherId, sizePage, page).toMutableList()
            }
        }, {
            this.stopLoading()
            if (exception == null) {
                // The first load creates the adapter. Later loads append to it, so earlier pages
                // stay visible.
                if (binding.include.rvItems.adapter == null)
                    binding.include.rvItems.adapter = MessageAdapter(messages, this)
                else {
                    val adapter = binding.include.rvItems.adapter as MessageAdapter
                    adapter.addElements(messages)
                }
                // An empty result leaves the page unchanged, so the next refresh asks for the same
                // page again.
                if (messages.any()) {
                    page += 1
                }
            } else {
                exception?.let {
                    DialogHelpers.showDialog(this,
                        ScreenHelpers.asyncConnectionManageError(this, it),
                        DialogHelpers.closeDialogListenerAndFinishActivity(this)
                    )
                }
            }
        }, WeakReference(this))
    }

    /**
     * The swipe spinner is turned on here as well, so it also shows for loads that were not
     * started by a swipe.
     */
    override fun showLoading() {
        binding.include.svItems.isRefreshing = true
        super.showLoading()
    }

    override fun stopLoading() {
        binding.include.svItems.isRefreshing = false
        super.stopLoading()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
