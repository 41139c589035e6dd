/*
 * Persists the eDoc token as JSON and the device id as plain strings under fixed preference keys,
 * reading them back on every access.
 */
package com.midanex.edocplugin.busines

import com.midanex.commonlib.dto.JwtToken
import com.midanex.commonlib.storeSettings.IPreferenceUtils
import com.midanex.commonlib.utils.ParseResponse

class EdocAuthSettings(
    val settings: IPreferenceUtils,
) : IEdocAuthSettings {

    override var token: JwtToken?
        get() = settings.getString("eDoc.token", "")?.let {
            ParseResponse.JSONToObject(it, JwtToken::class.java)
        }
        set(value) = settings.storeString("eDoc.token", ParseResponse.toJSON(value))

    override var uniqueIdDevice: String
        get() = settings.getString("eDoc.uniqueIdDevice", "") ?: ""
        set(value) = settings.storeString("eDoc.uniqueIdDevice", value)

    /**
     * Clears only the token; the stored device id stays.
     */
    override fun closeSession() {
        token = null
    }
}
