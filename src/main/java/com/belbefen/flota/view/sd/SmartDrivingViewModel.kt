/*
 * Screen state for smart driving: the current section names, the stop list, the next radar and its
 * distance, speed advice with its arrow, and status and user messages. Text values are live data
 * for observers. Visibility flags are ObservableInt values holding View constants for data
 * binding. The screen starts with loading shown, and with test mode, valid position and radar
 * hidden.
 */
package com.belbefen.flota.view.sd

import android.view.View

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableInt
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.belbefen.flota.dto.trip.sd.AdviceEnum
import com.belbefen.flota.dto.trip.sd.DelayedAdvicedEnum
import com.belbefen.flota.dto.trip.sd.Radar

class SmartDrivingViewModel : ViewModel() {
    var tramoHomologado: Double? = null
    var nombreTramo: MutableLiveData<String> = MediatorLiveData()
    var tramoHomologado2: Double? = null
    var nombreTramo2: MutableLiveData<String> = MediatorLiveData()
    var paradas: ObservableArrayList<ParadasViewModel>? = null
    var textoDistanciaARadar: MutableLiveData<String?> = MediatorLiveData()
    var radar: Radar? = null
    var distanciaProximoRadar: Double? = null
    var adviceVelocidad: MutableLiveData<String> = MediatorLiveData()
    var arrowAdviceVelocidad: MutableLiveData<AdviceEnum> = MediatorLiveData()
    var velocidad: MutableLiveData<String?> = MediatorLiveData()
    var IDEIdOt: MutableLiveData<String?> = MediatorLiveData()
    var statusText: MutableLiveData<String> = MediatorLiveData()
    var messageToUser: MutableLiveData<String?> = MediatorLiveData()
    var haPitadoRadar: Boolean = false
    var aheadDelayedAdviceEnum: MutableLiveData<DelayedAdvicedEnum> = MediatorLiveData()
    var adviceTestInfoStep: MutableLiveData<String> = MediatorLiveData()
    var testMode: ObservableInt = ObservableInt(View.GONE)
    var latitudeLongitudeText: MutableLiveData<String> = MediatorLiveData()
    var loading: ObservableInt = ObservableInt(View.VISIBLE)
    var validPosition: ObservableInt = ObservableInt(View.GONE)
    var radarVisible: ObservableInt = ObservableInt(View.GONE)
    var dateFormattedLastChangeStatus: MutableLiveData<String> = MediatorLiveData()

    /**
     * Returns the description of the stop at index, or an empty string when the list or that
     * description is null. An index outside the list still throws from get.
     */
    fun getDescripcionParada(index : Int): String {
        return paradas?.get(index)?.descripcion?.value ?: ""
    }

    /**
     * Both enum values start at None, so observers read a defined state instead of null before the
     * first advice arrives.
     */
    init {
        aheadDelayedAdviceEnum.value = DelayedAdvicedEnum.None
        arrowAdviceVelocidad.value = AdviceEnum.None
    }
}
