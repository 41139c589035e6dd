/*
 * Callbacks AssignOrderPresenter uses to bracket server calls and to show selection lists, fetched
 * orders, success, errors and the no-orders case.
 */
package com.belbefen.flota.view.trip.assignorder

import com.belbefen.flota.dto.api.DtoPedido

interface IAssignOrderView {
    fun getCallGroupOk(elements: List<String>, status: AssignOrderPresenter.Status, selected: String)
    fun callingServer()
    fun completeCallServer()

    fun serverError(ex: Exception, exit: Boolean)
    fun getCallOrdersOk(orders: Array<DtoPedido>,selected: String,plate: String)
    fun postOk()
    fun noOrdersAvaibable()
}
