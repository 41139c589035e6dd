package com.belbefen.flota.connection

import com.midanex.commonlib.connection.ResponseResult

interface IIncidenceApi
{
    /**
     * Establece o obtiene el nombre del APIController
     */
    var APIName: String

    /**
     * Añade la incidencia corrspondiente a lo enviado en [dtoIncidencia]
     */
    fun insert(dtoIncidencia: String) : ResponseResult

    // The date is sent as a query value, so callers pass it as text.
    fun resolveIncidence(planId: String, date: String): ResponseResult
}
