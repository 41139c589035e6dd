/*
 * Builds a drop-down row for an array-backed adapter. It reuses the recycled view or inflates the
 * platform's single-line list item, then shows the chosen property of the item at that position,
 * read through reflection, or nullValueStr when the property is null.
 */
package com.midanex.commonlib.utils

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import kotlin.reflect.KMutableProperty1

object ComboUtils {
    fun <T, V> commonDropDown(
        dtoLayout: Array<T>,
        inflater: LayoutInflater,
        position: Int,
        convertView: View?,
        propertyValue: KMutableProperty1<T, V>,
        nullValueStr: String
    ): View {
        val dto = dtoLayout[position]
        val rowView = convertView ?: inflater.inflate(android.R.layout.simple_list_item_1, null)

        val textView = rowView.findViewById<TextView>(android.R.id.text1)

        val value = propertyValue.get(dto)
        textView.text = value?.toString() ?: nullValueStr

        return rowView
    }
}
