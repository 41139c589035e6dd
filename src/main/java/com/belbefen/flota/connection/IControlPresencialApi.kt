/*
 * Reads presence control by id and year and posts holiday requests as a string body.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.ResponseResult

interface IControlPresencialApi
{
    var APIName: String

    fun getPresenceControl(id: String, year: String) : ResponseResult

    fun sendHolidayPost(body: String) : ResponseResult
}
