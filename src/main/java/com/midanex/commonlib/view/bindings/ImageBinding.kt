/*
 * Data-binding adapter that decodes a Base64 string into a bitmap and shows it in an ImageView; a
 * null string leaves the view unchanged.
 */
package com.midanex.commonlib.view.bindings

import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.ImageView

import androidx.databinding.BindingAdapter

@BindingAdapter("set_image_from_base64")
fun setImageFromBase64(imgView: ImageView, base64: String?) {
    if (base64 != null) {

        // For data-URI style input, only the segment after the first comma is decoded.
        val raw =
            if (base64.contains(",")) {
                base64.split(",")[1]
            } else
                base64
        val imageBytes = Base64.decode(raw, Base64.DEFAULT)

        val imgBmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        imgView.setImageBitmap(imgBmp)
    }
}
