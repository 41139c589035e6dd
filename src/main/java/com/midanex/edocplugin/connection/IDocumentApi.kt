/*
 * Lists the document endpoints as suspend calls that take string arguments and return a raw
 * ResponseResult, except pdfUrlStr, which returns only the URL. Paging values and sort direction
 * are strings, not numbers, so callers format them.
 */
package com.midanex.edocplugin.connection

import com.midanex.commonlib.connection.IApiBase
import com.midanex.commonlib.connection.ResponseResult

interface IDocumentApi : IApiBase {
        suspend fun documentsGet(id: String): ResponseResult
        suspend fun documentsPut(id: String, body: String): ResponseResult
        suspend fun documentsDelete(id: String): ResponseResult
        /**
         * This overload shares its name with the id version; the four-string signature is the
         * paged criteria search.
         */
        suspend fun documentsGet(
            criteria: String,
            sortDirection: String,
            pageSize: String,
            pageNumber: String
        ): ResponseResult
        suspend fun documentsPost(body: String): ResponseResult
        suspend fun withtype(
            id: String,
            criteria: String,
            sortDirection: String,
            pageSize: String,
            pageNumber: String
        ): ResponseResult
        suspend fun pdf(id: String): ResponseResult
        suspend fun pdfUrlStr(id: String): String
        suspend fun pdfbase64(id: String): ResponseResult
        suspend fun html(id: String): ResponseResult
        suspend fun groupedbytype(pageSize: String, pageNumber: String): ResponseResult
        suspend fun withidentifier(
            key: String,
            value: String,
            pageSize: String,
            pageNumber: String
        ): ResponseResult
}
