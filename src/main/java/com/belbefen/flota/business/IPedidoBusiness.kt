/*
 * Declares DtoPedido queries filtered by idEmpresa, origen and destino, assigning a driver through
 * DtoAsignarConductorPedido, and reading a grouped view.
 */
package com.belbefen.flota.business

import com.belbefen.flota.dto.api.DtoAsignarConductorPedido
import com.belbefen.flota.dto.api.DtoGroupOrderViewModel
import com.belbefen.flota.dto.api.DtoPedido

interface IPedidoBusiness {
    fun pedidosAsignacionConductor(idEmpresa: Int, origen: String, destino: String): Array<DtoPedido>
    fun asignarConductorMatricula(dto: DtoAsignarConductorPedido)
    fun grupoPedidosAsignacionConductor(): DtoGroupOrderViewModel
}
