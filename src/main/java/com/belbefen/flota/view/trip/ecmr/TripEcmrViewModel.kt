/*
 * Backs a trip's eCMR screen: it loads a trip by its string key along with the trip's CMR
 * identifiers, selects a document by GUID, and signs it. Each action sets the loading indicator to
 * VISIBLE, runs its work through UICoAsync.commonCallAsync, then hides the indicator. A null
 * result from that call counts as success and publishes data or a message; a non-null result is
 * turned into error text by ScreenHelpers. sign reads viaje, so init must have loaded a trip
 * first.
 */
package com.belbefen.flota.view.trip.ecmr

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belbefen.flota.business.ITripBusiness
import com.belbefen.flota.dto.trip.DtoViaje
import com.belbefen.flota.dto.trip.EDocIdentifier
import com.midanex.commonlib.async.UICoAsync
import com.midanex.commonlib.ui.ScreenHelpers
import com.midanex.edocplugin.busines.IDocumentBusines
import com.midanex.edocplugin.busines.ILoginBusines
import java.util.UUID
import kotlinx.coroutines.launch

class TripEcmrViewModel(
    val app: Application,
    val tripBusiness: ITripBusiness,
    val loginEdocBusiness: ILoginBusines,
    val documentBusines: IDocumentBusines
) : AndroidViewModel(app) {

    /**
     * Set only inside init when the trip lookup returns a trip; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viaje: DtoViaje
    /**
     * Holds a View visibility constant for the loading indicator, starting hidden.
     */
    protected val _loadingShowing = MutableLiveData(View.GONE)
    /**
     * Only init posts here; retrieveDocument and sign report failures through _serverError
     * instead.
     */
    protected val _serverErrorClose = MutableLiveData<String>()
    protected val _serverError = MutableLiveData<String>()
    protected val _successMessage = MutableLiveData<String>()
    private val _items = MutableLiveData<List<EDocIdentifier>>()
    private val _selectedUUID = MutableLiveData<UUID>()

    val loadingShowing: LiveData<Int> get() = _loadingShowing
    val serverErrorClose: LiveData<String> get() = _serverErrorClose
    val serverError: LiveData<String> get() = _serverError
    val successMessage: LiveData<String> get() = _successMessage
    val items: LiveData<List<EDocIdentifier>> get() = _items
    val selectedUUID: LiveData<UUID> get() = _selectedUUID

    fun init(viajeStr: String){
        _loadingShowing.value = View.VISIBLE
        // Declared outside the async block so the list can be published after the block returns.
        var cmrsIdentifier: List<EDocIdentifier>? = null
        viewModelScope.launch {

            val result = UICoAsync.commonCallAsync {
                // A missing trip posts the not-available text, but the block still finishes
                // normally, so result can be null while items stay unchanged.
                if (tripBusiness.getByViaje(viajeStr) == null){
                    _serverErrorClose.value = app.getString(com.belbefen.flota.R.string.not_avaibable)
                }
                tripBusiness.getByViaje(viajeStr)?.let {
                    viaje = it
                    cmrsIdentifier = tripBusiness.getAllCmr(it)
                }
            }

            _loadingShowing.value = View.GONE
            if (result == null) {
                // Items are published only when the CMR list was fetched, as a mutable copy.
                cmrsIdentifier?.let {
                    _items.value = it.toMutableList()
                }
            }

            if (result != null) {
                _serverErrorClose.value =
                    ScreenHelpers.asyncConnectionManageError(app, result)
            }
        }
    }

    fun retrieveDocument(dto: EDocIdentifier){
        _loadingShowing.value = View.VISIBLE
        viewModelScope.launch {

            val result = UICoAsync.commonCallAsync {
                // Authentication runs before the GUID lookup in the same block, so an auth failure
                // skips the lookup.
                loginEdocBusiness.authToApi("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")

                val documents = documentBusines.withGuid(dto.uniqueIdentifier)

                // Selection happens only when at least one document matches, yet _selectedUUID is
                // still set on success when none match.
                if (documents.firstOrNull() != null){
                    documentBusines.selectDocument(dto.uniqueIdentifier)
                }
            }

            _loadingShowing.value = View.GONE
            if (result == null) {
                _selectedUUID.value = dto.uniqueIdentifier
            }

            if (result != null) {
                _serverError.value =
                    ScreenHelpers.asyncConnectionManageError(app, result)
            }
        }
    }
    fun sign(type: Int, alias: String, comments: String, base64String: String){
        _loadingShowing.value = View.VISIBLE
        viewModelScope.launch {

            val result = UICoAsync.commonCallAsync {
                // A null provider name is passed as an empty string.
                documentBusines.sign(type, alias, viaje.nombreProveedor ?: "", comments, base64String)
            }

            _loadingShowing.value = View.GONE
            if (result == null) {
                _successMessage.value = app.getString( com.belbefen.flota.R.string.process_ok)
            }

            if (result != null) {
                _serverError.value =
                    ScreenHelpers.asyncConnectionManageError(app, result)
            }
        }
    }
}
