/*
 * Shows the checklist for one trip and sends it on. The "viaje" extra picks a trip whose first two
 * checklist forms are rendered into formRootTractora and formRootRemolque, with one inflated row
 * per item. Every photo row shares one result launcher, whose result adds a watermarked bitmap to
 * the adapter of selectedItemPhoto. On accept, control values are copied back into the items and
 * photos are encoded as JPEG base64. The checklist then goes to syncBusiness, and ViajeActivity
 * opens for the same trip.
 */
package com.belbefen.flota.view.trip

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.microsoft.appcenter.analytics.Analytics
import com.belbefen.flota.R
import com.belbefen.flota.SeseApp
import com.belbefen.flota.business.ISyncInsertServerBusiness
import com.belbefen.flota.databinding.ActivityBeforeTripCheckListBinding
import com.belbefen.flota.dto.PhotoDTO
import com.belbefen.flota.dto.trip.form.DtoFormularioItem
import com.belbefen.flota.dto.trip.form.FormularioTipoDatoEnum
import com.belbefen.flota.view.BaseToolbarActivity
import com.belbefen.flota.view.dynamicformutils.DynamicUtil
import com.midanex.commonlib.utils.CameraUtils
import com.midanex.commonlib.utils.ImageHelper
import com.midanex.commonlib.utils.ImageWaterMark

import java.io.ByteArrayOutputStream

import org.koin.android.ext.android.inject

class BeforeTripCheckListActivity : BaseToolbarActivity() {

    companion object {
        /**
         * JPEG quality passed to Bitmap.compress, on its 0–100 scale.
         */
        private const val compressFactor = 90
    }

    /**
     * Read by the photo result callback to choose which item's adapter receives the new photo. If
     * it or its adapter is null, the result is dropped.
     */
    var selectedItemPhoto: DtoFormularioItem? = null

    private val syncBusiness: ISyncInsertServerBusiness by inject()
    private lateinit var binding: ActivityBeforeTripCheckListBinding
    private lateinit var registerPhotoResult: ActivityResultLauncher<Intent>
    private var viaje: String = ""

    private var id: Int? = null
    private var ide: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBeforeTripCheckListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setControlLoading(binding.pbLoading)
        manageToolbar()

        // Cancel
        binding.content.btnCancel.setOnClickListener {
            finish()
        }

        // Data
        val extras = intent.extras
        // Both the extras bundle and the "viaje" string must be present, or this throws before any
        // form is built.
        viaje = extras!!.getString("viaje")!!
        // The key is split on '-'. For example, "12-345" gives ide = 12 and id = 345. A part that
        // is not numeric throws NumberFormatException.
        val idArray = viaje.split('-')
        ide = idArray[0].toInt()
        id = idArray[1].toInt()

        val viajeDto = tripBusiness.getByViaje(viaje)

        val containers = arrayOf(
            binding.content.formRootTractora,
            binding.content.formRootRemolque
        )

        val titles = arrayOf(
            binding.content.frmTitleTractora,
            binding.content.frmTitleRemolque
        )

        // Registered in onCreate because AndroidX requires launchers to be registered before the
        // activity is started. The same launcher is handed to every row and to the permission
        // callback.
        registerPhotoResult =
            this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                try {
                    val photoAdapter =
                        (selectedItemPhoto?: return@registerForActivityResult)
                            .adapter ?: return@registerForActivityResult
                    manageActivityResult(it.resultCode, photoAdapter)
                } catch (e: Exception) {
                    // Failures in the photo callback are reported to App Center and logged instead
                    // of crashing the activity.
                    val customProperties = (applicationContext as SeseApp).commonAppCenterAttributes()
                    customProperties["error"] = e.message ?: e::class.java.simpleName
                    Analytics.trackEvent("CHECKLIST.ERROR", customProperties)

                    Log.e("Error", e.message ?: e.toString())
                }
            }

        var indice = 0
        for (container in containers.withIndex()) {
            val formulario = viajeDto!!.checkList!![indice]

            if (formulario.nombreRecurso != null) {
                titles[indice].text =
                    DynamicUtil.getStringResourceByName(formulario.nombreRecurso, this)
            }

            val formularioItems = viajeDto.checkList!![indice++].items
            val root = container.value

            for (formularioItem in formularioItems) {
                // Unknown data types fall back to the generic item layout.
                val res = when (formularioItem.tipoDatos) {
                    FormularioTipoDatoEnum.Bool ->
                        R.layout.formulario_actividad_item_bool
                    FormularioTipoDatoEnum.Comments ->
                        R.layout.formulario_actividad_item_comments
                    FormularioTipoDatoEnum.BoolCommentsPhoto ->
                        R.layout.formulario_actividad_item_bool_comment_photos
                    else ->
                        R.layout.formulario_actividad_item
                }

                val viewElement = layoutInflater.inflate(
                    res,
                    root,
                    false
                )

                DynamicUtil.buildControl(
                    this,
                    viewElement.rootView as ViewGroup,
                    formularioItem,
                    formularioItem.nombre,
                    registerPhotoResult
                )

                root.addView(viewElement)
            }
        }

        // Values are read into the items and photos encoded before the send, so the array passed
        // to syncBusiness carries the user's input.
        binding.content.btnAccept.setOnClickListener {
            // Build values
            for ((index, checkList) in (viajeDto?.checkList ?: emptyList()).withIndex()) {
                for (item in checkList.items) {
                    // Only items with a resource name in a shown form are read back from their container.
                    if (item.nombreRecurso != null && index < containers.size) {
                        DynamicUtil.putValuesFromControls(containers[index], item)
                    }
                    // Photos are encoded for every item with a photo list, whether or not its
                    // values were read back.
                    item.photos?.let { photos ->
                        guardarImagenes(photos)
                    }
                }
            }

            // Send data
            viajeDto?.checkList?.let {
                syncBusiness.checkList(viaje, this, it.toTypedArray())
            }

            // The "viaje" key is written into the incoming extras, which are then copied whole
            // into the new intent.
            val intent = Intent(this, ViajeActivity::class.java)

            val bundle = Bundle()
            extras.putString("viaje", viaje)

            extras.let {
                intent.putExtras(it)
            }
            startActivity(intent)
            // Finishing removes this screen from the back stack once the trip view opens.
            finish()
        }
    }

    /**
     * Returns a PhotoDTO only when the result is RESULT_OK and CameraUtils yields a bitmap. The
     * watermark is applied to that bitmap before it is wrapped and added to the adapter. Otherwise
     * it returns null and the adapter is left unchanged.
     */
    private fun manageActivityResult(resultCode: Int, photoAdapter: PhotoAdapter): PhotoDTO? {
        if (resultCode == RESULT_OK) {
            val bitmap = CameraUtils.manageActivityResult(this, resultCode, "image.jpg")
            if (bitmap != null) {
                ImageWaterMark.addWaterMark(bitmap)
                val photoDto = PhotoDTO(bitmap)
                photoAdapter.addPhoto(photoDto)
                return photoDto
            }
        }
        return null
    }

    /**
     * Numbering restarts for each list, so every item's photos are named image_0.jpg, image_1.jpg
     * and so on. The names can repeat across items.
     */
    private fun guardarImagenes(imagestoUpload: List<PhotoDTO>) {
        for (i in imagestoUpload.indices) {
            val nombreArchivo = "image_$i.jpg"
            val stream = ByteArrayOutputStream()

            imagestoUpload[i].name = nombreArchivo

            // Compresses the bitmap as JPEG into the stream
            imagestoUpload[i].image.compress(Bitmap.CompressFormat.JPEG, compressFactor, stream)

            stream.flush()
            // The base64 text is taken from the stream's JPEG bytes after flushing and before
            // closing.
            imagestoUpload[i].base64 = ImageHelper.imageTo64(stream)
            stream.close()
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The lambda relaunches the camera intent through the same registerPhotoResult launcher,
        // using the FileProvider authority from resources.
        permissionHelper(requestCode, permissions, grantResults) {
            CameraUtils.dispatchTakePictureIntent(this, registerPhotoResult, getFileAuthority(this))
        }
    }

    private fun getFileAuthority(ctx: Context): String = ctx.getString(R.string.file_provider_authority)
}
