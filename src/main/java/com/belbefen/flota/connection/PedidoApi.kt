/*
 * Builds request URLs for the Pedido endpoints and passes them to the shared IConnection. The two
 * reads use GET and the assignment body goes by POST. Each URL joins config.baseUrl, a slash,
 * APIName and the action, so a baseUrl of <base> gives
 * <base>/Pedido/GrupoPedidosAsignacionConductor.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.connection.IConnectionConfig
import com.midanex.commonlib.connection.ResponseResult

class PedidoApi(private val cn: IConnection, private val config: IConnectionConfig) : IPedidoApi {
    override var APIName: String = "Pedido/"

    override fun grupoPedidosAsignacionConductor(): ResponseResult {
        val url = """${config.baseUrl}/${APIName}GrupoPedidosAsignacionConductor"""
        return cn.getContent(url)
    }

    override fun pedidosAsignacionConductor(idEmpresa: String, origen: String, destino: String): ResponseResult {
        // All three filter values go through cn.encodeParameter before being appended to the
        // query.
        val url = """${config.baseUrl}/${APIName}PedidosAsignacionConductor?idEmpresa=${cn.encodeParameter(idEmpresa)}&origen=${cn.encodeParameter(origen)}&destino=${cn.encodeParameter(destino)}"""
        return cn.getContent(url)
    }

    override fun asignarConductorMatricula(body: String): ResponseResult {
        val url = """${config.baseUrl}/${APIName}AsignarConductorMatricula"""
        return cn.sendContentPost(url, body, false, null, false, 120000, 120000, "POST")
    }
}
