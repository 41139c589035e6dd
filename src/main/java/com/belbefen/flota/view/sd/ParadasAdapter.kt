/*
 * Shows a fixed list of stop view models in a RecyclerView, one inflated sd_parada_item row per
 * stop. Every row sends its clicks through the adapter to one external listener. That listener
 * receives only the clicked view, so it needs the row's position and getElement to reach the stop.
 */
package com.belbefen.flota.view.sd

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.belbefen.flota.R

class ParadasAdapter constructor(private val elements: List<ParadasViewModel>)
    : RecyclerView.Adapter<ParadasAdapter.ParadasAdapterViewHolder>(),
        View.OnClickListener {

    private var listener: View.OnClickListener? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ParadasAdapterViewHolder {
        val view = LayoutInflater
                .from(viewGroup.context)
                .inflate(R.layout.sd_parada_item, viewGroup, false)

        // The adapter itself listens on every row, so a listener set later through
        // setOnClickListener still applies to rows already created.
        view.setOnClickListener(this)
        return ParadasAdapterViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ParadasAdapterViewHolder, pos: Int) {
        viewHolder.bind(elements[pos])
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }

    /**
     * Clicks are dropped while no listener is registered.
     */
    override fun onClick(view: View?) {
        listener?.onClick(view)
    }

    fun getElement(position: Int): ParadasViewModel {
        return elements[position]
    }

    class ParadasAdapterViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val ivTipoParada: ImageView = view.findViewById(R.id.ivTipoParada)
        private val txtDescription: TextView = view.findViewById(R.id.txtDescription)
        private val txtKms: TextView = view.findViewById(R.id.txtKms)

        fun bind(viewModel: ParadasViewModel) {
            txtDescription.text = viewModel.descripcion.value

            // A known distance is shown as the km-remaining label plus the number, joined by the
            // sep_espacio pattern; for example, 12.5 becomes "12.5". A null distance clears the
            // text so a recycled row shows no old value.
            if (viewModel.kmAParada != null) {
                txtKms.text = String.format(
                        view.context.getString(R.string.sep_espacio),
                        view.context.getString(R.string.kms_restantes),
                        viewModel.kmAParada.toString()
                )
            } else {
                txtKms.text = ""
            }


            // The type string picks the icon. Any other value, including null, falls back to the
            // stop icon.
            @DrawableRes
            val icon = when(viewModel.tipoParada.value) {
                "parada" -> R.drawable.pause_icon
                "repostaje" -> R.drawable.repostaje
                "radar" -> R.drawable.radarsmall
                else -> R.drawable.stop_button
            }
            ivTipoParada.setImageResource(icon)
        }
    }
}
