/*
 * Sends sync elements to the server as JSON through ISyncApi and checks the response, while the
 * error and discard counters are updated only through the local DAO, with no network call.
 */
package com.belbefen.flota.business

import com.belbefen.flota.DAL.IElementsToSyncDAO
import com.belbefen.flota.connection.ISyncApi
import com.belbefen.flota.dto.api.DtoSyncElements
import com.midanex.commonlib.business.CheckConnectionResult
import com.midanex.commonlib.utils.ParseResponse

class SyncBusiness(
    private val api: ISyncApi,
    private val dal: IElementsToSyncDAO
) : ISyncBusiness {
    override fun insert(dtoSyncElements: DtoSyncElements) {
        val res = api.index(ParseResponse.toJSON(dtoSyncElements))
        CheckConnectionResult.check(res)
    }

    override fun updateErrorCount() {
        dal.updateErrorCount()
    }

    override fun updateDiscardCount() {
        dal.updateDiscardCount()
    }
}
