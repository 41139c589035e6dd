/*
 * Binds a fixed array of presence-control records to list rows. Each row shows the status, the
 * start and end dates, the day count and the comments. The holder looks up its four text views
 * once, when it is created. Each bind sets the texts and the background colors again, chosen by
 * the record's state id, so a recycled row never keeps the colors of its previous record. onClick
 * forwards to a listener stored with setOnClickListener, if one has been set.
 */
package com.belbefen.flota.view.presentialControl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belbefen.flota.R
import com.belbefen.flota.dto.DtoControlPresencial
import com.midanex.commonlib.business.IAuthSettings
import java.text.DateFormat
import java.util.Locale

class PresenceControlAdapter(
    val elements: Array<DtoControlPresencial>,
    val ctx: Context, authBusiness: IAuthSettings
) : RecyclerView.Adapter<PresenceControlAdapter.PresenceControlListViewHolder>(),
    View.OnClickListener {

    /**
     * This stays null until setOnClickListener is called. While it is null, onClick does nothing.
     */
    private var listener: View.OnClickListener? = null

    /**
     * Dates use the short style of the language from the auth settings.
     */
    val d: DateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale(authBusiness.language))

    inner class PresenceControlListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textState: TextView
        private val txtDate: TextView
        private val txtDays: TextView
        private val txtComments: TextView

        init {
            view.isClickable = false
            textState = view.findViewById(R.id.StatusTv)
            txtDate = view.findViewById(R.id.DatesTv)
            txtDays = view.findViewById(R.id.DaysTv)
            txtComments = view.findViewById(R.id.ActionsTv)
        }

        fun bind(element: DtoControlPresencial) {
            textState.text = element.strEstado
            txtDate.text = d.format(element.fechaInicio) + "\n" + d.format(element.fechaFin)
            txtDays.text = element.dias.toString()
            txtComments.text = element.observaciones

            // mainColor fills the status and days cells, and secondColor fills the dates and
            // comments cells.
            var mainColor: Int
            var secondColor: Int

            // State 1 gives yellow with brown, 2 gives red, and 3 gives green. Any other id, such
            // as 0 or 4, gets the same red pair as state 2.
            when(element.idEstado) {
                1 -> {
                    mainColor = ContextCompat.getColor(ctx, R.color.yellowLight)
                    secondColor = ContextCompat.getColor(ctx, R.color.lighter_brown)
                }
                2 -> {
                    mainColor = ContextCompat.getColor(ctx, R.color.redLight)
                    secondColor = ContextCompat.getColor(ctx, R.color.lighter_red)
                }
                3 -> {
                    mainColor = ContextCompat.getColor(ctx, R.color.greenLight)
                    secondColor = ContextCompat.getColor(ctx, R.color.lighter_green)
                }
                else -> {
                    mainColor = ContextCompat.getColor(ctx, R.color.redLight)
                    secondColor = ContextCompat.getColor(ctx, R.color.lighter_red)
                }
            }

            txtDays.setBackgroundColor(mainColor)
            txtDate.setBackgroundColor(secondColor)
            txtComments.setBackgroundColor(secondColor)
            textState.setBackgroundColor(mainColor)

        }
    }

    /**
     * The array's size never changes, so the row count is fixed for the adapter's lifetime.
     */
    override fun getItemCount(): Int {
        return elements.size
    }

    override fun onClick(v: View?) {
        listener?.apply { this.onClick(v) }
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }

    /**
     * There is no bounds check, so a position outside 0 until elements.size throws
     * ArrayIndexOutOfBoundsException.
     */
    fun getElement(position: Int): DtoControlPresencial {
        return elements[position]
    }

    override fun onBindViewHolder(viewHolder: PresenceControlListViewHolder, pos: Int) {
        return viewHolder.bind(elements[pos])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PresenceControlListViewHolder {
        // The parent is passed only to supply layout params; attachToRoot is false because
        // RecyclerView attaches the row itself.
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_presence_control, viewGroup, false)

        return PresenceControlListViewHolder(view)
    }
}
