package com.midanex.edocplugin.dto

import com.google.gson.annotations.SerializedName

/**
 * A comment of the CarrierComments list: like Comment, plus who wrote it and when (UTC).
 */
class CarrierComment {
    @SerializedName("Description")
    var comment: String? = null

    @SerializedName("Order")
    var order: String? = null

    @SerializedName("Document")
    var document: String? = null

    @SerializedName("UserName")
    var userName: String? = null

    @SerializedName("DateUtc")
    var dateUtc: String? = null

    @SerializedName("UserId")
    var userId: String? = null
}
