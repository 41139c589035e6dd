/*
 * Vehicle contract over IApiBase; remolque takes a filter string.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.IApiBase
import com.midanex.commonlib.connection.ResponseResult

interface IVehiculoApi : IApiBase
{
    fun remolque(filter: String) : ResponseResult
}
