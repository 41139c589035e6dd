/*
 * Supplies one fixed custom header, X-Version set to 1.
 */
package com.midanex.edocplugin.connection

import com.midanex.commonlib.connection.IRequestHeaderConfig

class RequestHeaderConfig : IRequestHeaderConfig {
    override val customHeader: Map<String, String>
        get() = mapOf("X-Version" to "1")
}
