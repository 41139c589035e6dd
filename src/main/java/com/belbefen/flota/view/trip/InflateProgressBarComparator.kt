/*
 * Orders DtoActividad items by ascending numero; if numero is null, compareValues places that item
 * first.
 */
package com.belbefen.flota.view.trip

import com.belbefen.flota.dto.trip.DtoActividad
import kotlin.comparisons.compareValues

class InflateProgressBarComparator : Comparator<DtoActividad> {
    override fun compare(o1: DtoActividad, o2: DtoActividad): Int {
        return compareValues(o1.numero, o2.numero)
    }
}
