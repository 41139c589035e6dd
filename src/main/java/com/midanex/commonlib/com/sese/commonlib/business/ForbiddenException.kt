/*
 * Exception subclass that carries only a message and adds no fields or behaviour.
 */
package com.midanex.commonlib.com.sese.commonlib.business

class ForbiddenException(message : String) : Exception(message)
