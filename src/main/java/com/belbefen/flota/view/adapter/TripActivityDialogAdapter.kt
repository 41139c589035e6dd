/*
 * Shows a list of action keys as dialog rows, each with a text label and an icon.
 * onCreateViewHolder inflates a row and registers the adapter itself as that row's click listener,
 * and onClick passes each click on to the one listener given through setOnClickListener. The
 * caller then maps the clicked row back to its key with getElement, which reads the same list and
 * indexes that onBindViewHolder uses. Until setOnClickListener is called, taps on rows do nothing.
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
import com.belbefen.flota.dto.trip.DtoActividad

/**
 * listaOpciones holds the action keys in display order: its size is the row count, and position i
 * shows key i.
 */
class TripActivityDialogAdapter(val actividad: DtoActividad, private val listaOpciones : List<String>, val ctx: Context) : RecyclerView.Adapter<TripActivityDialogAdapter.TripActivityDialogViewHolder>(),
    View.OnClickListener {

    /**
     * Stays null until setOnClickListener runs; the safe call in onClick makes earlier clicks a
     * no-op.
     */
    private var listener: View.OnClickListener? = null
    fun setOnClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }
    /**
     * Receives clicks from every inflated row and hands the clicked row view to the outer
     * listener.
     */
    override fun onClick(view: View) {
        listener?.onClick(view)
    }

    inner class TripActivityDialogViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val lblAction: TextView = view.findViewById(com.belbefen.flota.R.id.actionLabel)
        private val imgAction: ImageView = view.findViewById(com.belbefen.flota.R.id.actionImg)
        private val ivMore: ImageView           = view.findViewById(com.belbefen.flota.R.id.ivMore)

        /**
         * Turns a key into a localized label and a drawable set as the icon's background; keys
         * outside the seven cases leave both views untouched.
         */
        fun bind(element: String) {
            when (element) {
                "detail" -> {
                    lblAction.text = ctx.getString(com.belbefen.flota.R.string.details)
                    imgAction.background = ContextCompat.getDrawable(ctx, com.belbefen.flota.R.drawable.info)
                }
                "resend" -> {
                    lblAction.text = ctx.getString(com.belbefen.flota.R.string.resend)
                    imgAction.background = ContextCompat.getDrawable(ctx, com.belbefen.flota.R.drawable.undo)
                }
                "map" -> {
                    lblAction.text = ctx.getString(com.belbefen.flota.R.string.map)
                    imgAction.background = ContextCompat.getDrawable(ctx, com.belbefen.flota.R.drawable.viajes_bw)
                }
                "hook" -> {
                    lblAction.text = ctx.getString(com.belbefen.flota.R.string.hook)
                    imgAction.background = ContextCompat.getDrawable(ctx, com.belbefen.flota.R.drawable.link)
                }
                "undo" -> {
                    lblAction.text = ctx.getString(com.belbefen.flota.R.string.undo)
                    imgAction.background = ContextCompat.getDrawable(ctx, com.belbefen.flota.R.drawable.undo)
                }
                "photo" -> {
                    lblAction.text = ctx.getString(com.belbefen.flota.R.string.take_photo)
                    imgAction.background = ContextCompat.getDrawable(ctx, com.belbefen.flota.R.drawable.camera_white)
                }
                "hook_qr" -> {
                    lblAction.text = ctx.getString(com.belbefen.flota.R.string.hook_truck_QR)
                    imgAction.background = ContextCompat.getDrawable(ctx, com.belbefen.flota.R.drawable.qr_white)
                }
            }
        }

        /**
         * Runs once per view holder, so the clickable flag and background are set once per
         * inflated row rather than on every rebind.
         */
        init{
            view.isClickable = true
            view.background = ContextCompat.getDrawable(ctx, com.belbefen.flota.R.drawable.floating_menu_selector_gray)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) : TripActivityDialogViewHolder {
        // Passing the parent with attachToRoot false gives the row its layout params while leaving
        // it to the RecyclerView to attach.
        val view = LayoutInflater.from(viewGroup.context).inflate(com.belbefen.flota.R.layout.trip_action_element, viewGroup, false)
        view.setOnClickListener(this)
        return TripActivityDialogViewHolder(view)
    }

    override fun getItemCount(): Int = listaOpciones.size

    override fun onBindViewHolder(holder: TripActivityDialogViewHolder, position: Int) {
        holder.bind(listaOpciones[position])
    }

    /**
     * Uses the same indexing as onBindViewHolder; a position outside the list throws
     * IndexOutOfBoundsException.
     */
    fun getElement(position: Int): String {
        return listaOpciones[position]
    }
}
