/*
 * Queries the address service and parses the responses into DTO arrays. getPlantas and
 * getProveedorBrasil send the same two dynamic filters, a Descripcion "contains" match and an
 * EmpresaId "eq" match. The two differ only in the description text. getDireccionesPuntoCambio
 * sends coordinates as strings instead. Every result passes through CheckConnectionResult.check
 * before parsing.
 */
package com.belbefen.flota.business

import com.belbefen.flota.DAL.MasterDAO
import com.belbefen.flota.connection.IDireccionApi
import com.belbefen.flota.dto.DtoDireccion
import com.belbefen.flota.dto.DtoDireccionCambio
import com.belbefen.flota.dto.DtoDynamicFilter
import com.midanex.commonlib.business.CheckConnectionResult
import com.midanex.commonlib.utils.ParseResponse

class DireccionBusiness(
    val direccionApi: IDireccionApi,
    val masterDAO: MasterDAO
) : IDireccionBusiness {

    /**
     * The company id is the name of row 1 in APPCONDUCTORPARAM. If that row is missing or its name
     * is null, "0" is sent, so the filter is still built.
     */
    private fun nuevoViajeIdEmpresa(): String {
        return masterDAO.getElementById("APPCONDUCTORPARAM", 1)?.name
            ?: "0"
    }

    override fun getPlantas(): Array<DtoDireccion> {
        // The filter list is serialized as a JSON array of DtoDynamicFilter and sent as the single
        // index argument.
        val dynamicFilters: MutableList<DtoDynamicFilter> = ArrayList()
        dynamicFilters.add(DtoDynamicFilter("Descripcion", "PLANTA", "contains"))
        dynamicFilters.add(DtoDynamicFilter("EmpresaId", nuevoViajeIdEmpresa(), "eq"))
        val result = direccionApi.index(
            ParseResponse.toJSON(
                dynamicFilters.toTypedArray()
            )
        )
        CheckConnectionResult.check(result)

        return ParseResponse.JSONToObject(result.serverResponse, Array<DtoDireccion>::class.java)
    }

    override fun getProveedorBrasil(): Array<DtoDireccion> {
        val dynamicFilters: MutableList<DtoDynamicFilter> = ArrayList()
        dynamicFilters.add(DtoDynamicFilter("Descripcion", "FORNECEDORES", "contains"))
        dynamicFilters.add(DtoDynamicFilter("EmpresaId", nuevoViajeIdEmpresa(), "eq"))
        val result = direccionApi.index(
            ParseResponse.toJSON(
                dynamicFilters.toTypedArray()
            )
        )
        CheckConnectionResult.check(result)

        return ParseResponse.JSONToObject(result.serverResponse, Array<DtoDireccion>::class.java)
    }

    override fun getDireccionesPuntoCambio(
        latitude: Double?,
        longitude: Double?
    ): Array<DtoDireccionCambio> {
        // A null coordinate is sent as an empty string rather than "null". For example, latitude
        // 40.4 with a null longitude sends "40.4" and "".
        val result = direccionApi.getPuntoCambio(
            latitude?.toString() ?: "",
            longitude?.toString() ?: ""
        )
        CheckConnectionResult.check(result)
        return ParseResponse.JSONToObject(result.serverResponse, Array<DtoDireccionCambio>::class.java)
    }

}
