/*
 * Callbacks a presenter uses to drive the file-approval screen: missing manager, driver data,
 * server-call lifecycle and the file list.
 */
package com.belbefen.flota.view.visados

import com.belbefen.flota.dto.FleetUserInfoViewModel
import com.belbefen.flota.dto.file.DtoFichero

interface IVisadoView {
    fun noManager()
    fun loadGroup(fuvm: FleetUserInfoViewModel)
    fun callingServer(fn: suspend () -> Unit, fnPost: () -> Unit)
    fun serverComplete()
    fun serverError(ex: Exception, close: Boolean)
    fun visadosOk(elements: List<DtoFichero>)
}
