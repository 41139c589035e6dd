/*
 * Maps each auth endpoint to a route under config.baseUrl plus APIName. The three login and
 * refresh calls POST their body string, and the two event-type lookups GET with the id in the
 * path.
 */
package com.midanex.edocplugin.connection

import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.connection.IConnectionConfig
import com.midanex.commonlib.connection.ResponseResult

class IdentityApi(
    private val cn: IConnection,
    private val config: IConnectionConfig
) : IIdentityApi {
	/**
	 * The trailing slash lets routes be appended directly, as in B/auth/login-machine.
	 */
	override var APIName: String = "auth/"
    override suspend fun login_machine(body: String): ResponseResult {
        return cn.content("${config.baseUrl}/${APIName}login-machine", body, verb = "POST")
    }
    override suspend fun login(body: String): ResponseResult {
        return cn.content("${config.baseUrl}/${APIName}login", body, verb = "POST")
    }
    /**
     * The body is posted as given; LoginBusines passes the bare refresh token, not JSON.
     */
    override suspend fun refresh_token(body: String): ResponseResult {
        return cn.content("${config.baseUrl}/${APIName}refresh-token", body, verb = "POST")
    }
    override suspend fun event_permissions(eventTypeId: String): ResponseResult {
        return cn.get("${config.baseUrl}/${APIName}event-permissions/$eventTypeId")
    }
    override suspend fun allowed_owners(eventTypeId: String): ResponseResult {
        return cn.get("${config.baseUrl}/${APIName}allowed-owners/$eventTypeId")
    }
}
