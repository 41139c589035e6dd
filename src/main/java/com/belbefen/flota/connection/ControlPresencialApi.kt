/*
 * Calls the ControlPresencial endpoint, which has no action segment: posting a body sends a
 * holiday request, and a GET with query parameters returns presence control data.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.connection.IConnectionConfig
import com.midanex.commonlib.connection.ResponseResult

class ControlPresencialApi(private val cn:IConnection, private val config:IConnectionConfig):IControlPresencialApi
{
    override var APIName: String = "ControlPresencial/"

    override fun sendHolidayPost(body: String): ResponseResult {
        // The URL is the bare APIName path, with no action name after it.
        val url = "${config.baseUrl}/${APIName}"
        return cn.sendContentPost(url, body)
    }

    override fun getPresenceControl(id: String, year: String): ResponseResult {
        // id and year are appended as they arrive, without encodeParameter.
        val url = "${config.baseUrl}/${APIName}?id=${id}&year=${year}"
        return cn.getContent(url)
    }
}
