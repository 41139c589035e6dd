/*
 * Shows a list of files and opens the one the user taps. onCreate builds the layout, registers the
 * loading bar and creates and starts VisadoPresenter, which then drives the screen through the
 * IVisadoView callbacks. loadGroup paints the driver buttons, callingServer and serverComplete
 * bracket server work with the loading indicator, serverError reports failures, and visadosOk
 * fills the list. A tap works out a MIME type from the file name, downloads the file into the
 * app's "docs" folder and hands it to a viewer. Driver changes are sent back to
 * presenter.changeDriver.
 */
package com.belbefen.flota.view.visados

import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.MimeTypeMap
import com.microsoft.appcenter.analytics.Analytics
import com.belbefen.flota.R
import com.belbefen.flota.SeseApp
import com.belbefen.flota.business.IFileBusiness
import com.belbefen.flota.databinding.ActivityVisadoBinding
import com.belbefen.flota.dto.FleetUserInfoViewModel
import com.belbefen.flota.dto.file.DtoFichero
import com.belbefen.flota.view.BaseToolbarActivity
import com.belbefen.flota.view.adapter.FileAdapter
import com.belbefen.flota.view.driver.IDriverUtils
import com.midanex.commonlib.connection.DownloadTask
import com.midanex.commonlib.connection.IDownloadCallback
import com.midanex.commonlib.async.UICoAsync
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.ui.ScreenHelpers
import com.midanex.commonlib.utils.FileUtils
import org.koin.android.ext.android.inject
import java.lang.ref.WeakReference
import java.util.Locale

class VisadoActivity : BaseToolbarActivity(), IVisadoView {

    lateinit var binding: ActivityVisadoBinding
    private val business: IFileBusiness by inject()
    private lateinit var adapter: FileAdapter
    private lateinit var presenter: VisadoPresenter
    private val driverUtils: IDriverUtils by inject()

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivityVisadoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Registered before the presenter is created and initialised, so any loading that init
        // starts through callingServer already has its progress bar.
        setControlLoading(binding.pbLoading)

        presenter = VisadoPresenter(this, accountBusiness, business)
        presenter.init()
    }

    override fun noManager() {
        DialogHelpers.showDialog(
            this,
            getString(R.string.no_manager),
            DialogHelpers.closeDialogListenerAndFinishActivity(this)
        )
    }

    /**
     * paintData and both button listeners end in presenter.changeDriver, and each reads
     * accountBusiness.currentDriverId when its callback runs, not when the listener is set.
     */
    override fun loadGroup(fuvm: FleetUserInfoViewModel) {
        driverUtils.paintData(
            fuvm,
            true,
            null,
            binding.content.ibDriver1,
            binding.content.txtDriver1Name,
            null,
            binding.content.ibDriver2,
            binding.content.txtDriver2Name
        ) { presenter.changeDriver(accountBusiness.currentDriverId) }
        binding.content.ibDriver1.setOnClickListener {
            driverUtils.manageActiveDriverClicks(
                it,
                binding.content.ibDriver1,
                binding.content.ibDriver2
            ) { presenter.changeDriver(accountBusiness.currentDriverId) }
        }
        binding.content.ibDriver2.setOnClickListener {
            driverUtils.manageActiveDriverClicks(
                it,
                binding.content.ibDriver1,
                binding.content.ibDriver2
            ) { presenter.changeDriver(accountBusiness.currentDriverId) }
        }
    }

    /**
     * showLoading here pairs with stopLoading in serverComplete; the work runs through UICoAsync,
     * which gets only a weak reference to this activity.
     */
    override fun callingServer(fn: suspend () -> Unit, fnPost: () -> Unit) {
        showLoading()
        UICoAsync().execute(fn, fnPost, WeakReference<Context>(this))
    }

    override fun serverComplete() {
        stopLoading()
    }

    /**
     * close decides whether dismissing the dialog also finishes the activity.
     */
    override fun serverError(ex: Exception, close: Boolean) {
        DialogHelpers.showDialog(
            this,
            ScreenHelpers.asyncConnectionManageError(this, ex),
            if (close) DialogHelpers.closeDialogListenerAndFinishActivity(this) else DialogHelpers.closeDialogListener()
        )
        ScreenHelpers.hideKeyboard(this)
    }

    override fun visadosOk(elements: List<DtoFichero>) {
        // Each call builds a new adapter and replaces the previous one, so the click listener is
        // attached again every time.
        adapter = FileAdapter(elements, this)
        binding.content.rvItems.adapter = adapter

        adapter.setOnClickListener {
            // Maps the tapped row view back to its position and then to its element.
            val element = adapter.getElement(binding.content.rvItems.getChildAdapterPosition(it))

            // Files without an extension are treated as PDF
            if (element.nombreFichero.indexOf(".") == -1)
                // This changes the element itself, so later taps on the same row already find the
                // extension.
                element.nombreFichero = "${element.nombreFichero}.pdf"

            // Takes the text after the last dot and lowercases it, e.g. "informe.PDF" gives "pdf"
            // and "a.tar.gz" gives "gz".
            val ext =
                element.nombreFichero.substring(element.nombreFichero.lastIndexOf(".") + 1)
                    .lowercase(Locale.getDefault())
            // An extension the platform does not recognise gives null, which becomes "" and is
            // rejected below.
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: ""
            // PDFs name a fixed viewer package; every other type passes null.
            val packageNameToOpen =
                if (mimeType == "application/pdf") "com.adobe.reader" else null

            if (mimeType == "") {
                DialogHelpers.showDialog(
                    this,
                    getString(R.string.file_not_view),
                    DialogHelpers.closeDialogListener()
                )
                // Stops before any download, so unknown types never start a transfer or show the
                // overlay.
                return@setOnClickListener
            }

            // Catches exceptions thrown while getting the download path or starting the task.
            try {
                // The overlay and screen lock set here are undone in finishDownload or in the
                // generic catch.
                binding.llLoadingFile.visibility = View.VISIBLE
                ScreenHelpers.screenLoading(this)

                val path = business.descargarRutaOtros(element.id)
                DownloadTask(
                    this,
                    path,
                    element.nombreFichero,
                    "docs",
                    binding.pbLoadingFile,
                    cn,
                    object : IDownloadCallback {
                        override fun finishDownload(result: Boolean, error: String?) {
                            if (result)
                                // Reads from filesDir + "/docs", which must match the "docs"
                                // folder given to DownloadTask.
                                FileUtils.showFile(
                                    this@VisadoActivity,
                                    packageName ?: "",
                                    getString(R.string.file_provider_authority),
                                    filesDir.absolutePath + "/docs",
                                    element.nombreFichero,
                                    mimeType,
                                    packageNameToOpen
                                )
                            // Runs whether or not the download succeeded.
                            binding.llLoadingFile.visibility = View.GONE
                            ScreenHelpers.screenLoaded(this@VisadoActivity)
                        }
                    }).fire()
            } catch (e: ActivityNotFoundException) {
                // Records the failure with the app's common analytics attributes plus the error
                // text.
                val data = (applicationContext as SeseApp).commonAppCenterAttributes()
                data["error"] = e.message ?: e.toString()
                Analytics.trackEvent("NOAPP.VARIOUS", data)

                DialogHelpers.showDialog(
                    this,
                    e.message ?: e.toString(),
                    DialogHelpers.closeDialogListener()
                )
            } catch (e: Exception) {
                // Undoes the overlay and screen lock set at the start of the try before showing
                // the error.
                binding.llLoadingFile.visibility = View.GONE
                ScreenHelpers.screenLoaded(this)
                DialogHelpers.showDialog(
                    this,
                    e.message ?: e.toString(),
                    DialogHelpers.closeDialogListener()
                )
            }
        }
    }
}
