/*
 * Base RecyclerView adapter whose rows are vm.items. It tracks one selected row, forwards clicks
 * to a single registered listener, sorts rows by a key that subclasses supply, and shades rows in
 * alternating colours. The sort field and direction are kept in vm, so the toggling in order
 * depends on their previous values.
 */
package com.midanex.commonlib.view

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.midanex.commonlib.R
import com.midanex.commonlib.dto.vm.AdapterViewModelBase

abstract class BaseAdapter<T : RecyclerView.ViewHolder, V>(
    open val vm: AdapterViewModelBase<V>,
    open val ctx: Context
) : RecyclerView.Adapter<T>(), View.OnClickListener {

    protected var listener: View.OnClickListener? = null
    protected var selectedPosition: Int? = null
    var selectedElement: V? = null
        protected set

    /**
     * Stores both the index and the element, then redraws every row so bound views can reflect the
     * selection.
     */
    fun setSelectedPosition(index: Int, element: V) {
        selectedPosition = index
        selectedElement = element
        notifyDataSetChanged()
    }

    /**
     * Does nothing until setOnClickListener has been called.
     */
    override fun onClick(view: View) {
        listener?.onClick(view)
    }

    fun setOnClickListener(listener : View.OnClickListener){
        this.listener = listener
    }

    /**
     * Subclasses map a field index to a function that extracts that field's sort key from an
     * element.
     */
    abstract fun orderedField(fieldInt: Int): (V) -> Comparable<*>

    fun order(field: Int) {
        val function = orderedField(field)
        // Repeating the same field toggles the direction: ascending, then descending, then
        // ascending again. Choosing a new field always starts ascending.
        if (field == vm.fieldInt) {
            if (vm.asc == null) vm.asc = true
            else vm.asc = !vm.asc!!
        } else vm.asc = true
        vm.fieldInt = field

        when (vm.asc) {
            // The sorted copy replaces vm.items as a new mutable list.
            true -> vm.items = vm.items.sortedWith(compareBy { function(it) }).toMutableList()
            false -> vm.items =
                vm.items.sortedWith(compareByDescending { function(it) }).toMutableList()
            // asc is always set just above, so this branch only completes the when expression.
            null -> {}
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return vm.items.size
    }

    open fun getElement(position: Int): V {
        return vm.items[position]
    }

    /**
     * Even positions get grayLigter and odd positions get blueLighter; subclasses that override
     * this need to call super to keep the shading.
     */
    override fun onBindViewHolder(viewHolder: T, position: Int) {
        // Alternate row background colors
        if (position % 2 == 0) {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(ctx, R.color.grayLigter))
        } else {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(ctx, R.color.blueLighter))
        }
    }


}
