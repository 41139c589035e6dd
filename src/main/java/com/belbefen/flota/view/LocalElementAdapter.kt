/*
 * Shows LocalElementDTO records as single-text rows in a RecyclerView, each row joining the type,
 * insertion time, error count and exception message with "<<". The adapter registers itself as the
 * click listener of every row it creates and forwards clicks to the one listener set through
 * setOnClickListener. That listener maps the view back to a record with getElement.
 */
package com.belbefen.flota.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belbefen.flota.R
import com.belbefen.flota.dto.dal.LocalElementDTO
import java.text.SimpleDateFormat
import java.util.Locale

class LocalElementAdapter(val elements: List<LocalElementDTO>, val ctx: Context) : RecyclerView.Adapter<LocalElementAdapter.LocalElementViewHolder>(), View.OnClickListener {
    /**
     * Only one listener is held; a later call to setOnClickListener replaces it, and clicks are
     * ignored while it is null.
     */
    private var listener: View.OnClickListener? = null

    /**
     * Shared by all rows to format dateInserted, using the device's default locale.
     */
    var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    fun setOnClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }

    override fun onClick(view: View) {
        listener?.onClick(view)
    }

    fun getElement(position: Int): LocalElementDTO {
        return elements[position]
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    override fun onBindViewHolder(viewHolder: LocalElementViewHolder, pos: Int) {
        viewHolder.bind(elements[pos])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): LocalElementViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(android.R.layout.simple_list_item_1, viewGroup,false)
        // Every row reports its clicks to this adapter, which passes them on to the stored
        // listener.
        view.setOnClickListener(this)
        return LocalElementViewHolder(view)
    }

    /**
     * Ids equal positions, so they identify a row only by where it sits in the list.
     */
    override fun getItemId(position: Int) = position.toLong()

    inner class LocalElementViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val text1: TextView

        init {
            view.isClickable=true
            text1 = view.findViewById<View>(android.R.id.text1) as TextView
            text1.apply {
                // The selector background is set once per holder, when the holder is created.
                itemView.background = ContextCompat.getDrawable(ctx, R.drawable.main_menu_selector_lighter_blue)
            }
        }
        fun bind(element: LocalElementDTO) {
            text1.apply {
                // A null errorCount prints as 0 and a null exceptionMsg prints as "V", so a record
                // with neither shows type<<time<<0<<V.
                text = "${element.type}<<" +
                        "${sdf.format(element.dateInserted)}<<" +
                        "${element.errorCount ?: 0}<<" +
                        "${element.exceptionMsg ?: "V"}"
            }
        }
    }

}
