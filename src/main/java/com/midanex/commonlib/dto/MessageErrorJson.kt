/*
 * Carries three nullable error texts: a message, a message resource and a detail.
 */
package com.midanex.commonlib.dto

data class MessageErrorJson (
        val Message: String?,
        val MessageResource: String?,
        val  MessageDetail: String?
)
