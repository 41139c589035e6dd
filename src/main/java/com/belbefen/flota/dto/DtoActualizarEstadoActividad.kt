/*
 * Holds one activity status change: ids, the new state and its date, plus optional position and
 * form.
 */
package com.belbefen.flota.dto

import com.belbefen.flota.dto.enums.ChangeDateActivityEnum
import com.belbefen.flota.dto.trip.form.DtoFormulario
import java.util.Date

data class DtoActualizarEstadoActividad(
        val ide: Int,
        val id: Int,
        val numero: Int,
        val estado: ChangeDateActivityEnum,
        val fechaActualizada: Date,
        val latitud: Double?,
        val longitud: Double?,
        val form: DtoFormulario?
)
