/*
 * Adapts an array of DTOs for a spinner or dialog list, sending both the closed view and every
 * drop-down row through ComboUtils.commonDropDown with the same display property and preselected
 * text. The star-projected property is cast to KMutableProperty1<Any, Any?> in each call, so it
 * must belong to the type of the array's elements.
 */
package com.belbefen.flota.view.trip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.belbefen.flota.util.ComboUtils
import kotlin.reflect.KMutableProperty1

class CommonDialogArrayAdapter(activity: ViajeActivity,
                               private val dtoArray: Array<Any>,
                               private val property: KMutableProperty1<*, *>,
                               private val preselection: String)
    : ArrayAdapter<Any>(activity, android.R.layout.simple_spinner_item, dtoArray) {
    /**
     * Obtained once from the activity at construction and reused for every row built.
     */
    var inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return ComboUtils.commonDropDown(dtoArray, inflater, position, convertView, property as KMutableProperty1<Any, Any?>, preselection)
    }

    /**
     * Same call as getView, so the closed spinner and the open list render rows identically.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return ComboUtils.commonDropDown(dtoArray, inflater, position, convertView, property as KMutableProperty1<Any, Any?>, preselection)
    }
}
