/*
 * Shows the time of the last sync, whether the sync job is scheduled and the list of local
 * elements, and lets the user start a sync by hand. The activity is the view for
 * SyncViewerPresenter: the presenter has it run work through callingServer, then calls
 * serverComplete followed by ok or serverError. ok rebuilds the count, the status text and the
 * RecyclerView adapter on every call, and shows a toast only when the data came from a manual
 * sync.
 */
package com.belbefen.flota.view.syncviewer

import android.app.job.JobScheduler
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.belbefen.flota.R
import com.belbefen.flota.business.ISyncBusiness
import com.belbefen.flota.databinding.ActivitySyncViewerBinding
import com.belbefen.flota.dto.dal.LocalElementDTO
import com.belbefen.flota.sync.SynchronizeToServerJobService
import com.belbefen.flota.view.BaseToolbarActivity
import com.belbefen.flota.view.LocalElementAdapter
import com.midanex.commonlib.async.UIAsyncExecution
import com.midanex.commonlib.ui.ScreenHelpers
import org.koin.android.ext.android.inject
import java.lang.ref.WeakReference
import kotlin.reflect.KClass

class SyncViewerActivity : BaseToolbarActivity(), ISyncViewerView {
    private lateinit var presenter: SyncViewerPresenter
    private lateinit var binding: ActivitySyncViewerBinding

    private val syncBusiness: ISyncBusiness by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySyncViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The activity is passed both as the view and as the Context that the presenter gives to
        // synchronize.
        presenter = SyncViewerPresenter(this, syncServerBusiness, syncBusiness, applicationBusiness, this)
        setControlLoading(binding.pbProgress)

        binding.btnSend.setOnClickListener { presenter.callSync() }
        presenter.init()
    }

    override fun callingServer(fn: () -> Unit, fnPost: () -> Unit) {
        showLoading()
        // Shows the progress bar, then hands the work and its follow-up to UIAsyncExecution with
        // only a weak reference to the activity.
        UIAsyncExecution().execute(fn, fnPost, WeakReference(this))
    }

    override fun serverComplete() {
        stopLoading()
    }

    override fun ok(lastSyncDatetime: String?, localElementDTO: Array<LocalElementDTO>, post: Boolean) {
        if (post) {
            Toast.makeText(this, getString(R.string.process_ok), Toast.LENGTH_LONG).show()
        }
        binding.txtCount.text = "--"
        // No separator is added, so a null date with no pending job gives "--STOP".
        binding.txtDate.text = (lastSyncDatetime ?: "--") + if (isMyServiceRunning(SynchronizeToServerJobService::class)) "EXECUTING" else "STOP"
        binding.txtCount.text = localElementDTO.size.toString()

        binding.rvItems.adapter = LocalElementAdapter(localElementDTO.toList(), this)
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding.rvItems.layoutManager = manager
    }

    override fun serverError(ex: Exception) {
        Toast.makeText(this, ScreenHelpers.asyncConnectionManageError(this, ex), Toast.LENGTH_LONG).show()
    }

    // Looks for a pending job with the sync job id; the given class is not used
    private fun isMyServiceRunning(serviceClass: KClass<*>): Boolean {
        val jobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        for (j in jobScheduler.allPendingJobs) {
            // Returns at the first matching pending job.
            if (j.id == 123) {
                return true
            }
        }
        return false
    }
}
