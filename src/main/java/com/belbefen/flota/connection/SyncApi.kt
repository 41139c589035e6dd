/*
 * Sends a sync body to <base>/Sync/Index by calling sendContentPost with verb PUT, so the name of
 * the connection method does not fix the HTTP verb.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.connection.IConnectionConfig
import com.midanex.commonlib.connection.ResponseResult

class SyncApi(private val cn: IConnection, private val config: IConnectionConfig) : ISyncApi {
    override var APIName: String = "Sync/"

    override fun index(body: String): ResponseResult {
        return cn.sendContentPost(
            url = "${config.baseUrl}/${APIName}Index",
            content = body,
            verb = "PUT"
        )
    }
}
