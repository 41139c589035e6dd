/*
 * Declares reading a DtoCabeceraCP for a driver and year, and sending a nullable DtoVacaciones.
 */
package com.belbefen.flota.business

import com.belbefen.flota.dto.DtoCabeceraCP
import com.belbefen.flota.dto.DtoVacaciones

interface IPresenceControlBusiness {
    fun getPresenceControlList(idConductor: Int, year: Int): DtoCabeceraCP
    fun sendHoliday(dtoVacaciones: DtoVacaciones?)
}
