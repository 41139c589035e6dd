/*
 * Declares refuel operations: three master lists, each paired with a type-key property and an
 * ordered flag, plus insertion of a DtoRefuel.
 */
package com.belbefen.flota.business

import com.belbefen.flota.dto.DtoRefuel
import com.midanex.commonlib.dto.DictionaryItemDTO

interface IGasoilBusiness {
    val PRODUCT_TYPE: String
    fun getProductMaster(ordered: Boolean): List<DictionaryItemDTO>

    val STATION_TYPE: String
    fun getStationMaster(ordered: Boolean): List<DictionaryItemDTO>
    fun insertRefuel(dtoRefuel: DtoRefuel)

    val CARD_TYPE: String
    fun getCardMaster(ordered: Boolean): List<DictionaryItemDTO>
}
