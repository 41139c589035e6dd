package com.midanex.commonlib.business

/**
 * Exception to be thrown when the resource requested by the connection does not exist
 */
class NotFoundException(message: String) : Exception(message)
