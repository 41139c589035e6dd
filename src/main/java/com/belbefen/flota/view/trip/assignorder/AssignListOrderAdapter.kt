/*
 * Shows a list of DtoPedido orders in a RecyclerView, with one pedido_item row per order showing
 * its formatted planned date, customer order and remarks. Each row view gets the adapter itself as
 * its click listener. The adapter then forwards every click to the single listener set from
 * outside. Callers can use getElement to map a clicked position back to its order.
 */
package com.belbefen.flota.view.trip.assignorder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.belbefen.flota.R
import com.belbefen.flota.dto.api.DtoPedido

import java.text.SimpleDateFormat
import java.util.Locale

class AssignListOrderAdapter(
    val elements: List<DtoPedido>,
    val ctx: Context
) : RecyclerView.Adapter<AssignListOrderAdapter.AssignListOrderViewHolder>(), View.OnClickListener {
    private var listener: View.OnClickListener? = null
    /**
     * All rows share this formatter, which writes the planned date as day/month/year followed by
     * 24-hour hour and minute in the device's default locale.
     */
    internal var sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())

    fun setOnClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }

    /**
     * Clicks do nothing until setOnClickListener has been called, and a later call replaces the
     * earlier listener.
     */
    override fun onClick(view: View) {
        listener?.onClick(view)
    }

    fun getElement(position: Int) = elements[position]

    override fun getItemCount() = elements.size

    override fun onBindViewHolder(viewHolder: AssignListOrderViewHolder, pos: Int) {
        viewHolder.bind(elements[pos])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AssignListOrderViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.pedido_item, viewGroup, false)
        view.setOnClickListener(this)
        return AssignListOrderViewHolder(view)
    }

    /**
     * The position itself is returned as the id, so ids follow the position rather than the order.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class AssignListOrderViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        private val txtFecha: TextView
        private val txtPedidoCliente: TextView
        private val txtObservaciones: TextView

        init {
            view.isClickable = true

            txtFecha = view.findViewById(R.id.txtFecha)
            txtPedidoCliente = view.findViewById(R.id.txtPedidoCliente)
            txtObservaciones= view.findViewById(R.id.txtObservaciones)

            // The background drawable is loaded through ctx, the adapter's context, and not
            // through the parent view's context.
            view.background = ContextCompat.getDrawable(ctx, R.drawable.main_menu_selector_lighter_blue)
        }

        fun bind(element: DtoPedido) {
            with(element){
                this@AssignListOrderAdapter.apply {
                    // When petFechaPrevista is null, txtFecha is cleared.
                    petFechaPrevista?.apply {
                        txtFecha.text = sdf.format(this)
                    } ?: run {
                        txtFecha.text = ""
                    }
                    txtPedidoCliente.text = pedidoCliente
                    txtObservaciones.text = observaciones
                }
            }
        }
    }
}
