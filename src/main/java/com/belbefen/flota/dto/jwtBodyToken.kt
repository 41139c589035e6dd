/*
 * Holds the email, nbf and exp claims of a JWT payload, defaulting to empty or 0.
 */
package com.belbefen.flota.dto

class jwtBodyToken {
    var email: String = ""
    var nbf: Long = 0
    var exp: Long = 0
}
