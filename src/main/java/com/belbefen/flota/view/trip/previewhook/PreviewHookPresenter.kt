/*
 * Loads the DtoEngancheDisponible from params, hands it to the view, and on confirm sends its ide
 * and id through hookOt in the background. The result comes back as a Boolean, and any exception
 * is kept in a field for onPostExecute.
 */
package com.belbefen.flota.view.trip.previewhook

import com.belbefen.flota.business.IParamsBusiness
import com.belbefen.flota.business.ITripBusiness
import com.belbefen.flota.dto.api.DtoEngancheDisponible
import com.midanex.commonlib.async.IImplementationAsyncTask
import com.midanex.commonlib.utils.ParseResponse

class PreviewHookPresenter(
    val view: IPreviewHookView,
    val business: ITripBusiness,
    val paramBusiness: IParamsBusiness
) : IImplementationAsyncTask<Void, Boolean> {

    /**
     * Only doInBackground sets this, and nothing clears it.
     */
    var exception: Exception? = null

    /**
     * init must run before doInBackground, because doInBackground reads this value.
     */
    private lateinit var enganche: DtoEngancheDisponible

    fun init() {
        // The hook was stored under the simple name of the trips activity
        this.enganche =
            ParseResponse.JSONToObject(paramBusiness.getParams("ViajesActivity"),
                DtoEngancheDisponible::class.java)
        view.init(this.enganche)
    }

    override fun doInBackground(vararg params: Void): Boolean {
        try {
            // Any exception from hookOt is caught and stored, and the false result tells
            // onPostExecute to report it.
            business.hookOt(enganche.ide, enganche.id)
        } catch (e: Exception) {
            exception = e
            return false
        }
        return true
    }

    override fun onPostExecute(result: Boolean) {
        view.completeCallServer()
        if (result != true) {
            if (exception != null) {
                view.serverError(exception!!)
            }
        } else {
            view.postOk()
        }
    }

    fun confirm() {
        view.callingServer()
    }
}
