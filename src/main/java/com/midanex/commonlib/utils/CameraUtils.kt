/*
 * Launches a camera app that saves a full-size photo into a file in the app's external pictures
 * folder, then reads that file back as a scaled bitmap. dispatchTakePictureIntent creates the file
 * and passes a shareable URI for it. When the launcher delivers the result, manageActivityResult
 * must be called with the same file name to load the picture.
 */
package com.midanex.commonlib.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore

import androidx.activity.result.ActivityResultLauncher

import java.io.File
import java.io.IOException

object CameraUtils {
    fun dispatchTakePictureIntent(
        activity: Activity,
        registerResult: ActivityResultLauncher<Intent>,
        fileAuthority: String,
        nameOfFile: String = defaultFileImageName
    ) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // When no activity can handle the capture intent, nothing is created or launched.
        if (takePictureIntent.resolveActivity(activity.packageManager) != null) {
            // A null directory, such as when shared storage is unavailable, makes this cast throw.
            val acc = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) as File
            val image2 = createImageFile(acc, nameOfFile)
            val photoURI = FileUtils.getURIFile(activity, image2, fileAuthority)

            if (FileUtils.isPackageExisted(activity, "net.sourceforge.opencamera")) {
                takePictureIntent.setPackage("net.sourceforge.opencamera")
            }

            // The camera app writes the full-size image to this URI instead of returning a
            // thumbnail.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            registerResult.launch(takePictureIntent)
        }
    }

    fun manageActivityResult(
        activity: Activity,
        resultCode: Int,
        nameOfFile: String
    ): Bitmap? {
        var bitmap: Bitmap? = null
        if (resultCode == Activity.RESULT_OK) {
            val acc = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val image2: File = File(acc?.absolutePath, nameOfFile)
            val gfnewPhotoPath = image2.absolutePath
            // The bitmap is scaled to fit 1600 by 1200 and turned upright; any result code other
            // than RESULT_OK gives null.
            bitmap = ImageHelper.rescale(gfnewPhotoPath, 1600, 1200)
        }
        return bitmap
    }

    @Throws(IOException::class)
    private fun createImageFile(directory: File, filename: String): File {
        val newImageFile = File(directory, filename)
        // If the file already exists, createNewFile leaves it in place and returns false, so the
        // next photo overwrites it.
        newImageFile.createNewFile()
        return newImageFile
    }
}
