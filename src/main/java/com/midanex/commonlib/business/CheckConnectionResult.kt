/*
 * Turns an HTTP ResponseResult into an exception chosen by its status code, and returns normally
 * for any 2xx status. Generic 4xx bodies are parsed as MessageErrorJson to choose between a
 * localized, a managed or a raw server error.
 */
package com.midanex.commonlib.business

import com.google.gson.JsonParseException
import com.midanex.commonlib.com.sese.commonlib.business.ForbiddenException
import com.midanex.commonlib.connection.ResponseResult
import com.midanex.commonlib.dto.MessageErrorJson
import com.midanex.commonlib.login.NotAuthenticateException
import com.midanex.commonlib.utils.ParseResponse

object CheckConnectionResult {
    fun check(result: ResponseResult) {
        // Branches are tried top to bottom, so 404, 401, 403 and 412 win over the generic 4xx
        // branch, and 504 is tested before the non-2xx catch-all. For example, 409 reaches body
        // parsing, while 500 or 302 throws ServerResponseException.
        when {
            result.statusCode == 404 -> throw NotFoundException("")
            result.statusCode == 401 -> throw NotAuthenticateException("")
            result.statusCode == 403 -> throw ForbiddenException(result.serverResponse)
            result.statusCode == 412 -> throw PreconditionFailedException(result.serverResponse)
            result.statusCode / 100 == 4 -> {
                try {
                    val msgJSON = ParseResponse.JSONToObject(result.serverResponse, MessageErrorJson::class.java)
                    // A null parse result or an empty MessageResource gives
                    // ManagedServerResponseException, whose message prefers MessageDetail over
                    // Message and may be null.
                    if (msgJSON?.MessageResource.isNullOrEmpty()) {
                        val msg = if (msgJSON?.MessageDetail.isNullOrEmpty()) msgJSON?.Message else msgJSON?.MessageDetail
                        throw ManagedServerResponseException(msg ?: null).apply {
                            statusCode = result.statusCode
                        }
                    } else {
                        throw LocalizedResponseException(result.serverResponse, msgJSON!!.MessageResource!!).apply {
                            statusCode = result.statusCode
                        }
                    }
                } catch (ex: JsonParseException) {
                    throw ServerResponseException(result.serverResponse).apply {
                        statusCode = result.statusCode
                    }
                }
            }

            result.statusCode == 504 -> throw TimeOutException("")
            result.statusCode / 100 != 2 -> throw ServerResponseException(result.serverResponse).apply {
                statusCode = result.statusCode
            }

        }
    }
}
