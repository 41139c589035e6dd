/*
 * Gives a fixed base URL and a lazily built header map that carries a bearer token taken from the
 * auth settings.
 */
package com.midanex.commonlib.connection

import com.midanex.commonlib.business.IAuthSettings

class ConnectionConfig(private var authSettings: IAuthSettings, private var url: String) : IConnectionConfig {

    override val baseUrl
        get() : String {
            return url
        }

    private var _authHeader: MutableMap<String, String>? = null
    override var authHeader: MutableMap<String, String>
        get(){
            // Rebuilt while null or empty, so a token that appears later is picked up. Once the
            // map has an entry, the same mutable instance is returned on every read.
            if(_authHeader == null || _authHeader?.any() == false){
                _authHeader = mutableMapOf()
                val authToken = authSettings.token
                if (authToken != null) {
                    // With no token the map stays empty and is rebuilt on the next read.
                    _authHeader!!["authorization"] = "bearer ${authToken.token}"
                }
            }

            return _authHeader ?: mutableMapOf()
        }
        set(value) {
            _authHeader = value
        }


}
