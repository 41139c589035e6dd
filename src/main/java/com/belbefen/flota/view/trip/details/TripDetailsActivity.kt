/*
 * Shows one activity (stage) of a trip in a tabbed pager and runs the document flows started from
 * it: QR scanning, photo capture and upload, and signing. onCreate registers the four result
 * launchers, then loads the trip and activity either from saved state or from tripBusiness using
 * the intent extras. A photo goes through three steps: photo() starts the camera writing
 * nameOfFile, the capture result opens Documentation through openActivityDocumentation, and the
 * Documentation result calls managePhoto, which encodes the image, builds a DtoPhoto and uploads
 * it off the UI thread. The selected order and albaran come from the TripDetailsGoodsFragment
 * singleton and are cleared after each Documentation result.
 */
package com.belbefen.flota.view.trip.details

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.microsoft.appcenter.analytics.Analytics
import com.belbefen.flota.R
import com.belbefen.flota.SeseApp
import com.belbefen.flota.business.ISyncInsertServerBusiness
import com.belbefen.flota.databinding.ActivityTripDetailsBinding
import com.belbefen.flota.dto.trip.DtoActividad
import com.belbefen.flota.dto.trip.DtoMercancia
import com.belbefen.flota.dto.trip.DtoPhoto
import com.belbefen.flota.dto.trip.DtoViaje
import com.belbefen.flota.view.BaseToolbarActivity
import com.belbefen.flota.view.Documentation
import com.belbefen.flota.view.IOnBarCodeReaded
import com.midanex.commonlib.async.UIAsyncExecution
import com.midanex.commonlib.async.UICoAsync
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.ui.ScreenHelpers
import com.midanex.commonlib.utils.CameraUtils
import com.midanex.commonlib.utils.GeoUtils
import com.midanex.commonlib.utils.ImageHelper
import com.midanex.edocplugin.busines.IDocumentBusines
import com.midanex.edocplugin.view.SignActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import org.koin.android.ext.android.inject

/**
 * photo(), signDocument() and qrScanResult are reachable from outside this class; barCodeEvent
 * must be set before qrScanResult is launched for the scanned code to reach anyone.
 */
class TripDetailsActivity : BaseToolbarActivity() {

    internal val synInsertServerBusiness: ISyncInsertServerBusiness by inject()
    /**
     * Filled from the "viaje" intent extra; it is the key used to look the trip up in
     * tripBusiness.
     */
    private var idDeViaje: String = ""
    private val documentBusines: IDocumentBusines by inject()

    /**
     * Assigned only on the fresh-create path of onCreate, after tripBusiness finds the trip.
     */
    lateinit var viaje: DtoViaje
    lateinit var actividad: DtoActividad //activity for detail
    /**
     * One-shot listener: it receives the next scan result and is then reset to null, so each
     * listener gets at most one code.
     */
    var barCodeEvent: IOnBarCodeReaded? = null

    var mercancias: List<DtoMercancia>? = null

    private var bitmapResult: Bitmap? = null
    /**
     * Read from the "numero" extra and used to pick the single matching activity of the trip.
     */
    private var numero: Int = 0

    //region results launchers
    lateinit var qrScanResult: ActivityResultLauncher<Intent?>
    private lateinit var documentResult: ActivityResultLauncher<Intent?>
    /**
     * Path of the captured image. It is written to the "photo" key in onSaveInstanceState and read
     * back in onCreate, so it survives recreation while the camera or Documentation is in front.
     */
    private var photoFile: File? = null
    /**
     * Built in managePhoto just before the upload that sends it.
     */
    private lateinit var dtoDocumentToUpload: DtoPhoto
    private lateinit var imageCaptureResult: ActivityResultLauncher<Intent>
    private lateinit var registerSignResult: ActivityResultLauncher<Intent?>
    //endregion

    //region binding
    private lateinit var binding: ActivityTripDetailsBinding
    //endregion binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the binding before setContentView and setSupportActionBar, which both use its
        // views.
        binding = ActivityTripDetailsBinding.inflate(this.layoutInflater)
        this.setContentView(binding.root)
        this.setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setControlLoading(binding.pbProgress)

        //region photo file
        photoFile = savedInstanceState?.get("photo") as? File
        //endregion

        //region QR - result
        qrScanResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // The !! throws if an OK result carries no "SCAN_RESULT" extra while a listener is
                // set.
                val contents = result.data?.getStringExtra("SCAN_RESULT")
                barCodeEvent?.let {
                    it.codeReaded(contents!!)
                }
                // Cleared even when no listener was set or the code was null.
                barCodeEvent = null
            }
        }
        //endregion

        //region doc result
        documentResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // -1 marks a missing type, so both a null intent and a missing extra go to the
                // analytics branch instead of the upload.
                val documentType = result.data?.getIntExtra("documentType", -1)
                if (documentType != null && documentType > -1) {
                    managePhoto(documentType, result.data?.getStringExtra("comments"))
                } else {
                    (applicationContext as SeseApp).commonAppCenterAttributes().let {
                        it.put("error", "no document type selected")
                        Analytics.trackEvent("TRIPDETAILS.DOCUMENTRESULTERROR", it)
                    }
                }
                // managePhoto has already copied these selections into the DtoPhoto synchronously,
                // so clearing them here does not affect the upload in progress.
                TripDetailsGoodsFragment.getInstance().lastSelectedIdPedido = null
                TripDetailsGoodsFragment.getInstance().lastSelectedAlbaran = null
            }
        }
        //endregion

        //region capture image
        this.imageCaptureResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // CameraUtils reads the image from nameOfFile, the same name photo() passed to the
                // camera; the cast throws if it returns null.
                val bitmap = CameraUtils.manageActivityResult(
                    this,
                    result.resultCode,
                    nameOfFile
                )
                bitmapResult = bitmap as Bitmap
                // The document type the fragment marks as default is preselected in Documentation.
                openActivityDocumentation(TripDetailsGoodsFragment.getInstance().defaultItemSelected)
            }
        }
        //endregion

        //region handle sign results
        this.registerSignResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val sign = result?.data?.getStringExtra("sign")
                sign?.let { signature ->
                    var error: Exception? = null
                    showLoading()
                    this@TripDetailsActivity.coAsync.execute({
                        // store the sign outside UI, keeping the failure for the callback
                        error = UICoAsync.commonCallAsync {
                            // A missing "type" extra is sent as -1, and a missing alias, supplier
                            // name or notes as an empty string.
                            documentBusines.sign(result.data?.getIntExtra("type", -1) ?: -1, accountBusiness.storedDriverInfo?.Alias ?: "",
                                viaje.nombreProveedor ?: "", result.data?.getStringExtra("notes") ?: "", signature)
                        }
                    }) {
                        stopLoading()
                        // The snackbar shows only on success; a stored exception is shown in a
                        // dialog instead.
                        if (error == null) { //not error
                            Snackbar.make(
                                binding.DetailsTripCoordinator,
                                R.string.process_ok,
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                        error?.let {
                            DialogHelpers.showDialog(this,
                                ScreenHelpers.asyncConnectionManageError(this, it),
                                DialogHelpers.closeDialogListener())
                        }
                    }
                }
            }
        }
        //endregion

        //retrieving the values
        var bundle = intent.extras
        // The cast throws if the intent has no extras or no "viaje" string.
        idDeViaje = bundle?.getString("viaje") as String //get trip
        // On recreation the activity comes from saved state and the trip lookup is skipped.
        if (savedInstanceState?.getSerializable("bundleSavedInformation") != null) {
            actividad = savedInstanceState.getSerializable("bundleSavedInformation") as DtoActividad
        } else {
            numero = bundle!!.getInt("numero") //get number
            var viaje = tripBusiness.getByViaje(idDeViaje)
            //check if viaje is null
            viaje?.let {
                this.viaje = it
            }
            // An unknown trip is reported to analytics and the screen closes before the pager is
            // built.
            if(viaje == null){
                var args = (applicationContext as SeseApp).commonAppCenterAttributes()
                args.put("trip", idDeViaje)
                Analytics.trackEvent("TRIP.NOTFOUND", args)
                finish()
                return
            }
            // single throws unless exactly one activity has this number: activities numbered 1, 2,
            // 2 with numero 2 throw, and so does numero 3.
            actividad = this.viaje.actividades.single { pred -> pred.numero == numero } //detail of the activity
        }

        mercancias = actividad.mercancias //obtener las mercancías
        var pager = findViewById<ViewPager2>(R.id.viewPager)
        // The adapter gets the fragment manager and lifecycle so its pages follow this activity.
        pager.adapter = TripDetailPageAdapter(supportFragmentManager, lifecycle)
        var tab = findViewById<TabLayout>(R.id.tabLayout2)

        //attach on callback
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                tab.getTabAt(position)?.select()
            }
        })
        tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(selected: TabLayout.Tab?) {
                selected?.let {
                    pager.currentItem = it.position
                }
            }

            override fun onTabUnselected(selected: TabLayout.Tab?) {
            }

            override fun onTabReselected(selected: TabLayout.Tab?) {
            }
        })

        manageToolbar()
    }

    /**
     * super.onBackPressed already finishes, so finishCancel only adds RESULT_CANCELED for the
     * caller.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finishCancel()
    }

    private fun finishCancel() {
        setResult(RESULT_CANCELED, null)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                // Up navigation finishes without calling setResult, so the caller gets Android's
                // default RESULT_CANCELED.
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the photo path is saved; the trip and activity are reloaded from the intent extras.
        outState.putSerializable("photo", photoFile)
    }

    private fun openActivityDocumentation(
        defaultElement: Int?
    ) {
        val documentation = Intent(this, Documentation::class.java)
        val bundle2 = Bundle()

        // The name is fixed, so each capture reuses the same file in the app's pictures folder;
        // the cast throws if external storage is unavailable and the folder is null.
        photoFile =
            File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) as File, nameOfFile)
        bundle2.putSerializable("photo", photoFile)

        //region Document types
        var elementsCombo = applicationBusiness.getDocTypeOt()
        bundle2.putSerializable("elementsCombo", elementsCombo)

        // first throws when no document type has the id defaultElement, including when
        // defaultElement is null.
        var defaultValue = elementsCombo.first { it.id == defaultElement }
        bundle2.putSerializable("defaultElementCombo", defaultValue)

        //region start create activity
        documentation.putExtras(bundle2)
        // Documentation's answer comes back through documentResult, which calls managePhoto.
        documentResult.launch(documentation)
        //endregion
    }

    fun managePhoto(documentType: Int, comments: String?){
        //region manage image
        this.photoFile?.let { file ->
            file.absolutePath?.let {
                // The image is rescaled with limits 1280 and 1024 before encoding; the PNG quality
                // argument of 90 has no effect because Android ignores quality for lossless PNG.
                val bitmap = ImageHelper.rescale(file.absolutePath, 1280, 1024)
                val baos = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, baos)
                val img64 = ImageHelper.imageTo64(baos)
                // The trip code is split on "-": the first part becomes ide and the second id, so
                // "12-345" gives ide 12 and id 345. Both parts must parse as Int, otherwise toInt
                // throws.
                val parts = viaje.viaje.split("-")

                // idEtapa ties the document to this stage, and idPedido and albaran come from the
                // last selection in the goods fragment and may be null.
                dtoDocumentToUpload = DtoPhoto(
                    id =  parts[1].toInt(),
                    ide = parts[0].toInt(),
                    idEtapa = actividad.numero,
                    idPedido = TripDetailsGoodsFragment.getInstance().lastSelectedIdPedido,
                    albaran = TripDetailsGoodsFragment.getInstance().lastSelectedAlbaran,
                    fileName = file.name,
                    base64 = img64,
                    documentType = documentType,
                    comments = comments
                )
                //region GPS
                var lastLocation = GeoUtils.getLastPosition(this)
                // Latitude and longitude stay null when no last position is known.
                dtoDocumentToUpload.latitude = lastLocation?.latitude
                dtoDocumentToUpload.longitude = lastLocation?.longitude
                //endregion

                var error: Exception? = null
                // insertPhoto runs off the UI thread; the second lambda runs afterwards on the UI
                // thread and reads the stored error.
                UIAsyncExecution().execute({
                    error = UIAsyncExecution.commonCallAsync { // outside UI
                        syncInsertServerBusiness.insertPhoto(
                            dtoDocumentToUpload
                        )
                    }
                }, {
                    if(error != null){
                        error?.let {
                            // Errors go through the shared handler with false as its second
                            // argument.
                            genericErrorManagement(it, false)
                        }
                    }else{
                        Snackbar.make(binding.DetailsTripCoordinator, R.string.correct_doc_upload, Snackbar.LENGTH_SHORT).show()
                    }
                })
            }
        }
    }

    internal fun photo() {
        try {
            // If the camera intent cannot be prepared, the IOException is printed and reported to
            // the user, and no capture starts.
            CameraUtils.dispatchTakePictureIntent(this, imageCaptureResult, getFileAuthority(), nameOfFile)
        } catch (ex: IOException) {
            println(ex)
            genericErrorManagement(ex, false)
        }
    }

    /**
     * The signature comes back through registerSignResult, which stores it asynchronously.
     */
    internal fun signDocument() {
        val signDocument = Intent(this, SignActivity::class.java)
        registerSignResult.launch(signDocument)
    }

    //region authority camera
    private fun getFileAuthority(): String {
        return getString(R.string.file_provider_authority)
    }
    //endregion

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // photo() is passed as the action that permissionHelper may run for these results.
        this.permissionHelper(requestCode, permissions, grantResults) {
            photo()
        }
    }

    companion object {
        private const val DOCUMENT_ACTION = "document"
        /**
         * This one file name is shared by the camera intent, CameraUtils when it reads the result,
         * and photoFile in openActivityDocumentation.
         */
        const val nameOfFile = "detail.jpg"
    }
}
