package com.belbefen.flota.dto

import android.graphics.Bitmap

class PhotoDTO(@Transient val image: Bitmap){
    var Name:String? = null
    var LocalPathImage:String? = null
    var Base64:String? = null
    var Type:String? = null
}
