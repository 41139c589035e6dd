/*
 * Shows the list of documents from FileBusiness in a swipe-to-refresh RecyclerView and opens a
 * document when it is tapped. refreshAdapter builds a new adapter from fileBusiness.getAll() and
 * attaches the tap handler. The swipe listener runs fileBusiness.refresh() in the background and
 * calls refreshAdapter again only when no exception was caught. A tap works out a MIME type from
 * the file name's extension. If the element is not marked as downloaded, the file is first saved
 * into the app's "docs" folder and the flag is stored through actualizaDescargado, then the file
 * is passed to FileUtils.showFile.
 */
package com.belbefen.flota.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import com.microsoft.appcenter.analytics.Analytics
import com.belbefen.flota.R
import com.belbefen.flota.SeseApp
import com.belbefen.flota.business.FileBusiness
import com.belbefen.flota.databinding.FileActivityBinding
import com.belbefen.flota.view.adapter.FileAdapter
import com.midanex.commonlib.async.UIAsyncExecution
import com.midanex.commonlib.connection.DownloadTask
import com.midanex.commonlib.connection.IDownloadCallback
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.ui.ScreenHelpers
import com.midanex.commonlib.utils.FileUtils
import org.koin.android.ext.android.inject
import java.lang.ref.WeakReference
import java.util.Locale

class FileActivity : BaseToolbarActivity() {

    /**
     * Injected lazily by Koin, so it is resolved on first access; it supplies the list, the
     * refresh, the download route and the persistence of the downloaded flag.
     */
    internal val fileBusiness: FileBusiness by inject()

    private lateinit var binding: FileActivityBinding
    /**
     * Replaced on every refreshAdapter call, so a tap always reads elements from the adapter that
     * is installed at that moment.
     */
    lateinit var adapter: FileAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Inflate the layout
        binding = FileActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar1)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Must come after the binding is inflated and set as content, because it writes to
        // binding.rvItems.
        refreshAdapter()
        manageToolbar()

        //Set on refresh listeners
        binding.svItems.setOnRefreshListener {
            //The user on swipe down the screen to update the info on the recyclerview
            showLoading()
            // Shared by both lambdas: the background step sets it and the completion step reads
            // it, where null means the refresh succeeded.
            var ex: Exception? = null
            // The first lambda does the refresh work and the second handles the outcome; the
            // activity is passed as a WeakReference, so the execution holds no strong reference to
            // it.
            UIAsyncExecution().execute(
                { ex = UIAsyncExecution.commonCallAsync { fileBusiness.refresh() } },
                {
                    // The spinner is stopped on both success and failure, before the result is
                    // handled.
                    stopLoading()
                    if (ex == null) {
                        //Show rows on the recyclerview
                        refreshAdapter()
                    } else {
                        //There has been an error during the refresh
                        ex?.let {
                            // The message text comes from ScreenHelpers.asyncConnectionManageError
                            // for the caught exception.
                            DialogHelpers.showDialog(
                                this,
                                ScreenHelpers.asyncConnectionManageError(this, it),
                                DialogHelpers.closeDialogListener()
                            )
                        }
                    }
                },
                WeakReference(this)
            )
        }
    }

    /**
     * Refresh the list of documents shown
     */
    private fun refreshAdapter() {
        // A new adapter over the current result of fileBusiness.getAll(); the previous adapter and
        // its listener are dropped.
        adapter = FileAdapter(fileBusiness.getAll(), this)
        binding.rvItems.adapter = adapter

        //Set item onClick
        adapter.setOnClickListener { view ->
            //Get the item
            val pos = binding.rvItems.getChildAdapterPosition(view)
            // pos is the index of the tapped row in the adapter that is current.
            val element = adapter.getElement(pos)

            // An empty mimeType means no type was found for the file name.
            var mimeType = ""
            //Get the mime/type from the extension
            if (element.nombreFichero.indexOf(".") > -1 && !element.nombreFichero.endsWith(".")) {
                val extension = element.nombreFichero.substring(element.nombreFichero.lastIndexOf(".") + 1)
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.getDefault())) ?: ""
            }
            // Tells the user the file cannot be viewed when no MIME type was found for its name.
            if (mimeType == "")
                DialogHelpers.showDialog(this@FileActivity, getString(R.string.file_not_view), DialogHelpers.closeDialogListener())
            //Manage PDF files appOpen: opens Adobe Reader, if installed in the device
            val appOpen = if (mimeType == "application/pdf") "com.adobe.reader" else null

            // The try covers both starting the download and opening a file that is already stored,
            // so a missing viewer app or any other exception ends in a dialog.
            try {
                // The route comes from descargarRutaConductor(element.id), and the file is saved
                // as element.nombreFichero in the "docs" folder, the same folder that showFile
                // reads from.
                if (!element.descargado) {
                    // The loading overlay stays visible until finishDownload hides it.
                    binding.llLoading.visibility = View.VISIBLE
                    ScreenHelpers.screenLoading(this)

                    //The file needs to be downloaded first
                    DownloadTask(
                        this,
                        fileBusiness.descargarRutaConductor(element.id),
                        element.nombreFichero,
                        "docs",
                        binding.pbLoading,
                        cn,
                        object : IDownloadCallback {
                            override fun finishDownload(result: Boolean, error: String?) {
                                // On success the flag is set on the element, stored, and the row
                                // is rebound before the file is opened.
                                if (result) {
                                    //The download has been successful ... show the file
                                    element.descargado = true
                                    fileBusiness.actualizaDescargado(element)

                                    //Refresh
                                    adapter.notifyItemChanged(binding.rvItems.getChildAdapterPosition(view))

                                    FileUtils.showFile(
                                        this@FileActivity,
                                        this@FileActivity.packageName ?: "",
                                        getString(R.string.file_provider_authority),
                                        "${this@FileActivity.filesDir.absolutePath}/docs",
                                        element.nombreFichero,
                                        mimeType,
                                        appOpen
                                    )
                                }
                                // Runs whether the download succeeded or not, so the overlay and
                                // the screen loading state are always cleared.
                                binding.llLoading.visibility = View.GONE
                                ScreenHelpers.screenLoaded(this@FileActivity)
                            }
                        }
                    ).fire()
                } else {
                    // The file is already on disk.
                    FileUtils.showFile(
                        this@FileActivity,
                        this@FileActivity.packageName ?: "",
                        getString(R.string.file_provider_authority),
                        "${this@FileActivity.filesDir.absolutePath}/docs",
                        element.nombreFichero,
                        mimeType,
                        appOpen
                    )
                }
            } catch (e: ActivityNotFoundException) {
                //There is no application on the device that allows to see the file we wanted to show the user
                val seseApp = applicationContext as SeseApp
                // The shared analytics attributes get the error text added before the
                // "NOAPP.VARIOUS" event is sent.
                val properties = seseApp.commonAppCenterAttributes()
                properties["error"] = e.message ?: e.toString()
                Analytics.trackEvent("NOAPP.VARIOUS", properties)

                DialogHelpers.showDialog(
                    this@FileActivity,
                    e.message ?: e.toString(),
                    DialogHelpers.closeDialogListener()
                )
            } catch (e: Exception) {
                DialogHelpers.showDialog(
                    this@FileActivity,
                    e.message ?: e.toString(),
                    DialogHelpers.closeDialogListener()
                )
            }
        }
    }

    /**
     * Only the Home (up) item does anything, but every item is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home)
            finishCancel()
        return true
    }

    /**
     * Action
     * Cancel the current activity.
     */
    private fun finishCancel() {
        // Returns a cancelled result with no data intent to the caller.
        setResult(Activity.RESULT_CANCELED, null)
        finish()
    }

    /**
     * Show "loading rings" on the recyclerview
     */
    override fun showLoading() {
        // Keeps the swipe spinner in step with the base class loading state.
        binding.svItems.isRefreshing = true
        super.showLoading()
    }

    /**
     * Hide the loading rings on the recyclerview and show the list of rows again.
     */
    override fun stopLoading() {
        binding.svItems.isRefreshing = false
        super.stopLoading()
    }

}
