/*
 * Thrown by CheckConnectionResult when a response has status 504.
 */
package com.midanex.commonlib.business

class TimeOutException(message:String ) : Exception(message)
