/*
 * Mutable item list with an optional sort direction, a field name and an integer.
 */
package com.midanex.commonlib.dto.vm

open class AdapterViewModelBase<T>(var items: MutableList<T>)  {
    var asc: Boolean? = null
    var fieldOrdered: String? = null
    var fieldInt: Int? = null
}
