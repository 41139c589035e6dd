/*
 * Data-binding adapter that fills a RecyclerView from a LiveData list.
 */
package com.belbefen.flota.view.trip.ecmr

import androidx.databinding.BindingAdapter
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.belbefen.flota.dto.trip.EDocIdentifier

@BindingAdapter("trip_emcr_fill_adapter")
fun tripEmcrFillAdapter(view: RecyclerView, items: LiveData<List<EDocIdentifier>>?) {
    // A null LiveData or null value leaves the current adapter unchanged, and only the value
    // present at bind time is read.
    items?.let { liveData ->
        liveData.value?.let { value ->
            view.adapter = TripDetailsEcmrAdapter(view.context, value)
        }
    }
}
