/*
 * Holds one stop. Its distance in km is a plain value, while its type, coordinates, description,
 * UTC time and visibility are live data that stay null until set.
 */
package com.belbefen.flota.view.sd

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ParadasViewModel : ViewModel() {
    var kmAParada: Double? = null
    var tipoParada: MutableLiveData<String?> = MediatorLiveData()
    var latitud: MutableLiveData<Double> = MediatorLiveData()
    var longitud: MutableLiveData<Double> = MediatorLiveData()
    var descripcion: MutableLiveData<String> = MediatorLiveData()
    var timeUtc: MutableLiveData<String?> = MediatorLiveData()
    var visible: MutableLiveData<Boolean> = MediatorLiveData()
}
