/*
 * Declares one operation, index, taking a nullable DtoSolicitarAcceso and returning nothing.
 */
package com.belbefen.flota.business

import com.belbefen.flota.dto.DtoSolicitarAcceso

interface IRequestAccessBusiness {
    fun index(dtoSolicitarAcceso: DtoSolicitarAcceso?)
}
