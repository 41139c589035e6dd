/*
 * Wraps a Bitmap with its name and Base64 text. Gson skips the @Transient image, and unannotated
 * fields serialize under their own names.
 */
package com.belbefen.flota.dto

import android.graphics.Bitmap
import com.google.gson.annotations.SerializedName

class PhotoDTO(@Transient val image: Bitmap){
    @SerializedName("Name")
    var name:String? = null
    var LocalPathImage:String? = null
    @SerializedName("Base64")
    var base64:String? = null
    var Type:String? = null
}
