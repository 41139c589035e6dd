package com.belbefen.flota.connection

import com.midanex.commonlib.connection.ResponseResult

interface IDiagnosticAPI {
    /**
     * Obtiene el nombre del APIController
     */
    var APIName: String

    /**
     * The diagnostic DTO is sent as already-serialized text.
     */
    fun enviar(dtoDiagnostic: String): ResponseResult
}
