/*
 * Pairs the text of a server response with its status code.
 */
package com.midanex.commonlib.connection

data class ResponseResult(
    val serverResponse: String,
    val statusCode: Int
)
