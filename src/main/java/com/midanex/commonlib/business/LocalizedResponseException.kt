package com.midanex.commonlib.business

/**
 * Exception to be thrown when the response provides
 * a valid resource tag to be translated
 */
class LocalizedResponseException(msg: String, val resource: String) :
    ServerResponseException(msg)
