/*
 * Loads documents through IDocumentApi, keeps the last loaded set and a selected document id, and
 * signs the selected document by editing its detail map and sending it back. withGuid or
 * withIdentifier must run first to fill the loaded set. selectDocument then picks an id, and
 * getPdfPath, getHtml and sign work on that id. Every API result goes through
 * CheckConnectionResult.check before its response is parsed or the loaded state changes.
 */
package com.midanex.edocplugin.busines

import com.google.gson.internal.LinkedTreeMap
import com.midanex.commonlib.utils.DateUtils
import com.midanex.commonlib.utils.ParseResponse
import com.midanex.commonlib.view.BadUsageViewException
import com.midanex.edocplugin.connection.IDocumentApi
import com.midanex.edocplugin.dto.CarrierComment
import com.midanex.edocplugin.dto.Comment
import com.midanex.edocplugin.dto.SignatoryDto
import com.midanex.edocplugin.dto.SignatureDto
import com.midanex.edocplugin.dto.api.EditDocumentRequest
import com.midanex.edocplugin.dto.api.GetDocumentWithIdentifierResponse
import com.midanex.edocplugin.dto.api.GetDocumentsResponseItem
import com.midanex.edocplugin.dto.api.RequestUserDto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class DocumentBusines(
    val documentApi: IDocumentApi,
    private val authSettings: IEdocAuthSettings,
) : IDocumentBusines {

    /**
     * Holds the last loaded result and is replaced on each withGuid or withIdentifier call;
     * selectDocument and sign refuse to run while it is null.
     */
    private var documents: GetDocumentWithIdentifierResponse? = null
    /**
     * Set only through selectDocument; getPdfPath, getHtml and sign throw BadUsageViewException
     * while it is null.
     */
    override var selectedDocumentId: UUID? = null
        private set
    /**
     * Shared format for signature, comment and user dates, using the device's default locale.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * Requests the first page of ten documents with empty criteria and sort direction, and only
     * checks the connection result.
     */
    override suspend fun getAll() {
        val result = documentApi.documentsGet(
            criteria = "",
            sortDirection = "",
            pageSize = "10",
            pageNumber = "1"
        )
        CheckConnectionResult.check(result)
    }

    override suspend fun withGuid(id: UUID?): Array<GetDocumentsResponseItem> {
        val result = documentApi.documentsGet(id.toString())
        CheckConnectionResult.check(result)
        // The response is a single item, so it is wrapped into a one-item result with total 1,
        // letting selection and signing find it the same way as an identifier search result.
        val simpleDocument = ParseResponse.JSONToObject(
            result.serverResponse,
            GetDocumentsResponseItem::class.java
        )

        documents = GetDocumentWithIdentifierResponse().apply {
            hasItems = true
            // Throws NullPointerException if the response parses to null.
            items = arrayOf(simpleDocument!!)
            total = 1
        }

        return if (documents?.hasItems == true)
            documents?.items ?: emptyArray()
        else emptyArray()
    }

    /**
     * Fetches the first page of up to 100 matches for a key/value identifier and stores the parsed
     * result as the loaded set.
     */
    override suspend fun withIdentifier(key: String, value: String): Array<GetDocumentsResponseItem> {
        val result = documentApi.withidentifier(
            key = key,
            value = value,
            pageSize = "100",
            pageNumber =  "1"
        )
        CheckConnectionResult.check(result)
        documents = ParseResponse.JSONToObject(
            result.serverResponse,
            GetDocumentWithIdentifierResponse::class.java,
        )

        // An unparsed or itemless result returns an empty array, while documents still keeps
        // whatever was parsed.
        return if (documents != null && documents!!.hasItems)
            documents?.items ?: emptyArray()
        else emptyArray()
    }

    override suspend fun getPdfPath(): String =
        documentApi.pdfUrlStr(selectedDocumentId?.toString() ?: throw BadUsageViewException())

    override suspend fun getHtml(): String {
        val html = documentApi.html(selectedDocumentId?.toString() ?: throw BadUsageViewException())
        CheckConnectionResult.check(html)

        return html.serverResponse
    }

    /**
     * Requires a prior load but does not check that id is among the loaded items; sign only finds
     * that out later.
     */
    override fun selectDocument(id: UUID?) {
        if (documents == null)
            throw BadUsageViewException()

        selectedDocumentId = id
    }

    override suspend fun sign(
        type: Int,
        userName: String,
        actorName: String,
        comments: String,
        base64Atr: String,
    ) {
        val currentDocument = selectedDocumentId ?: throw BadUsageViewException()
        val loadedDocuments = documents ?: throw BadUsageViewException()
        // When there are no items or no detail, the method returns without sending anything.
        val selectedItems = loadedDocuments.items ?: return
        // first throws NoSuchElementException when the selected id is not among the loaded items.
        val simpleDocument = selectedItems.first { it.id == currentDocument }
        val rawDocument = simpleDocument.detail ?: return
        // The detail is a Gson-parsed LinkedTreeMap. A fresh copy of it is edited and sent back as
        // the request document, and it replaces the loaded detail only once the save succeeds.
        val linkedTreeMap = ParseResponse.JSONToObject(ParseResponse.toJSON(rawDocument), Any::class.java) as LinkedTreeMap<String, Any>
        // These casts are unchecked: through erasure the list still holds Gson maps, and the new
        // DTO objects are added next to them before serialization.
        val signatures = linkedTreeMap["Signatures"] as ArrayList<SignatureDto>
        val ownerId = linkedTreeMap["OwnerId"] as String
        val newSignature = SignatureDto().apply {
            this.Type = type.toString()
            Date = sdf.format(Date())
            Signatories.add(
                SignatoryDto().apply {
                    this.Type = type.toString()
                    UserId = authSettings.uniqueIdDevice
                    SignatureImage = base64Atr
                }
            )
        }

        signatures.add(newSignature)

        // Type 1 adds a sender comment, and type 2 adds a carrier comment with user and device
        // data; any other type, or a blank comment, adds only the signature.
        if (!comments.isNullOrBlank() && type == 1) {
            val senderComments = linkedTreeMap["SenderComments"] as ArrayList<Comment>
            // This is the same list as above, viewed as maps so the existing entries' Order
            // strings can be read. For example, Orders "2", "5" and "x" give 6, and entries with
            // no numeric Order give 1.
            val senderCommentsDict = linkedTreeMap["SenderComments"] as ArrayList<LinkedTreeMap<String, String>>
            // Next order follows the highest numeric "Order" already present, or is 1 when none is
            val commentOrder = if (!senderComments.any())
                1
            else senderCommentsDict.filter { it.containsKey("Order") }.mapNotNull {
                it["Order"]?.toIntOrNull()
            }.maxOrNull()?.plus(1) ?: 1
            val newDetailedComments = Comment().also {
                it.order = commentOrder.toString()
                it.comment = comments
            }

            senderComments.add(newDetailedComments)
        }

        if (!comments.isNullOrBlank() && type == 2) {
            val senderComments = linkedTreeMap["CarrierComments"] as ArrayList<CarrierComment>
            val senderCommentsDict = linkedTreeMap["CarrierComments"] as ArrayList<LinkedTreeMap<String, String>>
            // Uses the same ordering rule as sender comments, applied to the carrier list.
            val commentOrder = if (!senderComments.any())
                1
            else senderCommentsDict.filter { it.containsKey("Order") }.mapNotNull {
                it["Order"]?.toIntOrNull()
            }.maxOrNull()?.plus(1) ?: 1
            val newDetailedComments = CarrierComment().also {
                it.order = commentOrder.toString()
                it.comment = comments
                it.document = "COMMENT"
                it.userName = userName
                it.dateUtc = sdf.format(DateUtils.currentUtcDateTime())
                it.userId = authSettings.uniqueIdDevice
            }

            senderComments.add(newDetailedComments)
        }

        // The edited map is sent as the whole document, with OwnerId as owner and the current user
        // attached; UUID.fromString throws if OwnerId is not a UUID string.
        val requestDto = EditDocumentRequest().also {
            it.document = linkedTreeMap
            it.owner = UUID.fromString(ownerId)
            it.user = RequestUserDto().also { user ->
                user.userId = authSettings.uniqueIdDevice
                user.userName = userName
                user.actorName = actorName
                user.date = sdf.format(DateUtils.currentUtcDateTime())
            }
        }
        val result = documentApi.documentsPut(
            id = currentDocument.toString(),
            body = ParseResponse.toJSON(requestDto),
        )
        CheckConnectionResult.check(result)
        simpleDocument.detail = linkedTreeMap
    }
}
