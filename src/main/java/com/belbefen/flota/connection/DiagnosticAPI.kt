/*
 * Sends a diagnostic payload, already serialized to a string, to the Diagnostico/Enviar endpoint
 * and returns the connection's result.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.IApiBase
import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.connection.IConnectionConfig
import com.midanex.commonlib.connection.ResponseResult

class DiagnosticAPI(private val cn:IConnection, private val config:IConnectionConfig) : IApiBase,
    IDiagnosticAPI {
    /**
     * Ends with a slash, so the action is appended directly as Diagnostico/Enviar.
     */
    override var APIName = "Diagnostico/"

    /**
     * The string is posted unchanged as the request body.
     */
    override fun enviar(dtoDiagnostic: String)  : ResponseResult{
        val url = "${config.baseUrl}/${APIName}Enviar"
        return cn.sendContentPost(url, dtoDiagnostic)
    }

}
