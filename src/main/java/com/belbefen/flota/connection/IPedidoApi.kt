/*
 * Order-assignment calls: asignarConductorMatricula takes a string body, one listing is filtered
 * by idEmpresa, origen and destino, and the group listing takes no arguments.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.ResponseResult

interface IPedidoApi {
    var APIName: String

    fun asignarConductorMatricula(body: String) : ResponseResult
    fun pedidosAsignacionConductor(idEmpresa: String, origen: String, destino: String) : ResponseResult
    fun grupoPedidosAsignacionConductor() : ResponseResult
}
