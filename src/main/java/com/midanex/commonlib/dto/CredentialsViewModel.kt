package com.midanex.commonlib.dto

/**
 * Credentials kept for the next login; methodOfAuthentication is e.g. "login" for user/password.
 */
class CredentialsViewModel {
    var methodOfAuthentication: String? = null
    var mail: String? = null
    var password: String? = null
}
