/*
 * Turns a ResponseResult into exceptions: 401 becomes NotAuthenticateException, other non-2xx
 * codes become server exceptions that carry the status code, and 2xx codes return silently.
 */
package com.midanex.edocplugin.busines

import com.google.gson.JsonParseException
import com.midanex.commonlib.business.ManagedServerResponseException
import com.midanex.commonlib.business.ServerResponseException
import com.midanex.commonlib.connection.ResponseResult
import com.midanex.commonlib.login.NotAuthenticateException
import com.midanex.commonlib.utils.ParseResponse
import com.midanex.edocplugin.dto.api.ProblemDetails

object CheckConnectionResult {

    fun check(result: ResponseResult){
        if(result.statusCode == 401)
            throw NotAuthenticateException(result.serverResponse)

        // Integer division groups codes by class, so 404 / 100 = 4 throws and any code from 200 to
        // 299 passes.
        if(result.statusCode / 100 != 2){
            try {
                // A JsonParseException here is caught below and reported as a plain
                // ServerResponseException with the raw body.
                val details = ParseResponse.JSONToObject(result.serverResponse, ProblemDetails::class.java)
                // Fall back to the raw server response when no problem detail is available
                if(details?.detail?.isNullOrEmpty() != false) {
                    // The != false test above holds when details is null, detail is null, or
                    // detail is empty.
                    throw ManagedServerResponseException(result.serverResponse).apply {
                        statusCode = result.statusCode
                    }
                }
                else
                    throw ManagedServerResponseException(details!!.detail!!).apply {
                        statusCode = result.statusCode
                    }
            }
            catch (ex: JsonParseException){
                throw ServerResponseException(result.serverResponse).apply {
                    statusCode = result.statusCode
                }
            }
        }
    }
}
