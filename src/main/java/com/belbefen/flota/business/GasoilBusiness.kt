/*
 * Serves the fuel product, card and station master lists from the local master table and posts
 * refuel records to the gasoil API. Each getter passes its key constant and the caller's ordered
 * flag to masterDAO.getAll.
 */
package com.belbefen.flota.business

import com.belbefen.flota.DAL.IMasterDAO
import com.belbefen.flota.connection.IGasoilApi
import com.belbefen.flota.dto.DtoRefuel
import com.midanex.commonlib.business.CheckConnectionResult
import com.midanex.commonlib.dto.DictionaryItemDTO
import com.midanex.commonlib.utils.ParseResponse

class GasoilBusiness(
    private val masterDAO: IMasterDAO,
    private val gasoilApi: IGasoilApi
) : IGasoilBusiness {

    /**
     * Each key selects its master list in masterDAO.getAll, and the property exposes the same key to
     * callers.
     */
    override val PRODUCT_TYPE = "TIPO_GAS_TIPOSCOMBUSTIBLES"

    override val CARD_TYPE = "TIPO_GAS_TIPOSTARJETAS"

    override val STATION_TYPE = "TIPO_GAS_ESTACION"

    override fun getProductMaster(ordered: Boolean): List<DictionaryItemDTO> =
        masterDAO.getAll(PRODUCT_TYPE, ordered)

    override fun getCardMaster(ordered: Boolean): List<DictionaryItemDTO> =
        masterDAO.getAll(CARD_TYPE, ordered)

    override fun getStationMaster(ordered: Boolean): List<DictionaryItemDTO> =
        masterDAO.getAll(STATION_TYPE, ordered)

    /**
     * The refuel is serialized to JSON and posted. The method returns nothing, leaving result
     * handling to CheckConnectionResult.check.
     */
    override fun insertRefuel(dtoRefuel: DtoRefuel) {
        val result = gasoilApi.insert(ParseResponse.toJSON(dtoRefuel))
        CheckConnectionResult.check(result)
    }
}
