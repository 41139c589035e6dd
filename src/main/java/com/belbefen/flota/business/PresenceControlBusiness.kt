/*
 * Handles presence control: a holiday request is serialized to JSON and posted, and a driver's
 * presence record for one year is fetched and parsed into a DtoCabeceraCP, each response going
 * through CheckConnectionResult.check first.
 */
package com.belbefen.flota.business

import com.belbefen.flota.connection.IControlPresencialApi
import com.belbefen.flota.dto.DtoCabeceraCP
import com.belbefen.flota.dto.DtoVacaciones
import com.midanex.commonlib.business.CheckConnectionResult
import com.midanex.commonlib.utils.ParseResponse

class PresenceControlBusiness (private val controlPresencialApi: IControlPresencialApi) : IPresenceControlBusiness {
    override fun sendHoliday(dtoVacaciones: DtoVacaciones?) {
        // dtoVacaciones may be null and is handed to ParseResponse.toJSON as it is.
        val res = controlPresencialApi.sendHolidayPost(ParseResponse.toJSON(dtoVacaciones))
        CheckConnectionResult.check(res)
    }

    override fun getPresenceControlList(idConductor: Int, year: Int): DtoCabeceraCP {
        val res = controlPresencialApi.getPresenceControl(idConductor.toString(), year.toString())
        CheckConnectionResult.check(res)
        return ParseResponse.JSONToObject(res.serverResponse, DtoCabeceraCP::class.java)
    }
}
