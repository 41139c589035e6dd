/*
 * Declares three queries returning DtoDireccion or DtoDireccionCambio arrays; only the last takes
 * a position, with nullable latitude and longitude.
 */
package com.belbefen.flota.business

import com.belbefen.flota.dto.DtoDireccion
import com.belbefen.flota.dto.DtoDireccionCambio

interface IDireccionBusiness {

    fun getProveedorBrasil(): Array<DtoDireccion>

    fun getPlantas(): Array<DtoDireccion>

    fun getDireccionesPuntoCambio(latitude: Double?, longitude: Double?): Array<DtoDireccionCambio>
}
