package com.midanex.commonlib.business

/**
 * Exception to be thrown when the server gives a managed business error
 */
class ManagedServerResponseException(msg: String?) : ServerResponseException(msg)
