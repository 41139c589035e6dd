package com.midanex.edocplugin.busines

import com.midanex.commonlib.connection.IConnectionConfig

class EdocConnectionConfig(
    private var authSettings: IEdocAuthSettings,
    private var url: String
) :
    IConnectionConfig {

    override val baseUrl: String
        get() = url

    private var _authHeader: MutableMap<String, String>? = null
    override var authHeader: MutableMap<String, String>
        get() {
            // Rebuilt while unset or empty, or when the stored token has changed (a new login, a
            // refresh or a closed session), so the bearer always follows the stored token.
            if (_authHeader == null || !_authHeader!!.any() || _authHeader!!["authorization"] != authSettings.token?.let { "bearer " + it.token }) {
                val header = mutableMapOf<String, String>()
                _authHeader = header

                val tk = authSettings.token
                if (tk != null) {

                    header.put("authorization", "bearer " + tk.token)

                }
            }
            return _authHeader ?: mutableMapOf()
        }
        set(value) {
            _authHeader = value
        }
}
