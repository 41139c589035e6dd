/*
 * Shows a list of option strings as clickable rows, each with a label and an icon chosen from the
 * option's text. The order of listaOpciones is the order of the rows. onCreateViewHolder inflates
 * a row and makes this adapter its click handler, and bind fills the row in. A tap goes to
 * onClick, which tells the optional listener first and then the callback, passing along the
 * mercancia given at construction.
 */
package com.belbefen.flota.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belbefen.flota.R
import com.belbefen.flota.dto.trip.DtoActividad
import com.belbefen.flota.dto.trip.DtoMercancia

class DetailTripActivityDialogAdapter(val actividad: DtoActividad, private val listaOpciones: MutableList<String>, val ctx: Context, val callback: IDetailTripCallBack, val mercancia : DtoMercancia?) : RecyclerView.Adapter<DetailTripActivityDialogAdapter.DetailTripActivityDialogViewHolder>(), View.OnClickListener {

    /**
     * Null until setOnClickListener is called; while it is null, a tap reaches only the callback.
     */
    private var listener: View.OnClickListener? = null

    inner class DetailTripActivityDialogViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val lblAction: TextView
        private val imgAction : ImageView


        init {
            view.isClickable = true
            lblAction = view.findViewById(R.id.actionLabel)
            imgAction = view.findViewById(R.id.actionImg)
            // Every row gets the same selector background, set once when the holder is built
            // rather than on each bind.
            view.background = ContextCompat.getDrawable(ctx, R.drawable.floating_menu_selector_gray)
        }

        /**
         * Matches the option against four localized strings resolved from ctx at bind time, so the
         * list must hold those exact strings; any other text sets neither label nor icon.
         */
        fun bind(element: String) {
            when (element) {
                ctx.getString(R.string.take_photo) -> {
                    lblAction.text = ctx.getString(R.string.take_photo)
                    imgAction.background = ContextCompat.getDrawable(ctx, R.drawable.camera_white)
                }
                ctx.getString(R.string.update) -> {
                    lblAction.text = ctx.getString(R.string.update)
                    imgAction.background = ContextCompat.getDrawable(ctx, R.drawable.ic_edit)
                }
                ctx.getString(R.string.delete) -> {
                    lblAction.text = ctx.getString(R.string.delete)
                    imgAction.background = ContextCompat.getDrawable(ctx, R.drawable.delete)
                }
                 ctx.getString(R.string.more_details) -> {
                     lblAction.text = ctx.getString(R.string.more_details)
                     imgAction.background = ContextCompat.getDrawable(ctx, R.drawable.new_trip)
                 }
            }
        }
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }

    override fun onClick(view: View?) {
        listener?.onClick(view)
        // Runs after the listener, and receives mercancia even when it is null.
        callback.selectedElement(view, mercancia)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DetailTripActivityDialogAdapter.DetailTripActivityDialogViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.trip_action_element, viewGroup, false)
        // One adapter instance handles clicks for all rows, so the clicked view is the only sign
        // of which row was tapped.
        view.setOnClickListener(this)
        return DetailTripActivityDialogViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listaOpciones.size
    }

    override fun onBindViewHolder(holder: DetailTripActivityDialogAdapter.DetailTripActivityDialogViewHolder, position: Int) {
        holder.bind(listaOpciones[position])
    }

    /**
     * Reads straight from listaOpciones, so a position outside 0 until getItemCount() throws.
     */
    fun getElement(position: Int): String {
        return listaOpciones[position]
    }
}
