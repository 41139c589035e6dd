/*
 * Shows the albaran value of each DtoMercancia in item_package rows that all share one background.
 * Row clicks are forwarded through the adapter to the listener from setOnClickListener. The
 * adapter only reads its list and has no methods that change it.
 */
package com.belbefen.flota.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.belbefen.flota.R
import com.belbefen.flota.dto.trip.DtoMercancia

/**
 * elements is a public read-only List, and this adapter never notifies changes to it.
 */
class PackageAdapter(val elements: List<DtoMercancia>, val ctx: Context)
    : RecyclerView.Adapter<PackageAdapter.PackageViewHolder>(), View.OnClickListener {
    private var listener: View.OnClickListener? = null
    override fun onClick(view: View) {
        listener?.onClick(view)
    }

    fun getElement(position: Int): DtoMercancia {
        return elements[position]
    }

    override fun getItemCount(): Int {
        return elements.count()
    }

    override fun onBindViewHolder(viewHolder: PackageViewHolder, pos: Int) {
        viewHolder.bind(elements[pos])
    }

    /**
     * The id is the row position, so it does not identify the item itself.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PackageViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_package, viewGroup, false)
        view.setOnClickListener(this)
        return PackageViewHolder(view)
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }

    inner class PackageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val txtAlbaran: TextView

        init {
            view.isClickable = true
            txtAlbaran = view.findViewById(R.id.txtAlbaran)

            // The background is set once when the holder is built, so every row keeps the same
            // drawable whatever its position.
            view.background = ContextCompat.getDrawable(ctx, R.drawable.main_menu_selector_lighter_blue)
        }

        fun bind(element: DtoMercancia) {
            txtAlbaran.text = element.albaran
        }
    }
}
