/*
 * Driver operations on top of IApiBase; visado alone suspends, while update and the three index
 * verbs each take a string body.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.IApiBase
import com.midanex.commonlib.connection.ResponseResult

interface IConductorApi : IApiBase
{
    suspend fun visado(idConductor: String): ResponseResult

    fun update(body: String) : ResponseResult

    fun indexPost(body: String) : ResponseResult

    fun indexPut(body: String) : ResponseResult

    fun indexDelete(body: String) : ResponseResult

}
