/*
 * Carries a string id and an optional next long-stop date, both read-only.
 */
package com.belbefen.flota.dto.sync

import java.io.Serializable
import java.util.Date

data class DtoResolveIncidence(val idViaje: String, val nextLongStopDate: Date?) : Serializable
