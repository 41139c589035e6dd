/*
 * Lists the auth endpoints: machine and user login, token refresh, and per-event-type permission
 * and owner queries, each returning a raw ResponseResult.
 */
package com.midanex.edocplugin.connection

import com.midanex.commonlib.connection.IApiBase
import com.midanex.commonlib.connection.ResponseResult

interface IIdentityApi : IApiBase {
    suspend fun login_machine(body: String): ResponseResult
    suspend fun login(body: String): ResponseResult
    suspend fun refresh_token(body: String): ResponseResult
    suspend fun event_permissions(eventTypeId: String): ResponseResult
    suspend fun allowed_owners(eventTypeId: String): ResponseResult
}
