/*
 * Declares one lookup, remolque, returning DictionaryItemStringDTO entries for a filter string.
 */
package com.belbefen.flota.business

import com.midanex.commonlib.dto.DictionaryItemStringDTO

interface IVehiculoBusiness {
    fun remolque(filter: String) : Array<DictionaryItemStringDTO>
}
