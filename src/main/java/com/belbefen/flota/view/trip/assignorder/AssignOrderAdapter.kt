package com.belbefen.flota.view.trip.assignorder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belbefen.flota.R

/**
 * Adapter to control list of assign an order.
 * @param elements Elements to show.
 * @param ctx Activity context.
 */
class AssignOrderAdapter(val elements: List<String>, val ctx: Context) : RecyclerView.Adapter<AssignOrderAdapter.AssignOrderViewHolder>(), View.OnClickListener {
    /**
     * One listener is shared by every row; clicks before it is set are ignored.
     */
    private var listener: View.OnClickListener? = null

    /**
     * Sets the listener.
     * @param listener Listener object.
     */
    fun setOnClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }

    /**
     * Occours when user click on elements.
     * @param view View obj.
     */
    override fun onClick(view: View) {
        listener?.onClick(view)
    }

    /**
     * Obtains element.
     * @param position Element position.
     * @return Element.
     */
    fun getElement(position: Int) = elements[position]

    /**
     * Obtains elements count.
     * @return Element count.
     */
    override fun getItemCount() = elements.size

    /**
     * Sets layout texts that new elements.
     */
    override fun onBindViewHolder(holder: AssignOrderViewHolder, position: Int) {
        holder.bind(elements[position])
    }

    /**
     * Creates an element holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssignOrderViewHolder {
        // simple_list_item_1 supplies the android.R.id.text1 view the holder looks up.
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false)
        // The adapter listens to every row and forwards the row view, so callers get the clicked
        // view itself.
        view.setOnClickListener(this)
        return AssignOrderViewHolder(view)
    }

    /**
     * Obtains element id. Element position.
     */
    override fun getItemId(position: Int): Long {
        // Ids equal positions, e.g. the item at position 3 has id 3.
        return position.toLong()
    }

    /**
     * View holder for a simple list item.
     * @param view View object.
     */
    inner class AssignOrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val text1: TextView

        init {
            // Rows are made clickable so the selector background reacts to presses.
            view.isClickable = true
            text1 = view.findViewById(android.R.id.text1)
            view.background = ContextCompat.getDrawable(ctx, R.drawable.main_menu_selector_lighter_blue)
        }

        fun bind(element: String) {
            text1.text = element
        }
    }

}
