package com.belbefen.flota.view.trip

import android.location.Location

import com.midanex.commonlib.async.UICoAsync

import kotlin.jvm.internal.Ref

/**
 * Runs the unhook call asynchronously and stores the resulting exception, if any, in [ex].
 */
internal suspend fun ViajeActivity.unhookTrip(location: Location?, ex: Ref.ObjectRef<Exception?>) {
    // A null location still makes the call, sending 0.0 for both latitude and longitude.
    ex.element = UICoAsync.commonCallAsync {
        tripBusiness.unhook(viaje,
            location?.latitude ?: .0,
            location?.longitude ?: .0,
            idDireccion)
    }
}
