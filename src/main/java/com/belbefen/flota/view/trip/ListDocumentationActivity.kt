/*
 * Lists the documents that documentacionBusiness.index returns for the "ide" and "ot" extras,
 * reloads them on swipe-to-refresh, and downloads and opens a document when it is tapped. onCreate
 * reads the extras and calls retrieve. retrieve runs the index call through UIAsyncExecution,
 * stores the array in listOfFiles, then has refreshAdapter build a new adapter. The click listener
 * reads the tapped item from that adapter and looks up a MIME type from its extension. When a type
 * is found, it starts a DownloadTask into the "docs" folder, and the task's callback opens the
 * file and hides the progress UI.
 */
package com.belbefen.flota.view.trip

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import androidx.recyclerview.widget.LinearLayoutManager
import com.belbefen.flota.R
import com.belbefen.flota.business.IDocumentacionBusiness
import com.belbefen.flota.databinding.ActivityListDocumentationBinding
import com.belbefen.flota.dto.file.DtoFichero
import com.belbefen.flota.view.BaseToolbarActivity
import com.belbefen.flota.view.adapter.DocumentationAdapter
import com.midanex.commonlib.async.UIAsyncExecution
import com.midanex.commonlib.connection.DownloadTask
import com.midanex.commonlib.connection.IDownloadCallback
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.ui.ScreenHelpers
import com.midanex.commonlib.utils.FileUtils
import org.koin.android.ext.android.inject
import java.lang.ref.WeakReference
import java.util.Locale

class ListDocumentationActivity : BaseToolbarActivity() {

    enum class ActionServer {
        GetDocuments,
        Descarga
    }

    lateinit var binding: ActivityListDocumentationBinding
    lateinit var adapter: DocumentationAdapter
    private var actionServer: ActionServer? = null
    /**
     * Stays null until the first successful retrieve. refreshAdapter force-unwraps it, so
     * refreshAdapter may only run after index has filled it.
     */
    private var listOfFiles: Array<DtoFichero>? = null
    private var ot: Int? = null
    private var ide: Int? = null

    private val documentacionBusiness: IDocumentacionBusiness by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityListDocumentationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setControlLoading(binding.pgProgress)

        // When the key is missing, getInt returns 0. When there are no extras at all, ot stays
        // null. Either value is passed to index as it is.
        ot = intent?.extras?.getInt("ot")

        ide = intent?.extras?.getInt("ide")

        actionServer = ActionServer.GetDocuments

        // Pull-to-refresh passes false, while the first load passes true, so the two cases reach
        // genericErrorManagement with different close values.
        binding.content.svItems.setOnRefreshListener { retrieve(false) }
        retrieve(true)
    }

    private fun retrieve(close: Boolean) {
        showLoading()

        // Both lambdas capture this variable. The first stores the exception returned by
        // commonCallAsync, or null. The second reads it to choose between error handling and
        // rebuilding the list.
        var error: Exception? = null

        UIAsyncExecution().execute(
            {
                error = UIAsyncExecution.commonCallAsync {
                    listOfFiles = documentacionBusiness.index(ide, ot)
                }
            },
            {
                // Runs before either branch, so the loading indicator is cleared after both
                // success and failure.
                stopLoading()
                if (error != null)
                    genericErrorManagement(error!!, close)
                else
                    refreshAdapter()
            },
            WeakReference(this)
        )
    }

    private fun refreshAdapter() {
        // Every load replaces the layout manager and the adapter, so the click listener has to be
        // attached again to each new adapter.
        binding.content.rvItems.layoutManager = LinearLayoutManager(this)
        adapter = DocumentationAdapter(
            listOfFiles!!.toMutableList(),
            this,
            tripBusiness
        )
        binding.content.rvItems.adapter = adapter
        adapter.setOnClickListener(eventClick)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    private val eventClick = View.OnClickListener {
        // The position comes from the clicked child view and is looked up in the current adapter,
        // so a tap maps to the list as it was last loaded.
        val element = adapter.getElement(binding.content.rvItems.getChildAdapterPosition(it))
        val fileExtension = element.fileExtension
        // The extension is lowercased before the lookup, so "PDF" is looked up as "pdf". A null
        // extension gives a null mimeType.
        val mimeType =
            fileExtension?.let { extension ->
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    extension.lowercase(Locale.getDefault())
                )
            }

        // Showing the dialog does not leave the listener. When mimeType is null, the let below
        // does nothing, so only the dialog appears.
        if (mimeType.isNullOrEmpty())
            DialogHelpers.showDialog(
                this,
                getString(R.string.file_not_view),
                DialogHelpers. closeDialogListener()
            )

        try {
            mimeType?.let { mt ->
                // Realizar llamada a descarga:
                ScreenHelpers.screenLoading(this)
                // The screen-loading state and the inline loading panel are both set before the
                // download starts. finishDownload undoes both whatever the result.
                binding.content.llLoading.visibility = View.VISIBLE

                DownloadTask(this,
                    documentacionBusiness.descarga(element.id),
                    element.nombreFichero,
                    "docs",
                    binding.content.pbLoading,
                    cn,
                    object: IDownloadCallback {
                        override fun finishDownload(result: Boolean, error: String?) {
                            if (result)
                                // The file is opened only after a successful download. It is read
                                // from filesDir/docs, using the same name given to DownloadTask
                                // and the MIME type found above.
                                FileUtils.showFile(
                                    this@ListDocumentationActivity,
                                    this@ListDocumentationActivity
                                        .packageName.orEmpty(),
                                    getString(R.string.file_provider_authority),
                                    filesDir.absolutePath + "/docs",
                                    element.nombreFichero,
                                    mt
                                )
                            ScreenHelpers.screenLoaded(this@ListDocumentationActivity)
                            binding.content.llLoading.visibility = View.GONE
                        }
                    }
                ).fire()
            }
        } catch (e: Exception) {
            // Handles exceptions thrown while the download is set up or started, and shows the
            // message built by asyncConnectionManageError.
            DialogHelpers.showDialog(
                this,
                ScreenHelpers.asyncConnectionManageError(this, e),
                DialogHelpers. closeDialogListener()
            )
        }
    }
}
