package com.belbefen.flota.connection

import com.midanex.commonlib.connection.ResponseResult

interface ISolicitarAccesoApi {
    /**
     * Obtiene el nombre del APIController
     */
    var APIName: String

    /**
     * The access request is sent as a serialized body.
     */
    fun index(body: String): ResponseResult
}
