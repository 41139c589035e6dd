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
            // Rebuilt while unset or empty, so a token stored later is picked up; once non-empty
            // the same map is returned until a new one is assigned.
            if (_authHeader == null || !_authHeader!!.any()) {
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
