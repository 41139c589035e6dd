/*
 * Runs a step-by-step flow for assigning an order: it loads grouped orders, lets the user narrow
 * them by client, origin and destination, fetches the matching orders, then posts the assignment.
 * The status field is the one cursor shared by every method. Each step that needs the server sets
 * status and calls view.callingServer. doInBackground then makes the business call that matches
 * status, and onPostExecute advances status and fires the matching view callback. Selection and
 * back steps only filter the cached group locally, so group must be loaded before either is used.
 */
package com.belbefen.flota.view.trip.assignorder

import com.belbefen.flota.business.IPedidoBusiness
import com.belbefen.flota.dto.api.DtoAsignarConductorPedido
import com.belbefen.flota.dto.api.DtoGroupOrderViewModel
import com.belbefen.flota.dto.api.DtoGrupOrderAsignarconductor
import com.belbefen.flota.dto.api.DtoPedido
import com.midanex.commonlib.async.IImplementationAsyncTask

class AssignOrderPresenter(val view: IAssignOrderView, val business: IPedidoBusiness) : IImplementationAsyncTask<Void, Boolean> {

    private lateinit var group: DtoGroupOrderViewModel
    private lateinit var orders: Array<DtoPedido>
    /**
     * Taken from the first group row whose razonSocial equals the chosen client; CallGetOrders
     * needs it non-null, or the !! throws and the fetch is reported as failed.
     */
    private var selectedIdEmpresa: Int? = null
    private var selectedClient: String? = null
    private var selectedOrigin: String? = null
    private var selectedDestination: String? = null

    enum class Status {
        CallGroupedElement, SelectClient, SelectOrigin, SelectDestination, CallGetOrders, SelectOrder, Post
    }

    /**
     * Starts at CallGroupedElement, so the first server round loads the group.
     */
    var status: Status = Status.CallGroupedElement
    var exception: Exception? = null

    fun init() {
        view.callingServer()
    }

    override fun doInBackground(vararg params: Void): Boolean {
        try {
            when (status) {
                // Only stores results; every view update waits for onPostExecute.
                Status.CallGroupedElement -> group = business.grupoPedidosAsignacionConductor()
                Status.Post -> business.asignarConductorMatricula(dtoPost)
                // A missing origin or destination is sent as an empty string.
                Status.CallGetOrders -> orders = business.pedidosAsignacionConductor(
                        selectedIdEmpresa!!, selectedOrigin
                        ?: "", selectedDestination ?: "")

                else -> {
                }
            }
        } catch (e: Exception) {
            // Kept so onPostExecute can report the error, since only the Boolean result is passed
            // on.
            exception = e
            return false
        }

        return true
    }

    override fun onPostExecute(result: Boolean) {
        view.completeCallServer()
        if (result != true) {
            // exit is true only when the initial load failed, because then no group exists to fall
            // back to.
            exception?.let { view.serverError(it, status == Status.CallGroupedElement) }
            // Failure moves status back one step so the user can choose again: a failed order
            // fetch returns to destination choice and a failed post returns to order choice.
            if(status == Status.CallGetOrders){
                status = Status.SelectDestination
            }
            if(status == Status.Post){
                status = Status.SelectOrder
            }
            return
        }

        when (status) {
            Status.CallGroupedElement -> {
                status = Status.SelectClient
                // Null client names appear as "" and duplicates are collapsed; an empty group
                // calls noOrdersAvaibable instead.
                if (group.agrupacion.any()) {
                    view.getCallGroupOk(group.agrupacion.map { element -> element.razonSocial
                            ?: "" }.distinct().toList(), status, "")
                } else {
                    view.noOrdersAvaibable()
                }
            }
            Status.CallGetOrders -> {
                status = Status.SelectOrder
                // The header joins the choices with dashes, e.g. client C, origin O and
                // destination D give "C-O-D".
                view.getCallOrdersOk(orders, "${(selectedClient ?: "")}-${(selectedOrigin
                        ?: "")}-${(selectedDestination ?: "")}", group.remolque ?: "")
            }
            Status.Post -> {
                view.postOk()
            }
            else -> {
            }
        }
    }

    /**
     * Returns true at the first two steps so the caller may leave the screen. Otherwise it clears
     * the latest choice, steps status back one level, rebuilds that level's list and returns
     * false. Post and CallGetOrders fall to the else branch unchanged.
     */
    fun back(): Boolean {
        when (status) {
            Status.CallGroupedElement -> return true
            Status.SelectClient -> return true
            Status.SelectOrigin -> {
                selectedIdEmpresa = null
                selectedClient = null
                status = Status.SelectClient
                view.getCallGroupOk(group.agrupacion.map { element -> element.razonSocial
                        ?: "" }.distinct().toList(), status, "")
            }
            Status.SelectDestination -> {
                selectedOrigin = null
                status = Status.SelectOrigin
                // selectedClient is still set here, so the origins stay limited to that client.
                view.getCallGroupOk(group.agrupacion.filter { element -> element.razonSocial == selectedClient }
                        .map { element -> element.origen ?: "" }.distinct().toList(), status, selectedClient
                        ?: "")
            }
            Status.SelectOrder -> {
                selectedDestination = null
                status = Status.SelectDestination
                view.getCallGroupOk(group.agrupacion.filter { element -> element.razonSocial == selectedClient && element.origen == selectedOrigin }
                        .map { element -> element.destino ?: "" }.distinct().toList(), status, "${(selectedClient
                        ?: "")}-${(selectedOrigin ?: "")}")
            }
            else -> {
            }
        }
        return false
    }

    fun selectElement(selected: String) {
        when (status) {
            Status.SelectClient -> {
                selectedClient = selected
                // first throws if no row has this name.
                selectedIdEmpresa = group.agrupacion.first { e -> e.razonSocial == selectedClient }.idEmpresa
                status = Status.SelectOrigin
                view.getCallGroupOk(group.agrupacion.filter { element -> element.razonSocial == selectedClient }
                        .map { element -> element.origen ?: "" }.distinct().toList(), status, selectedClient
                        ?: "")
            }
            Status.SelectOrigin -> {
                selectedOrigin = selected
                status = Status.SelectDestination
                view.getCallGroupOk(group.agrupacion.filter { element -> element.razonSocial == selectedClient && element.origen == selectedOrigin }
                        .map { element -> element.destino ?: "" }.distinct().toList(), status, "${(selectedClient
                        ?: "")}-${(selectedOrigin ?: "")}")
            }
            Status.SelectDestination -> {
                selectedDestination = selected
                // Choosing a destination is the only selection that goes to the server.
                status = Status.CallGetOrders
                view.callingServer()
            }
            else -> {
            }
        }
    }

    /**
     * Assigned by sendCreateExpedition before status becomes Post, which doInBackground relies on.
     */
    private lateinit var dtoPost: DtoAsignarConductorPedido

    /**
     * Builds the request body from the arguments, then starts the Post round; weight may stay
     * null.
     */
    fun sendCreateExpedition(ide: Int, id: Int, deliveryNote: String, weight: Int?, comments: String, plate: String) {
        dtoPost = DtoAsignarConductorPedido()
        dtoPost.peso = weight
        dtoPost.ide = ide
        dtoPost.id = id
        dtoPost.albaran = deliveryNote
        dtoPost.comments = comments
        dtoPost.matriculaRemolque = plate

        status = Status.Post
        view.callingServer()
    }

}
