/*
 * Sends incidences to the Incidencia controller. Its name has no trailing slash, unlike the other
 * APIs, so each URL supplies its own separator.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.connection.IConnectionConfig
import com.midanex.commonlib.connection.ResponseResult

class IncidenceApi(private val c : IConnection, private val config : IConnectionConfig) : IIncidenceApi
{
    override var APIName: String = "Incidencia"

    override fun insert(dtoIncidencia: String) = c.sendContentPost("${config.baseUrl}/${APIName}/Insert", dtoIncidencia)
    override fun resolveIncidence(planId: String, date: String): ResponseResult{
        // For example, planId 7 gives
        // base/Incidencia/ResolverIncidencia?planId=7&fechaSiguienteParadaLarga= followed by the
        // encoded date.
        val url = "${config.baseUrl}/${APIName}/ResolverIncidencia?planId=${planId}&fechaSiguienteParadaLarga=${c.encodeParameter(date)}"
        return c.sendContentPost(url, url)
    }
}
