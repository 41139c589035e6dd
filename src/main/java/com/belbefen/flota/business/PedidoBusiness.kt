/*
 * Wraps the order API for driver assignment: each method calls one IPedidoApi endpoint and passes
 * the result to CheckConnectionResult.check, then either parses the server response body from JSON
 * or, for assignment, sends the DTO serialized to JSON.
 */
package com.belbefen.flota.business

import com.belbefen.flota.connection.IPedidoApi
import com.belbefen.flota.dto.api.DtoAsignarConductorPedido
import com.belbefen.flota.dto.api.DtoGroupOrderViewModel
import com.belbefen.flota.dto.api.DtoPedido
import com.midanex.commonlib.business.CheckConnectionResult
import com.midanex.commonlib.utils.ParseResponse

class PedidoBusiness(private val api:IPedidoApi) : IPedidoBusiness {
    override fun grupoPedidosAsignacionConductor(): DtoGroupOrderViewModel
    {
        val res = api.grupoPedidosAsignacionConductor()
        CheckConnectionResult.check(res)
        return ParseResponse.JSONToObject(res.serverResponse,DtoGroupOrderViewModel::class.java)
    }

    override fun pedidosAsignacionConductor(
        idEmpresa: Int,
        origen: String,
        destino: String
    ): Array<DtoPedido> {
        // The company id travels to the API as its decimal string, so 7 becomes "7"; origin and
        // destination pass through unchanged.
        val res = api.pedidosAsignacionConductor(idEmpresa.toString(), origen, destino)
        CheckConnectionResult.check(res)
        return ParseResponse.JSONToObject(res.serverResponse,Array<DtoPedido>::class.java)
    }

    override fun asignarConductorMatricula(dto: DtoAsignarConductorPedido) {
        val res = api.asignarConductorMatricula(ParseResponse.toJSON(dto))
        CheckConnectionResult.check(res)
    }
}
