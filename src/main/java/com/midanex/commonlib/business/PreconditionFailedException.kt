/*
 * Thrown by CheckConnectionResult when a response has status 412.
 */
package com.midanex.commonlib.business

class PreconditionFailedException(message: String) : Exception(message)
