/*
 * Pairs a token with its refresh token; expires is readable everywhere but assignable only inside
 * this class.
 */
package com.midanex.commonlib.dto

import java.util.Date

data class JwtToken(
        val token: String,
        val refreshToken: String
) {
    var expires: Date? = null
        private set
}
