/*
 * Mutable incidence status record; every field defaults to null, so it can be built with no
 * arguments.
 */
package com.belbefen.flota.dto.dal

import java.util.Date

data class IncidenceStatusDTO(
        var idElement: String? = null,
        var dateInserted: Date? = null,
        var type: Int? = null
)
