/*
 * Supplies the three pages of the trip detail pager, shown in order as TripDetailsFragment,
 * TripDetailsGoodsFragment and TripDetailsEcmrFragment.
 */
package com.belbefen.flota.view.trip.details

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.belbefen.flota.view.trip.ecmr.TripDetailsEcmrFragment

class TripDetailPageAdapter(fm: FragmentManager, lf: Lifecycle) :
    FragmentStateAdapter(fm, lf) {
    companion object {
        private const val PAGE_COUNT: Int = 3
    }

    override fun createFragment(position: Int): Fragment {

        // Each page comes from its fragment's getInstance. A position outside 0 to 2 falls back to
        // the first page.
        return when (position) {
            0 -> TripDetailsFragment.getInstance()
            1 -> TripDetailsGoodsFragment.getInstance()
            2 -> TripDetailsEcmrFragment.getInstance()
            else -> TripDetailsFragment.getInstance()
        }
    }

    override fun getItemCount(): Int {
        return PAGE_COUNT
    }
}
