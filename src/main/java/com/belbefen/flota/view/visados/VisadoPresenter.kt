/*
 * Drives the visado screen. init reads the stored driver info and tells the view whether a manager
 * is set. changeDriver runs a server call through the view's callingServer hook, then hands either
 * the loaded files or the captured error back to the view.
 */
package com.belbefen.flota.view.visados

import com.belbefen.flota.business.IAccountBusiness
import com.belbefen.flota.business.IFileBusiness
import com.belbefen.flota.dto.FleetUserInfoViewModel
import com.belbefen.flota.dto.file.DtoFichero
import com.midanex.commonlib.async.UICoAsync

class VisadoPresenter(val view: IVisadoView,
                      val accountBusiness: IAccountBusiness,
                      val business: IFileBusiness) {

    private lateinit var fuvm: FleetUserInfoViewModel
    lateinit var files: Array<DtoFichero>

    fun init() {
        // The cast throws ClassCastException if the stored info is not a FleetUserInfoViewModel.
        fuvm = accountBusiness.storedDriverInfo as FleetUserInfoViewModel
        if (fuvm.gestor == null) {
            view.noManager()
        } else {
            view.loadGroup(fuvm)
        }
    }

    fun changeDriver(idConductor: Int) {
        var error : Exception? = null
        // The first lambda refreshes user info and then loads the driver's files, storing any
        // returned exception in error. The second lambda reads error and files, so it depends on
        // running after the first.
        view.callingServer({
            error = UICoAsync.commonCallAsync {
                accountBusiness.userInfo()
                files = business.getAllVisados(idConductor)
            }
        }, {
            view.serverComplete()
            if (error == null) {
                // files is read only when error is null.
                view.visadosOk(files.asList())
            } else {
                error?.let { view.serverError(it, true) }
            }
        })
    }
}
