/*
 * Gson-mapped photo with id, Base64 content, name, type and local image path. Every field is
 * nullable and stays null until set or deserialized.
 */
package com.belbefen.flota.dto.trip.form

import com.google.gson.annotations.SerializedName
import java.util.UUID

class SerializedPhotoDTO {

    @SerializedName("PhotoId")
    var photoId: UUID? = null

    @SerializedName("Base64")
    var base64: String? = null

    @SerializedName("Name")
    var name: String? = null

    @SerializedName("Type")
    var type: String? = null

    @SerializedName("LocalPathImage")
    var localPathImage: String? = null

}
