package com.midanex.edocplugin.dto.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date
import java.util.UUID

/**
 * Contract class of response for document search in the service (server).
 *
 */
class GetDocumentsResponseItem : Serializable {
    /**
     * Document type variable
     */
    @SerializedName("DocumentTypeId")
    var documentTypeId: UUID = UUID(0L, 0L)

    /**
     * Document state variable
     */
    @SerializedName("documentStateId")
    var documentStateId: UUID = UUID(0L, 0L)

    /**
     * Document id variable
     */
    @SerializedName("id")
    var id: UUID = UUID(0L, 0L)

    /**
     * Document version variable
     */
    @SerializedName("Version")
    var version: String? = null

    /**
     * Document object variable
     */
    @SerializedName("detail")
    var detail: Any? = null

    /**
     * Document type name variable
     */
    @SerializedName("DocumentTypeName")
    var documentTypeName: String? = null

    /**
     * Document state name variable
     */
    @SerializedName("documentStateName")
    var documentStateName: String? = null

    /**
     * Document creation date variable.
     * @see Date
     *
     */
    @SerializedName("InsertDate")
    var insertDate: Date = Date()

    /**
     * Document update date.
     */
    @SerializedName("UpdateDate")
    var updateDate: Date = Date()

    /**
     * Document number
     */
    @SerializedName("documentNumber")
    var documentNumber: String? = null

    /**
     * Document active variable (if enable with true)
     */
    @SerializedName("IsActive")
    var isActive: Boolean = false
}
