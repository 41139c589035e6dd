/*
 * Submits an access request by serializing the DTO, which may be null, to JSON, posting it through
 * ISolicitarAccesoApi.index and passing the response to CheckConnectionResult.check.
 */
package com.belbefen.flota.business

import com.belbefen.flota.connection.ISolicitarAccesoApi
import com.belbefen.flota.dto.DtoSolicitarAcceso
import com.midanex.commonlib.business.CheckConnectionResult
import com.midanex.commonlib.utils.ParseResponse

class RequestAccessBusiness(private val solicitarAccesoApi: ISolicitarAccesoApi) :
    IRequestAccessBusiness {
    override fun index(dtoSolicitarAcceso: DtoSolicitarAcceso?) {
        val res = solicitarAccesoApi.index(ParseResponse.toJSON(dtoSolicitarAcceso))
        CheckConnectionResult.check(res)
    }
}
