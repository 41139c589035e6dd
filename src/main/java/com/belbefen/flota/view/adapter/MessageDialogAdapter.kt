/*
 * Lists option keys as rows of trip_action_element, each turned into a label and an icon by bind.
 * Row clicks are forwarded through the adapter to the listener set with setOnClickListener.
 * getElement lets the caller map a row position back to its key. The adapter has no methods to add
 * or remove options.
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

class MessageDialogAdapter(private val listaOpciones: List<String>, val ctx: Context)
    : RecyclerView.Adapter<MessageDialogAdapter.MessageDialogAdapterViewHolder>(), View.OnClickListener {
    private var listener: View.OnClickListener? = null
    /**
     * Clicks arriving before setOnClickListener is called are ignored.
     */
    override fun onClick(view: View?) {
        listener?.onClick(view)
    }

    inner class MessageDialogAdapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val lblAction: TextView
        private val imgAction : ImageView

        init {
            view.isClickable = true
            lblAction = view.findViewById(R.id.actionLabel)
            imgAction = view.findViewById(R.id.actionImg)
        }

        fun bind(element: String) {
            // Only the "resend" key is recognised, and any other string leaves the label and image
            // as inflated from the layout.
            when (element) {
                "resend" -> {
                    lblAction.text = ctx.getString(R.string.resend)
                    // The icon is applied as the view's background, not its image source.
                    imgAction.background = ContextCompat.getDrawable(ctx, R.drawable.undo)
                }
            }
        }
    }

    fun getElement(position: Int): String {
        return listaOpciones[position]
    }

    override fun getItemCount(): Int {
        return listaOpciones.count()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MessageDialogAdapterViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.trip_action_element, viewGroup, false)
        view.setOnClickListener(this)
        return MessageDialogAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: MessageDialogAdapterViewHolder, position: Int) {
        holder.bind(listaOpciones[position])
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }
}
