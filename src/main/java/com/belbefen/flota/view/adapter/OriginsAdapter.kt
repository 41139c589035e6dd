/*
 * Shows DtoMercancia rows in item_origin, with backgrounds that alternate by position and text
 * fields that stay blank for null values. Rows are added at the end with addOrigin and removed by
 * position with removeAt, and each change edits the shared elements list and then notifies the
 * RecyclerView. Row clicks go through the adapter to the listener from setOnClickListener.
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

class OriginsAdapter(private val elements: MutableList<DtoMercancia>, val ctx: Context)
    : RecyclerView.Adapter<OriginsAdapter.OriginsViewHolder>(), View.OnClickListener {
    fun getElement(position: Int): DtoMercancia {
        return elements[position]
    }

    override fun getItemCount(): Int {
        return elements.count()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(viewHolder: OriginsViewHolder, pos: Int) {
        // The background is picked from the position at bind time: even positions (0, 2, …) get
        // the lighter-blue selector and odd ones get the rounded white selector.
        if(pos % 2 == 0)
            viewHolder.view.background = ContextCompat.getDrawable(ctx, R.drawable.main_menu_selector_lighter_blue)
        else
            viewHolder.view.background = ContextCompat.getDrawable(ctx, R.drawable.selector_bottom_rounded_white)

        viewHolder.bind(elements[pos])
    }

    /**
     * view is kept as a property so onBindViewHolder can set its background.
     */
    inner class OriginsViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val txtClave: TextView
        private val txtValor : TextView
        private val txtCantidad: TextView
        private val txtPeso : TextView

        init {
            view.isClickable = false
            txtClave = view.findViewById(R.id.txtClaveAcceso)
            txtValor = view.findViewById(R.id.txtValor)
            txtCantidad = view.findViewById(R.id.txtCantidad)
            txtPeso = view.findViewById(R.id.txtPeso)
        }

        fun bind(element: DtoMercancia) {
            txtClave.text = element.albaran
            // A null field is shown as empty text, because a plain string template would print
            // "null".
            txtCantidad.text = if(element.elementos == null) "" else "${element.elementos}"
            txtValor.text = if(element.volumen == null) "" else "${element.volumen}"
            txtPeso.text = if(element.pesoBruto == null) "" else "${element.pesoBruto}"
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): OriginsViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_origin, viewGroup, false)
        view.setOnClickListener(this)
        return OriginsViewHolder(view)
    }

    private var listener: View.OnClickListener? = null
    fun setOnClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }

    /**
     * Does nothing while no listener has been set.
     */
    override fun onClick(view: View) {
        listener?.onClick(view)
    }

    fun addOrigin(dtoOrigen: DtoMercancia) {
        elements.add(dtoOrigen)
        // The new item's position is the last index after adding, which is size − 1.
        notifyItemInserted(elements.size - 1)
    }

    /**
     * position must lie in 0 until itemCount, since the list's removeAt throws for any other
     * index.
     */
    fun removeAt(position: Int) {
        elements.removeAt(position)
        notifyItemRemoved(position)
    }


}
