/*
 * Sync contract over IApiBase with a single index call that takes a string body.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.IApiBase
import com.midanex.commonlib.connection.ResponseResult

interface ISyncApi : IApiBase
{
    fun index(body: String) : ResponseResult
}
