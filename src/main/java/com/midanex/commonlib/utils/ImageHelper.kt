/*
 * Converts images to Base64 text, resolves MediaStore URIs to file paths and loads photos as
 * bitmaps scaled to a target size and turned upright. rescale decodes the file, scales it down
 * when it exceeds the target, then passes the result to checkImageRotation, which reads the EXIF
 * orientation and rotates. Each step recycles the bitmap it replaces, so only the returned one
 * stays usable. CameraUtils.manageActivityResult calls rescale with 1600 by 1200.
 */
package com.midanex.commonlib.utils

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream

class ImageHelper {
    companion object {
        @Throws(Exception::class)
        fun imageTo64(path: String): String {
            val file = File(path)
            // The whole file is read into one array sized from its length; Base64.DEFAULT wraps
            // the encoded output with line breaks.
            val size = file.length().toInt()
            val bytes = ByteArray(size)
            val stream = FileInputStream(file)
            try {
                stream.read(bytes)
                stream.close()
                for (b in 0 until size) {
                    System.out.print(bytes[b].toInt().toChar())
                }
                return Base64.encodeToString(bytes, Base64.DEFAULT)
            } finally {
                stream.close()
            }
        }

        @Throws(Exception::class)
        fun imageTo64(stream: ByteArrayOutputStream): String {
            // Encodes whatever has been written to the stream so far.
            val bytes = stream.toByteArray()
            return Base64.encodeToString(bytes, Base64.DEFAULT)
        }

        /**
         * Resolves a MediaStore content URI to its DATA file path, or null when the query gives no
         * cursor or no row. The cursor is closed on every path.
         */
        fun getRealPathFromURI(context: Context, contentUri: Uri): String? {
            var cursor: Cursor? = null
            return try {
                val proj = arrayOf(MediaStore.Images.Media.DATA)
                cursor = context.contentResolver.query(contentUri, proj, null, null, null)
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks the
                // DATA column.
                val column_index: Int? = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                if(column_index == null || cursor == null || !cursor.moveToFirst()) {
                    null
                }else {
                    cursor.getString(column_index)
                }
            } finally {
                cursor?.close()
            }
        }

        fun rescale(mCurrentPhotoPath: String, targetW: Int, targetH: Int): Bitmap {
            val bmOptions: BitmapFactory.Options = BitmapFactory.Options()

            BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions) // Decode first to read width/height
            val photoW = bmOptions.outWidth
            val photoH = bmOptions.outHeight

            var bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions)

            // Scaling happens only when either side exceeds its target, and the longer side sets
            // the factor. With 1600 by 1200, a 4000x3000 photo gives 0.4 and 1600x1200, while a
            // 3000x4000 photo gives 0.3 and 900x1200.
            if(photoW > targetW || photoH > targetH) {
                val scaleFactor:Double =
                    if(photoW > photoH) {
                        targetW.toDouble() / photoW
                    } else {
                        targetH.toDouble() /  photoH
                    }

                val bitmapScaled = Bitmap.createScaledBitmap(bitmap!!, (photoW * scaleFactor).toInt(), (photoH * scaleFactor).toInt(), true)

                // checkImageRotation recycles bitmapScaled when it rotates. It returns null on
                // failure, and the unrotated scaled bitmap is then kept.
                val bitmapAux = checkImageRotation(mCurrentPhotoPath, bitmapScaled)

                val bitmapResult: Bitmap
                if(bitmapAux != null) {
                    bitmapResult = bitmapAux
                }
                else {
                    bitmapResult = bitmapScaled
                }

                // The decoded original is freed once a different bitmap replaces it.
                if(bitmapResult != bitmap){
                    bitmap.recycle()
                }
                bitmap = bitmapResult
            }
            else{
                // In this branch a null from checkImageRotation makes the !! throw
                // NullPointerException.
                bitmap = checkImageRotation(mCurrentPhotoPath, bitmap!!)!!
            }
            return  bitmap
        }
        private fun checkImageRotation(mCurrentPhotoPath: String, bitmap: Bitmap): Bitmap? {
            return try {
                var bitmapAux: Bitmap = bitmap
                val orientation: Int? = ExifInterface(mCurrentPhotoPath).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )

                // ROTATE_270 maps to -90, the same turn as 270 clockwise; any other value,
                // including the flip orientations, gives 0 and leaves the bitmap as decoded.
                val rotationAngle: Int? =
                    when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180
                        ExifInterface.ORIENTATION_ROTATE_270 -> -90
                        ExifInterface.ORIENTATION_NORMAL -> 0
                        else -> 0
                    }

                if (rotationAngle != 0) {
                    val matrix = Matrix()
                    matrix.postRotate(rotationAngle!!.toFloat())

                    bitmapAux = Bitmap.createBitmap(
                        bitmap,
                        0, 0, bitmap.width, bitmap.height,
                        matrix, false
                    )
                    // The input is recycled after the rotated copy is made, so callers must use
                    // only the returned bitmap.
                    bitmap.recycle()
                }
                bitmapAux
            }
            catch (e : Exception){
                e.printStackTrace()
                null
            }
        }
    }
}
