package com.midanex.edocplugin.dto.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.UUID

/**
 * Contract class for upload document in the service (server).
 *
 */
class EditDocumentRequest : Serializable {
    /**
     * Document variable.
     */
    @SerializedName("Document")
    var document: Any? = null

    /**
     * User RequestUserDto
     */
    @SerializedName("User")
    var user: RequestUserDto? = null

    /**
     * UUID of user corresponding document
     */
    @SerializedName("Owner")
    var owner: UUID = UUID(0L, 0L)
}
