/*
 * Exception for a rejected login, which UserPassAuthProvider maps to its own message.
 */
package com.midanex.commonlib.login

class NotAuthenticateException(override val message: String):Exception(message) {
    companion object{
        private const val serialVersionUID = 1L
    }
}
