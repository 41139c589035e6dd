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
            val tk = authSettings.token
            // Rebuilt while unset, or when it does not carry the stored token's bearer (a new login,
            // a refresh or a closed session), so the bearer always follows the stored token.
            if (_authHeader == null || _authHeader!!["authorization"] != tk?.let { "bearer " + it.token }) {
                val header = mutableMapOf<String, String>()
                _authHeader = header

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
