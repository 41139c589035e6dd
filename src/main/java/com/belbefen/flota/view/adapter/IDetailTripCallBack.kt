/*
 * Declares a callback that reports a selected view and good.
 */
package com.belbefen.flota.view.adapter

import android.view.View
import com.belbefen.flota.dto.trip.DtoMercancia

interface IDetailTripCallBack {
    fun selectedElement(view: View?, mercancia: DtoMercancia?)

}
