/*
 * Holds the stored JWT and device id, and can end the session.
 */
package com.midanex.edocplugin.busines

import com.midanex.commonlib.dto.JwtToken

interface IEdocAuthSettings {

    var token: JwtToken?

    var uniqueIdDevice: String

    fun closeSession()
}
