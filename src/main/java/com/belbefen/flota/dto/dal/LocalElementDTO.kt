/*
 * Serializable record of a JSON payload, its type and its insertion time; the error fields stay
 * out of equals and copy.
 */
package com.belbefen.flota.dto.dal

import java.io.Serializable

data class LocalElementDTO(
        val json  : String,
        val type : String,
        val dateInserted : Long
) : Serializable {
    var exceptionMsg : String? = null
    /**
     * Stays null, not zero, until it is assigned.
     */
    var errorCount : Int? = null
    var sendedToDiscard : Boolean = false
}
