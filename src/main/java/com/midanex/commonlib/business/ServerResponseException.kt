package com.midanex.commonlib.business

/**
 * Exception to be thrown when the server answers with an unexpected status; statusCode holds it.
 */
open class ServerResponseException(msg: String?) : Exception(msg) {
    var statusCode: Int = 0
}
