package com.belbefen.flota.connection

import com.midanex.commonlib.connection.ResponseResult

interface ISmartDrivingApi {

    /**
     * Obtiene el nombre del APIController
     */
    var APIName: String

    /**
     * Obtener el plan de conducción para el lenguaje indicado.
     */
    fun index(ide: String, ot: String, latitud: String, longitud: String, nivelDeposito: String?, language: String, versionMessage: String, versionAPKCode: String, sendPush: String, callGeneratedId: String, pointMode: String) : ResponseResult

    /**
     * Obtiene un plan específico
     */
    fun getPlan(id: Int) : ResponseResult
}
