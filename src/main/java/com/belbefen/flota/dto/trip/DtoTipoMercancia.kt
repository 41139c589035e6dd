/*
 * Pairs an optional DtoNuevaMercancia with the OperacionMercancia to apply. The operation defaults
 * to Add until set.
 */
package com.belbefen.flota.dto.trip

import java.io.Serializable

class DtoTipoMercancia: Serializable {
    private var mercancia: DtoNuevaMercancia? = null
    var tipo:OperacionMercancia = OperacionMercancia.Add

    fun getMercancia(): DtoNuevaMercancia? {
        return mercancia
    }

    fun setMercancia(mercancia: DtoNuevaMercancia?) {
        this.mercancia = mercancia
    }
}
