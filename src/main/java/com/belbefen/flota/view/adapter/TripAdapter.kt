/*
 * Renders trips as list cards showing the trip id, the route as town names ordered by activity
 * number, the expected date of activity number 1, the first trailer, and an icon when any goods
 * item has an eDocIdentifier. A trip without an activity numbered 1 is marked as not valid, and
 * its other fields are cleared. Row clicks go through the adapter's onClick to one outer listener,
 * as in the dialog adapter. The route button first stores the trip as JSON through paramBusiness
 * under the key "TripAdapter", then starts MapDriverActivity.
 */
package com.belbefen.flota.view.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.belbefen.flota.business.IParamsBusiness
import com.belbefen.flota.dto.trip.DtoViaje
import com.belbefen.flota.view.trip.MapDriverActivity
import com.midanex.commonlib.utils.ParseResponse
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * elements is only read, never changed here; positions index straight into it.
 */
class TripAdapter(private val elements : List<DtoViaje>, val ctx: Context, val paramBusiness: IParamsBusiness) : RecyclerView.Adapter<TripAdapter.TripViewHolder>(), View.OnClickListener {

    private var listener: View.OnClickListener? = null
    fun setOnClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }
    override fun onClick(view: View) {
        listener?.onClick(view)
    }

    inner class TripViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        //Get the elements of the list item view
        private val txtOtId: TextView       = view.findViewById(com.belbefen.flota.R.id.txtOtId)
        private val txtRuta: TextView       = view.findViewById(com.belbefen.flota.R.id.txtRuta)
        private val txtFechaPrevista: TextView       = view.findViewById(com.belbefen.flota.R.id.txtFechaPrevista)
        private val txtPlate: TextView          = view.findViewById(com.belbefen.flota.R.id.txtPlate)
        private val ivCmrs: ImageView           = view.findViewById(com.belbefen.flota.R.id.ivCmrs)

        private val btnRoute: Button        = view.findViewById(com.belbefen.flota.R.id.btnRoute)

        /**
         * The 'Z' is quoted, so it is matched as literal text and the time is read in the device's
         * default time zone; each holder gets its own formatter.
         */
        private val sdf2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())

        fun bind(element: DtoViaje) {
            // The origin is the first activity whose numero is 1; find returns null when there is
            // none.
            val origin = element.actividades.find {
                it.numero == 1
            }

            txtOtId.text = element.viaje
            // Each field is reset here because holders are recycled: otherwise a card would keep
            // the previous trip's route, date, icon and button action.
            if (origin == null) {
                txtOtId.text = "${element.viaje} (${ctx.getString(com.belbefen.flota.R.string.ot_not_valid)})"
                txtRuta.text = ""
                txtFechaPrevista.text = ""
                txtPlate.text = ""
                ivCmrs.visibility = View.GONE
                btnRoute.setOnClickListener(null)
            } else {
                // A non-empty fechaPrevistaStr is parsed with sdf2 and reformatted in the default
                // DateFormat style; when the string is null or empty, the fechaPrevista value is
                // formatted instead.
                val expectedDateStr =
                    if (origin.fechaPrevistaStr != null && origin.fechaPrevistaStr != "") {
                        val date = sdf2.parse(origin.fechaPrevistaStr)
                        if (date != null) {
                            DateFormat.getInstance().format(date)
                        } else {
                            null
                        }
                    } else {
                        DateFormat.getInstance().format(origin.fechaPrevista)
                    }
                val path = ctx.getString(com.belbefen.flota.R.string.path)
                // Activities numbered 2 "B", 1 "A" and 3 "C" sort to "A, B, C", because
                // joinToString separates items with ", " by default.
                val pathPoblaciones = element.actividades.sortedBy { it.numero }.map { it.poblacion }.joinToString()
                txtRuta.text =
                    HtmlCompat.fromHtml("<b>${path}:</b> $pathPoblaciones", HtmlCompat.FROM_HTML_MODE_LEGACY)
                txtFechaPrevista.text =
                    HtmlCompat.fromHtml("<b>${ctx.getString(com.belbefen.flota.R.string.expected_date)} </b> $expectedDateStr", HtmlCompat.FROM_HTML_MODE_LEGACY)
                txtPlate.text = HtmlCompat.fromHtml("<b>${ctx.getString(com.belbefen.flota.R.string.trailer)}: </b> ${element.remolque1}",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                // Show the CMR icon only when some goods carry an e-document identifier
                ivCmrs.visibility = if (element.actividades.flatMap {
                        // A null goods list counts as empty, and any stops at the first item with
                        // an identifier.
                        it.mercancias ?: emptyList()
                    }.any {
                        it.eDocIdentifier != null
                    }
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // A new listener is set on each bind and captures this bind's trip, so the button
                // always acts on the trip the card is currently showing.
                btnRoute.setOnClickListener {
                    val intent = Intent(ctx, MapDriverActivity::class.java)
                    val bundle = Bundle()
                    // The trip is stored before startActivity is called, so it is already in place
                    // when MapDriverActivity starts.
                    paramBusiness.setParams("TripAdapter", ParseResponse.toJSON(element))
                    intent.putExtras(bundle)
                    ctx.startActivity(intent)
                }
            }
        }

        init {
            // Only the clickable flag is set here; the click action itself is the adapter's
            // onClick, attached in onCreateViewHolder.
            view.isClickable = true
        }
    }

    fun getElement(position: Int): DtoViaje {
        return elements[position]
    }

    override fun getItemCount(): Int = elements.size

    override fun onBindViewHolder(viewHolder : TripViewHolder, pos: Int) {
        viewHolder.bind(elements[pos])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) : TripViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(com.belbefen.flota.R.layout.item_trip, viewGroup, false)

        view.setOnClickListener(this)

        return TripViewHolder(view)
    }

    /**
     * The id equals the position, so it marks a slot in the list rather than a particular trip.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
