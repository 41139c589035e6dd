/*
 * Lets the user attach one image, from the camera or the gallery, choose a document type from a
 * spinner, add comments and submit them. A button first requests permissions.
 * onRequestPermissionsResult then calls takePhoto or selectImageInAlbum, which start the
 * activity-result launchers registered in onCreate. Their callbacks set bitmapResult and fileName
 * and call swapContent, which compresses the image into streamBitmapResult and sets
 * isPictureUploaded. Send requires that flag and a selected type, then builds a DtoSendFile with
 * the Base64 image and inserts it in the background, closing the screen on success.
 */
package com.belbefen.flota.view

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import com.microsoft.appcenter.analytics.Analytics
import com.belbefen.flota.R
import com.belbefen.flota.SeseApp
import com.belbefen.flota.business.IDocumentacionBusiness
import com.belbefen.flota.databinding.ActivitySendFileBinding
import com.belbefen.flota.dto.file.DtoSendFile
import com.midanex.commonlib.async.UIAsyncExecution
import com.midanex.commonlib.async.UIAsyncExecution.Companion.commonCallAsync
import com.midanex.commonlib.dto.DictionaryItemDTO
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.utils.CameraUtils
import com.midanex.commonlib.utils.ImageHelper
import org.koin.android.ext.android.inject
import java.io.ByteArrayOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SendFileActivity : BaseToolbarActivity() {

    private lateinit var dtoSendFile: DtoSendFile
    private val MASTER_REFRESH_ACTION = "masterRefreshAction"
    private val DOCUMENT_ACTION = "documentAction"
    /**
     * Starts as DOCUMENT_ACTION and switches to MASTER_REFRESH_ACTION only when the locally loaded
     * document-type list is empty in onCreate.
     */
    private var action = DOCUMENT_ACTION

    private val documentacionBusiness: IDocumentacionBusiness by inject()

    private lateinit var binding: ActivitySendFileBinding

    /**
     * Holds the most recently captured or picked image; swapContent compresses it into
     * streamBitmapResult.
     */
    private var bitmapResult: Bitmap? = null

    private lateinit var imageCaptureResult: ActivityResultLauncher<Intent>

    private lateinit var imageInAlbumResult: ActivityResultLauncher<Intent>

    /**
     * Assigned only in swapContent, so it must not be read before a picture has been accepted; the
     * Send handler reaches it only when isPictureUploaded is true.
     */
    private lateinit var streamBitmapResult: ByteArrayOutputStream

    private lateinit var docTypeList: List<DictionaryItemDTO>

    var documentTypeId: Int? = null

    /**
     * Produces timestamp names in the yyyyMMdd_HHmmss pattern; takePhoto appends ".jpg", while
     * selectImageInAlbum uses the bare timestamp.
     */
    val sdf = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
    private var fileName = "photo.png"

    /**
     * Becomes true in swapContent and false in resetFields; this is the only check Send makes
     * before encoding the image.
     */
    private var isPictureUploaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySendFileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setControlLoading(binding.pbProgress)

        // Both launchers are registered here because AndroidX requires registerForActivityResult
        // to be called before the activity reaches STARTED.
        imageCaptureResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    // The cast requires CameraUtils to return a non-null Bitmap for the file named
                    // fileName.
                    bitmapResult =
                        CameraUtils.manageActivityResult(this, result.resultCode, fileName) as Bitmap
                    // fileName is the timestamp name set by takePhoto, or the one restored from
                    // saved state if the activity was recreated while the camera was open.
                    swapContent(fileName)
                }
            }

        imageInAlbumResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                try {
                    // A cancelled pick, a missing Uri or a null cursor ends the callback silently
                    // and leaves the current state unchanged.
                    if (result.resultCode != RESULT_OK) return@registerForActivityResult
                    var picturePath: String?
                    val selectedImage = result.data?.data ?: return@registerForActivityResult
                    // Asks the provider for the DATA column to obtain a filesystem path, which
                    // BitmapFactory.decodeFile then reads directly.
                    val filePath = arrayOf(MediaStore.Images.Media.DATA)
                    //Convert uri to String path
                    val c =
                        contentResolver.query(selectedImage, filePath, null, null, null)
                            ?: return@registerForActivityResult
                    c.use { cursor ->
                        cursor.moveToFirst()
                        val columnIndex = cursor.getColumnIndex(filePath[0])
                        picturePath = cursor.getString(columnIndex)
                        cursor.close()
                        bitmapResult = BitmapFactory.decodeFile(picturePath)
                        // decodeFile returns null when the path cannot be read, and this case is
                        // reported as missing gallery permission.
                        if (bitmapResult == null) {
                            DialogHelpers.showDialog(
                                this,
                                getString(R.string.no_permission_gallery),
                                DialogHelpers.closeDialogListener()
                            )
                        } else {
                            // Keeps only the last path segment, e.g. "/storage/pics/IMG_1234.jpg"
                            // becomes "IMG_1234.jpg".
                            fileName = picturePath!!.substring(picturePath!!.lastIndexOf("/") + 1)
                            fileName = fileName.trim()
                            // Caps the shown name at 30 characters: a 40-character name becomes
                            // "..." plus its last 27 characters, while a 29-character name is kept
                            // as is.
                            if (fileName.length >= 30) fileName = "..." + fileName.takeLast(27)
                            Log.d("Picture Path", picturePath!!)
                            swapContent(fileName)
                        }
                    }
                } catch (e: Exception) {
                    // Any failure while reading the pick is shown to the user and sent to App
                    // Center with the error message.
                    DialogHelpers.showDialog(
                        this,
                        e.message ?: e.toString(),
                        DialogHelpers.closeDialogListener()
                    )
                    val attributes: MutableMap<String, String> =
                        (this.applicationContext as SeseApp).commonAppCenterAttributes()
                    attributes["error"] = e.message ?: e.toString()
                    Analytics.trackEvent("SENDFILEACTIVITYRESULT.ERRORPHOTO", attributes)
                }
            }

        // The first load is made synchronously on the calling thread; an empty result triggers the
        // background retry below.
        docTypeList = documentacionBusiness.getVehicleMaster(true)
        if (docTypeList.isEmpty()) {
            action = MASTER_REFRESH_ACTION
            var ex: Exception? = null
            // The first block reloads the list through commonCallAsync, which stores its outcome
            // in ex; the second block then either closes the screen or rebinds the spinner.
            UIAsyncExecution().execute({

                ex = commonCallAsync {
                    docTypeList = documentacionBusiness.getVehicleMaster(true)
                }
            }, {
                if (docTypeList.isEmpty()) {
                    // If the list is still empty after the refresh, the dialog's listener closes
                    // the activity, since there is no type to choose.
                    DialogHelpers.showDialog(this, getString(R.string.master_error),
                        DialogHelpers.closeDialogListenerAndFinishActivity(this))
                    return@execute
                }
                val adapter =
                    ArrayAdapter(this, android.R.layout.simple_spinner_item, docTypeList)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.spinDocumentType.adapter = adapter
            })
        }

        // Binds whatever list is present now, which may be empty; a successful refresh replaces
        // this adapter later.
        val adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_item, docTypeList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinDocumentType.adapter = adapter

        // Restores the pending name so a camera result that arrives after recreation uses the same
        // file.
        savedInstanceState?.getString("fileName")?.let { fileName = it }


        binding.photoMenuGallery.btnTakePhoto.setOnClickListener {
            // Both buttons use request code 5; onRequestPermissionsResult tells them apart by the
            // first permission name, not by the code.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                5
            )
        }
        binding.photoMenuGallery.btnPicture.setOnClickListener {
            ActivityCompat.requestPermissions(
                this,
                (applicationContext as SeseApp).storagePermissions()
                    .toTypedArray(),
                5
            )
        }
        binding.photoMenuItem.btnDeletePhoto.setOnClickListener {
            resetFields()
        }
        binding.btnSend.setOnClickListener {
            if (isPictureUploaded) {

                // selectedItem is null when the adapter is empty.
                if (binding.spinDocumentType.selectedItem == null) {
                    DialogHelpers.showDialog(
                        this,
                        getString(R.string.master_error),
                        DialogHelpers.closeDialogListener()
                    )
                    return@setOnClickListener
                }

                documentTypeId =
                    (binding.spinDocumentType.selectedItem as DictionaryItemDTO).id

                var ex: Exception? = null
                UIAsyncExecution().execute({
                    ex = commonCallAsync {
                        // run makes the Int documentTypeId the receiver, so this inside the block
                        // is the type id passed as DtoSendFile's first argument.
                        documentTypeId!!.run {
                            dtoSendFile = DtoSendFile(
                                this,
                                binding.txtComments.text.toString(),
                                ImageHelper.imageTo64(streamBitmapResult)
                            )
                            syncInsertServerBusiness.insertSendFile(dtoSendFile)
                        }
                    }
                }, {
                    // A failure goes to the base class's genericErrorManagement with false and
                    // keeps the screen open; success finishes the activity.
                    if (ex != null) {
                        ex?.let { genericErrorManagement(it, false) }
                    } else {
                        finish()
                    }
                })
            } else {
                DialogHelpers.showDialog(
                    this,
                    getString(R.string.select_picture),
                    DialogHelpers.closeDialogListener()
                )
            }
        }
    }

    override fun onStart() {
        // The toolbar is set up before super.onStart runs.
        manageToolbar()
        super.onStart()
    }

    private fun getFileAuthority(): String {
        return getString(R.string.file_provider_authority)
    }

    private fun selectImageInAlbum() {
        try {
            // This bare timestamp is replaced by the picked file's own name once a pick succeeds.
            fileName = sdf.format(Date())
            val i =
                Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
            imageInAlbumResult.launch(i)
        } catch (e: ActivityNotFoundException) {
            val attributes: MutableMap<String, String> =
                (this.applicationContext as SeseApp).commonAppCenterAttributes()
            attributes["error"] = e.message
                ?: e.javaClass.simpleName
            val writer = StringWriter()
            e.printStackTrace(PrintWriter(writer))
            attributes["stackTrace"] = writer.toString()
            Analytics.trackEvent("NOAPP.GALERY", attributes)
            DialogHelpers.showDialog(
                this,
                e.message ?: e.toString(),
                DialogHelpers.closeDialogListener()
            )
        } catch (e: Exception) {
            DialogHelpers.showDialog(
                this,
                e.message ?: e.toString(),
                DialogHelpers.closeDialogListener()
            )
        }
    }

    fun takePhoto() {
        try {
            fileName = sdf.format(Date()) + ".jpg"
            // Passes the launcher, the FileProvider authority read from resources and the target
            // file name; any exception is shown and tracked.
            CameraUtils.dispatchTakePictureIntent(
                this, imageCaptureResult, getFileAuthority(),
                fileName
            )
        } catch (e: Exception) {
            DialogHelpers.showDialog(
                this,
                e.message ?: e.toString(),
                DialogHelpers.closeDialogListener()
            )
            val attributes: MutableMap<String, String> =
                (this.applicationContext as SeseApp).commonAppCenterAttributes()
            attributes["error"] = e.message ?: e.toString()
            Analytics.trackEvent("SENDFILEACTIVITYBTNBPHOTO.ERRORPHOTO", attributes)
        }

    }

    /**
     * Hides the capture menu, shows the attached-item row with the name and recompresses the image
     * as JPEG at quality 90 into a fresh stream, discarding any earlier one.
     */
    fun swapContent(fileName: String) {
        binding.photoMenuGallery.root.visibility = (View.GONE)
        binding.photoMenuItem.root.visibility = (View.VISIBLE)
        findViewById<TextView>(R.id.tvPhotoName).text = fileName
        streamBitmapResult = ByteArrayOutputStream()
        bitmapResult?.compress(
            Bitmap.CompressFormat.JPEG, 90, streamBitmapResult
        )
        isPictureUploaded = true
    }

    /**
     * Returns to the capture menu and clears the name and flag, so Send is blocked until
     * swapContent runs again.
     */
    private fun resetFields() {
        binding.photoMenuGallery.root.visibility = (View.VISIBLE)
        binding.photoMenuItem.root.visibility = (View.GONE)
        fileName = ""
        isPictureUploaded = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves fileName so a camera result delivered after recreation still finds the file name
        // restored in onCreate.
        outState.putString("fileName", fileName)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Android delivers empty arrays when the permission request is interrupted, so nothing is
        // launched.
        if (permissions.isEmpty()) return
        // Inside the block, a first permission of CAMERA leads to takePhoto, and any other, such
        // as the storage set, opens the gallery.
        permissionHelper(requestCode, permissions, grantResults) {
            if (permissions[0] == Manifest.permission.CAMERA) {
                takePhoto()
            } else {
                selectImageInAlbum()
            }
        }
    }
}
