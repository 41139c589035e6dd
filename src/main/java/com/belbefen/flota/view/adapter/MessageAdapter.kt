/*
 * Shows a list of DtoMessage rows in a RecyclerView, inflating a right-hand layout for In messages
 * and a left-hand one for Out messages. Each row shows the text, a formatted date and, for Out
 * messages only, a status icon. Row clicks go through the adapter itself to the listener from
 * setOnClickListener, while long clicks are wired straight to whatever longListener holds when the
 * row is inflated. The add and update methods change the elements list in place and then notify
 * the RecyclerView of the affected positions.
 */
package com.belbefen.flota.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbefen.flota.R
import com.belbefen.flota.dto.DtoMessage
import com.belbefen.flota.dto.enums.MessageInOutEnum
import com.belbefen.flota.dto.enums.MessageStatusEnum
import com.midanex.commonlib.utils.DateUtils

import java.text.DateFormat

/**
 * The list is held by reference, so the add and update methods change the caller's list as well.
 */
class MessageAdapter(private val elements: MutableList<DtoMessage>, val ctx: Context)
    : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>(), View.OnClickListener {
    companion object {
        private const val LEFT_ROW = 1
        private const val RIGHT_ROW = 2
    }

    /**
     * Null until setOnClickListener is called, and clicks before then are dropped.
     */
    private var listener: View.OnClickListener? = null
    override fun onClick(view: View) {
        listener?.onClick(view)
    }

    fun getElement(position: Int): DtoMessage {
        return elements[position]
    }

    override fun getItemCount(): Int {
        return elements.count()
    }

    override fun onBindViewHolder(viewHolder: MessageViewHolder, pos: Int) {
        viewHolder.bind(elements[pos])
    }

    /**
     * For example, a message whose inOut is In gives RIGHT_ROW (2), and onCreateViewHolder turns
     * that into message_row_right.
     */
    override fun getItemViewType(position: Int): Int {
        return when (elements[position].inOut) {
            MessageInOutEnum.In -> RIGHT_ROW
            MessageInOutEnum.Out -> LEFT_ROW
        }
    }

    /**
     * The id is the row's current position, so it follows the row's place in the list rather than
     * the message.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private var longListener: View.OnLongClickListener? = null
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MessageViewHolder {
        val view = when (viewType) {
            RIGHT_ROW -> LayoutInflater.from(viewGroup.context).inflate(R.layout.message_row_right, viewGroup, false)
            LEFT_ROW -> LayoutInflater.from(viewGroup.context).inflate(R.layout.message_row_left, viewGroup, false)
            else -> LayoutInflater.from(viewGroup.context).inflate(R.layout.message_row_left, viewGroup, false)
        }
        // longListener is read only here, so setOnLongClickListener affects rows inflated after
        // the call and not rows that already exist.
        view.setOnLongClickListener(longListener)
        // The adapter is the click target and forwards to listener at click time, so
        // setOnClickListener takes effect on existing rows too.
        view.setOnClickListener(this)
        return MessageViewHolder(view)
    }

    inner class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val txtMessage: TextView
        private val txtFecha: TextView
        private val ivCheck: ImageView

        init {
            view.isClickable = true
            txtMessage = view.findViewById(R.id.txtMessage)
            txtFecha = view.findViewById(R.id.txtDate)
            ivCheck = view.findViewById(R.id.ivCheck)
        }

        fun bind(element: DtoMessage) {
            txtMessage.text = element.text
            // The date from DateUtils.deviceHour is formatted with the default DateFormat
            // instance, which uses the locale's short date and time styles.
            txtFecha.text = DateFormat.getInstance().format(DateUtils.deviceHour(element.dateSent))
            // Only Out messages get an icon here, and In rows leave ivCheck as their layout
            // defines it.
            if(element.inOut == MessageInOutEnum.Out){
                // Send and SendOk share the single check, and any status not listed also falls
                // back to it.
                when(element.statusTyped) {
                    MessageStatusEnum.NotSend -> {
                        ivCheck.setImageResource(R.drawable.clock)
                    }
                    MessageStatusEnum.SendOk, MessageStatusEnum.Send -> {
                        ivCheck.setImageResource(R.drawable.check)
                    }
                    MessageStatusEnum.Received -> {
                        ivCheck.setImageResource(R.drawable.double_check)
                    }
                    MessageStatusEnum.Read -> {
                        ivCheck.setImageResource(R.drawable.double_check_green)
                    }
                    MessageStatusEnum.Error -> {
                        ivCheck.setImageResource(R.drawable.ic_error)
                    }
                    else -> {
                        ivCheck.setImageResource(R.drawable.check)
                    }
                }
            }
        }
    }

    fun setOnClickListener(listener: View.OnClickListener){
        this.listener = listener
    }

    fun setOnLongClickListener(longListener: View.OnLongClickListener){
        this.longListener = longListener
    }

    /**
     * Appends and notifies the new last index, so a list of 3 grows to 4 and position 3 is
     * inserted.
     */
    fun newElement(msg : DtoMessage){
        elements.add(msg)
        notifyItemInserted(elements.count() - 1)
    }

    fun addElements(msgs: Array<DtoMessage>){
        // Inserting each message at its own array index puts the batch, in array order, ahead of
        // existing items, so [a, b] added to [x] gives [a, b, x].
        msgs.forEachIndexed{ index, msg ->
            elements.add(index, msg)
        }

        if(msgs.isNotEmpty())
            // The whole list is refreshed instead of per-item notifications, and an empty array
            // changes nothing.
            this.notifyDataSetChanged()
    }

    fun addElements(messages: List<DtoMessage>) {
        if(!messages.any())
            return

        // Has the same prepend effect as the array overload, but reports each of positions 0 to
        // count − 1 as a separate insertion.
        elements.addAll(0, messages)
        repeat(messages.count()){
            notifyItemInserted(it)
        }
    }

    fun update(msg: DtoMessage){
        // Only a single message with that id is updated; a missing id or duplicates change nothing
        val item = elements.filter{e -> e.id == msg.id}.singleOrNull() ?: return
        // Only the status is copied from msg, and its other fields are ignored.
        item.statusTyped = msg.statusTyped
        notifyItemChanged(elements.indexOf(item))
    }
}
