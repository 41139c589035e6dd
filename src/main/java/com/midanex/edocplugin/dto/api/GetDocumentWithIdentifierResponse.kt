package com.midanex.edocplugin.dto.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Contract class of response for the document search by identifier in the service (server).
 */
class GetDocumentWithIdentifierResponse : Serializable {
    @SerializedName("hasItems")
    var hasItems: Boolean = false

    @SerializedName("items")
    var items: Array<GetDocumentsResponseItem>? = null

    @SerializedName("total")
    var total: Int = 0
}
