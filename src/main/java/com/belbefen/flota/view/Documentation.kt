/*
 * Previews a photo passed in the intent and lets the user choose a document type and type
 * comments, returning them to the caller as an activity result. Input comes from the serializable
 * extras "photo", "elementsCombo" and "defaultElementCombo". OK returns RESULT_OK with
 * "documentType" and "comments". The cancel button and the toolbar home button return
 * RESULT_CANCELED.
 */
package com.belbefen.flota.view

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import com.belbefen.flota.R
import com.belbefen.flota.databinding.ActivityDocumentationBinding
import com.midanex.commonlib.dto.DictionaryItemDTO
import com.midanex.commonlib.ui.DialogHelpers
import java.io.File

class Documentation : BaseToolbarActivity() {

    private lateinit var binding: ActivityDocumentationBinding

    /**
     * Null when the "photo" extra is missing or not a File; the preview is only built when it is
     * set.
     */
    private var photoFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDocumentationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val bundle = intent.extras

        // as? yields null for a missing or differently typed extra instead of throwing.
        photoFile = bundle?.getSerializable("photo") as? File
        val elementsCombo = bundle?.getSerializable("elementsCombo")
        val defaultElementCombo = bundle?.getSerializable("defaultElementCombo") as? DictionaryItemDTO
        if (elementsCombo != null) {
            // Unchecked cast: the extra must be an ArrayList<DictionaryItemDTO>, or a
            // ClassCastException is thrown here.
            val aa = ArrayAdapter(this, android.R.layout.simple_spinner_item, elementsCombo as ArrayList<DictionaryItemDTO>)
            // An empty list sets a cancelled result and shows a dialog whose listener finishes the
            // activity; the rest of setup still runs meanwhile.
            if (elementsCombo.isEmpty()) {
                setResult(Activity.RESULT_CANCELED)
                DialogHelpers.showDialog(this, getString(R.string.master_not_avaibable), DialogHelpers.closeDialogListenerAndFinishActivity(this))
            }
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spnDocumentType.adapter = aa
            binding.spnDocumentType.visibility = View.VISIBLE
            if (defaultElementCombo != null) {
                // The default is matched by id rather than by object equality, so an equal-id copy
                // from the caller selects the list's own item; first requires such an item to
                // exist.
                binding.spnDocumentType.setSelection(elementsCombo.indexOf(elementsCombo.first { p -> p.id == defaultElementCombo.id }))
            }
        }
        if (photoFile != null) {
            val bmOptions = BitmapFactory.Options()
            // Decodes at 1/8 of each side, e.g. a 4000x3000 photo becomes 500x375, about 1/64 of
            // the pixels in memory.
            bmOptions.inSampleSize = 8
            val myBitmap = BitmapFactory.decodeFile(photoFile!!.absolutePath, bmOptions)
            binding.ivImage.setImageBitmap(myBitmap)
        }

        binding.includeButtons.btnOk.setOnClickListener()
        {
            val returnIntent = Intent()
            // The selected item's id is returned, not its spinner position.
            val documentTypeSelected = (binding.spnDocumentType.selectedItem as DictionaryItemDTO)
            returnIntent.putExtra("documentType", documentTypeSelected.id)
            returnIntent.putExtra("comments", binding.edtObsDocumentacion.text.toString())
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }
        binding.includeButtons.btnCancel.setOnClickListener()
        {
            // The cancel button attaches an empty Intent, while finishCancel passes null data;
            // both report RESULT_CANCELED.
            setResult(Activity.RESULT_CANCELED, Intent())
            finish()
        }
    }

    private fun finishCancel() {
        setResult(Activity.RESULT_CANCELED, null)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow is treated as cancel; the value from super is still returned for every
            // item.
            android.R.id.home ->                 //back button
                finishCancel()
        }
        return super.onOptionsItemSelected(item)
    }

}
