/*
 * Declares document operations: HTML, a PDF path, signing, loading all documents, and lookup by
 * GUID or identifier. The HTML, PDF and sign calls take no document id; selectDocument and
 * selectedDocumentId hold the chosen one.
 */
package com.midanex.edocplugin.busines

import com.midanex.commonlib.view.BadUsageViewException
import com.midanex.edocplugin.dto.api.GetDocumentsResponseItem

import java.util.UUID

interface IDocumentBusines {


    suspend fun getHtml(): String

    @Throws(BadUsageViewException::class)
    suspend fun getPdfPath(): String

    suspend fun sign(
        type: Int,
        userName: String,
        actorName: String,
        comments: String,
        base64Atr: String
    )


    suspend fun getAll()

    val selectedDocumentId: UUID?

    fun selectDocument(id:UUID?)
    /**
     * Documents with the given document GUID.
     */
    suspend fun withGuid(id:UUID?):Array<GetDocumentsResponseItem>

    /**
     * Documents with the given identifier key and value.
     */
    suspend fun withIdentifier(key:String, value:String):Array<GetDocumentsResponseItem>

}
