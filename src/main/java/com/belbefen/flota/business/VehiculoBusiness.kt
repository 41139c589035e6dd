/*
 * Fetches trailer entries that match a filter from the vehicle API and parses the server's JSON
 * reply into dictionary items.
 */
package com.belbefen.flota.business

import com.belbefen.flota.connection.IVehiculoApi
import com.midanex.commonlib.business.CheckConnectionResult
import com.midanex.commonlib.dto.DictionaryItemStringDTO
import com.midanex.commonlib.utils.ParseResponse

class VehiculoBusiness(private val vehiculoApi: IVehiculoApi) : IVehiculoBusiness {
    override fun remolque(filter: String): Array<DictionaryItemStringDTO> {
        val response = vehiculoApi.remolque(filter)
        // Runs before parsing so that a failed connection result is handled before its body is
        // read.
        CheckConnectionResult.check(response)
        return ParseResponse.JSONToObject(response.serverResponse, Array<DictionaryItemStringDTO>::class.java)
    }
}
