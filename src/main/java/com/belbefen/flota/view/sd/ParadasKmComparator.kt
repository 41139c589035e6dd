/*
 * Orders ParadasViewModel items by kmAParada ascending, with null distances sorted first.
 */
package com.belbefen.flota.view.sd

class ParadasKmComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as ParadasViewModel).kmAParada, (o2 as ParadasViewModel).kmAParada)
        }
    }
