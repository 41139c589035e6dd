package com.midanex.commonlib.dto

/**
 * The legacy login token kept by IAuthSettings.tokenLogin; nothing in the app reads its fields.
 */
class TokenLogin
