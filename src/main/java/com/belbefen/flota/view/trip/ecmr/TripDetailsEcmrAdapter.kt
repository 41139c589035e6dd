/*
 * Shows a list of EDocIdentifier entries as clickable rows, each with the document number and its
 * pickup and delivery place names. The adapter is the click listener of every row it inflates and
 * forwards each click to one outside listener. getElement lets that listener turn a position into
 * its entry.
 */
package com.belbefen.flota.view.trip.ecmr

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belbefen.flota.R
import com.belbefen.flota.dto.trip.EDocIdentifier

class TripDetailsEcmrAdapter(val ctx: Context, val elements: List<EDocIdentifier>) :
    RecyclerView.Adapter<TripDetailsEcmrAdapter.TripDetailsEcmrViewHolder>(), View.OnClickListener {

    /**
     * Stays null until setOnClickListener is called, and row clicks are dropped until then.
     */
    private var listener:View.OnClickListener? = null

    /**
     * Replaces any earlier listener, so only one receives clicks.
     */
    fun setOnClickListener(listener: View.OnClickListener){
        this.listener = listener
    }

    /**
     * The view passed on is the clicked row's root view.
     */
    override fun onClick(view: View) {
        listener?.onClick(view)
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: TripDetailsEcmrViewHolder, pos: Int) {
            holder.bind(elements[pos])
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): TripDetailsEcmrViewHolder {
        // Passing false lets RecyclerView attach the row itself, and the return inside apply hands
        // back the holder.
        LayoutInflater.from(parent.context).inflate(R.layout.ecmr_item, parent, false).apply {
            setOnClickListener(this@TripDetailsEcmrAdapter)
            return TripDetailsEcmrViewHolder(this)
        }
    }

    /**
     * Declared inner so that it can read the adapter's ctx.
     */
    inner class TripDetailsEcmrViewHolder(view: View) : RecyclerView.ViewHolder(view){
        private val txtTitle: TextView = view.findViewById(R.id.txtTitle)
        private val txtInfo: TextView = view.findViewById(R.id.txtInfo)

        init {
            // Marks the row clickable and gives it a selector background so a press shows visual
            // feedback.
            view.isClickable = true
            view.background = ContextCompat.getDrawable(ctx, R.drawable.main_menu_selector_lighter_blue)
        }

        fun bind(element: EDocIdentifier){
            val format = ctx.getString(R.string.sep_guion)
            // The format string from sep_guion receives the pickup place as its first argument and
            // the delivery place as its second.
            txtInfo.text = String.format(format, element.pickupPlaceName, element.deliveryPlaceName)
            txtTitle.text = element.docNum
        }
    }

    /**
     * Positions outside 0 until elements.size make the list throw IndexOutOfBoundsException.
     */
    fun getElement(position: Int): EDocIdentifier {
        return elements[position]
    }
}
