/*
 * Turns document operations into URLs under config.baseUrl plus APIName and hands them to the
 * connection. Reads use get, and writes use content with an explicit verb. Each call returns the
 * connection's ResponseResult untouched, and nothing is parsed here. Query values go through
 * cn.encodeParameter, while ids, keys and values placed in the path are inserted as given.
 */
package com.midanex.edocplugin.connection

import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.connection.IConnectionConfig
import com.midanex.commonlib.connection.ResponseResult

class DocumentApi(
    private val cn: IConnection,
    private val config: IConnectionConfig
) : IDocumentApi {
	/**
	 * APIName ends in a slash, so routes are joined as "${APIName}withtype". Changing it moves
	 * every URL this class builds.
	 */
	override var APIName: String = "documents/"
    override suspend fun documentsGet(id: String): ResponseResult {
        // With baseUrl B and id 42, this requests B/documents/42.
        return cn.get("${config.baseUrl}/$APIName$id")
    }
    override suspend fun documentsPut(id: String, body: String): ResponseResult {
        return cn.content("${config.baseUrl}/$APIName$id", body, verb = "PUT")
    }
    override suspend fun documentsDelete(id: String): ResponseResult {
        // DELETE is sent through content with an empty string as the body.
        return cn.content("${config.baseUrl}/$APIName$id", "", verb = "DELETE")
    }
    override suspend fun documentsGet(
        criteria: String,
        sortDirection: String,
        pageSize: String,
        pageNumber: String
    ): ResponseResult {
        // The slash from APIName stays before the query, giving
        // B/documents/?Criteria=…&SortDirection=…&pageSize=…&pageNumber=….
        return cn.get("${config.baseUrl}/$APIName?Criteria=${cn.encodeParameter(criteria)}&SortDirection=${cn.encodeParameter(sortDirection)}&pageSize=${cn.encodeParameter(pageSize)}&pageNumber=${cn.encodeParameter(pageNumber)}")
    }
    override suspend fun documentsPost(body: String): ResponseResult {
        return cn.content("${config.baseUrl}/$APIName", body, verb = "POST")
    }
    override suspend fun withtype(
        id: String,
        criteria: String,
        sortDirection: String,
        pageSize: String,
        pageNumber: String
    ): ResponseResult {
        return cn.get("${config.baseUrl}/${APIName}withtype/$id?Criteria=${cn.encodeParameter(criteria)}&SortDirection=${cn.encodeParameter(sortDirection)}&pageSize=${cn.encodeParameter(pageSize)}&pageNumber=${cn.encodeParameter(pageNumber)}")
    }
    override suspend fun pdf(id: String): ResponseResult {
        return cn.get(pdfUrlStr(id))
    }
    /**
     * pdf fetches this same string, so changing the route or the api-version here changes both.
     */
    override suspend fun pdfUrlStr(id: String): String {
        return "${config.baseUrl}/$APIName$id/pdf?api-version=2.0"
    }
    override suspend fun pdfbase64(id: String): ResponseResult {
        return cn.get("${config.baseUrl}/${APIName}pdfbase64/$id")
    }
    override suspend fun html(id: String): ResponseResult {
        return cn.get("${config.baseUrl}/$APIName$id/html")
    }
    override suspend fun groupedbytype(pageSize: String, pageNumber: String): ResponseResult {
        return cn.get("${config.baseUrl}/${APIName}groupedbytype?pageSize=${cn.encodeParameter(pageSize)}&pageNumber=${cn.encodeParameter(pageNumber)}")
    }
    override suspend fun withidentifier(
        key: String,
        value: String,
        pageSize: String,
        pageNumber: String
    ): ResponseResult {
        return cn.get("${config.baseUrl}/${APIName}withidentifier/$key/$value?pageSize=${cn.encodeParameter(pageSize)}&pageNumber=${cn.encodeParameter(pageNumber)}")
    }
}
