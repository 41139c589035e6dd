/*
 * Persists session and user state through IPreferenceUtils, with one string entry per property.
 * Object values are written with ParseResponse.toJSON and read back with
 * ParseResponse.JSONToObject. Language is the exception and is stored as plain text. closeSession
 * resets the login state and then asks the connection to drop its session cookies.
 */
package com.midanex.commonlib.business

import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.dto.CredentialsViewModel
import com.midanex.commonlib.dto.JwtToken
import com.midanex.commonlib.dto.TokenLogin
import com.midanex.commonlib.dto.UserInfoViewModel
import com.midanex.commonlib.storeSettings.IPreferenceUtils
import com.midanex.commonlib.utils.ParseResponse
import java.util.Locale

class AuthSettings(private val settings: IPreferenceUtils) :
    IAuthSettings {

    override var token: JwtToken?
        get() {
            // A null from settings yields null. Any other stored text, the default included, goes
            // to the JSON parser for the declared type.
            val tkStr = settings.getString("token", "")
            return if (tkStr != null) ParseResponse.JSONToObject(
                tkStr,
                JwtToken::class.java
            ) else null
        }
        set(value) {
            settings.storeString("token", ParseResponse.toJSON(value))
        }

    override var tokenLogin: TokenLogin?
        get() {
            // Kept under the key legacyToken, separate from token, and closeSession leaves it in
            // place.
            val tkStr = settings.getString("legacyToken", "")
            return if (tkStr != null) ParseResponse.JSONToObject(
                tkStr,
                TokenLogin::class.java
            ) else null
        }
        set(value) {
            settings.storeString("legacyToken", ParseResponse.toJSON(value))
        }

    /**
     * Stored as raw text under the key languaje rather than as JSON. Falls back to the device
     * locale language when settings returns null.
     */
    override var language: String
        get() = settings.getString("languaje", Locale.getDefault().language)
            ?: Locale.getDefault().language
        set(value) {
            settings.storeString("languaje", value)
        }

    /**
     * Even this plain String is JSON-encoded on write and decoded on read, so it should be read
     * back through this property.
     */
    override var pushToken: String?
        get() {
            val tkStr = settings.getString("pushToken", "")
            return if (tkStr != null) ParseResponse.JSONToObject(
                tkStr,
                String::class.java
            ) else null
        }
        set(value) {
            settings.storeString("pushToken", ParseResponse.toJSON(value))
        }

    override var userInfo: UserInfoViewModel?
        get() {
            val userStr = settings.getString("userInfo", "")
            return if (userStr != null) ParseResponse.JSONToObject(
                userStr,
                UserInfoViewModel::class.java
            ) else null
        }
        set(value) {
            settings.storeString("userInfo", ParseResponse.toJSON(value))
        }



    override var storedUser: String?
        get() {
            val userStr = settings.getString("storedUser", "")
            return if (userStr != null) ParseResponse.JSONToObject(userStr, String::class.java) else null
        }
        set(value) {
            settings.storeString("storedUser", ParseResponse.toJSON(value))
        }

    /**
     * Shares the userInfo key but returns the stored JSON text without parsing it.
     */
    override fun getConcretedUserInfo(): String? {
        return settings.getString("userInfo", "")
    }

    override var credentialViewModel: CredentialsViewModel?
        get() {
            val credStr = settings.getString("credentialViewModel", "")
            return if (credStr != null) ParseResponse.JSONToObject(
                credStr,
                CredentialsViewModel::class.java
            ) else null
        }
        set(value) {
            settings.storeString("credentialViewModel", ParseResponse.toJSON(value))
        }

    // ---------------------
    // <functions>
    // ---------------------
    override fun closeSession(cn: IConnection, deleteCredentialsViewModel: Boolean) {
        // Clears only userInfo and token, leaving tokenLogin, pushToken, storedUser and language
        // stored. Credentials go only when the flag is true.
        userInfo = null
        token = null

        if (deleteCredentialsViewModel)
            credentialViewModel = null
        cn.closeSessionCookies()
    }

    /**
     * Defaults to deleting the stored credentials as well.
     */
    override fun closeSession(cn: IConnection) {
        closeSession(cn, true)
    }
    // ---------------------
    // </functions>
    // ---------------------



}
