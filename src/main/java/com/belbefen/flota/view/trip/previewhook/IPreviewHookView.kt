/*
 * Callbacks a presenter uses to fill the screen, run the server call and report its outcome.
 */
package com.belbefen.flota.view.trip.previewhook

import com.belbefen.flota.dto.api.DtoEngancheDisponible

interface IPreviewHookView {

    fun callingServer()

    fun completeCallServer()

    fun init(engancheDisponible: DtoEngancheDisponible)

    fun postOk()

    fun serverError(ex: Exception)

}
