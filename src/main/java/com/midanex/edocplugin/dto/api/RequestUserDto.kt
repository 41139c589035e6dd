package com.midanex.edocplugin.dto.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The user who edits a document, sent in EditDocumentRequest.
 */
class RequestUserDto : Serializable {
    @SerializedName("userId")
    var userId: String? = null

    @SerializedName("userName")
    var userName: String? = null

    @SerializedName("actorName")
    var actorName: String? = null

    @SerializedName("date")
    var date: String? = null
}
