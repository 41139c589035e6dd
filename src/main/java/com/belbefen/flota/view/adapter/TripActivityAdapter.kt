/*
 * Shows a trip's activities as cards in a RecyclerView and drives each one through three dated
 * steps: arrival (fechaPosicionamiento), start (fechaInicio) and end (fechaFin). Tapping a step
 * control calls nextStep, which records the step on the server with the last known position,
 * copies the stored dates back into the shown item and refreshes the host activity's progress bar.
 * A "more" icon opens a dialog of actions (detail, map, photo, undo) backed by
 * TripActivityDialogAdapter. The items in elements are edited in place by updateActivityDates, and
 * the dialog fields are replaced each time a dialog opens.
 */
package com.belbefen.flota.view.adapter

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.microsoft.appcenter.analytics.Analytics
import com.belbefen.flota.R
import com.belbefen.flota.SeseApp
import com.belbefen.flota.business.IAccountBusiness
import com.belbefen.flota.business.IApplicationBusiness
import com.belbefen.flota.business.ISyncInsertServerBusiness
import com.belbefen.flota.business.ISyncServerBusiness
import com.belbefen.flota.business.ITripBusiness
import com.belbefen.flota.dto.enums.ChangeDateActivityEnum
import com.belbefen.flota.dto.trip.DtoActividad
import com.belbefen.flota.dto.trip.DtoViaje
import com.belbefen.flota.dto.trip.form.DtoFormulario
import com.belbefen.flota.util.UIUtils
import com.belbefen.flota.view.trip.BuildDynamicDialog
import com.belbefen.flota.view.trip.ViajeActivity
import com.belbefen.flota.view.trip.details.TripDetailsActivity
import com.midanex.commonlib.async.IUICoAsync
import com.midanex.commonlib.async.UICoAsync
import com.midanex.commonlib.business.IAuthSettings
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.ui.ScreenHelpers
import com.midanex.commonlib.utils.GeoUtils
import java.io.FileNotFoundException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * viaje is the trip key passed to every business call; dtoViaje.actividades is the full activity
 * list that showUndo checks, while elements holds the rows shown here and is changed in place; act
 * supplies the context, loading and progress UI, and the photo stage field.
 */
class TripActivityAdapter(
        val viaje: String,
        val dtoViaje: DtoViaje,
        val elements: List<DtoActividad>,
        val act: ViajeActivity,
        val tripBusiness: ITripBusiness,
        val syncServerBusiness: ISyncServerBusiness,
        val syncInsertServerBusiness: ISyncInsertServerBusiness,
        val applicationBusiness: IApplicationBusiness,
        val accountBusiness: IAccountBusiness,
        val authBusiness: IAuthSettings,
        val async: IUICoAsync) : RecyclerView.Adapter<TripActivityAdapter.TripActivityViewHolder>(), View.OnClickListener {
    /**
     * Assigned each time the actions dialog is built; the action listener dismisses it after
     * handling a choice, which happens only after the dialog has been shown.
     */
    private lateinit var alert: AlertDialog
    /**
     * Replaced with a new adapter each time ivMore is tapped; the action listener reads it when a
     * click happens, so it always refers to the dialog opened most recently.
     */
    private lateinit var dialogAdapter: TripActivityDialogAdapter
    /**
     * Optional outside listener for row clicks; onClick forwards to it and does nothing when it is
     * null.
     */
    private var listener: View.OnClickListener? = null
    private lateinit var recycler: RecyclerView
    /**
     * Both colors are resolved once from act when the adapter is built and shared by every row.
     */
    private val greenActive = ContextCompat.getColor(act, R.color.geen_stages)
    private val greenInactive = ContextCompat.getColor(act, R.color.geen_stages_disabled)

    /**
     * Records the step on the server, passing null coordinates when no last position is known and
     * the optional filled form. When updateActivity returns false, a dialog is shown whose
     * listener closes the activity. On success, only this activity's dates are reloaded from the
     * stored trip file, and the progress bar is refreshed.
     */
    internal fun nextStep(currentActivity: DtoActividad, formulario: DtoFormulario? = null) {
        val lastPosition = GeoUtils.getLastPosition(act)
        if (!syncInsertServerBusiness.updateActivity(act, viaje, currentActivity.numero, lastPosition?.latitude, lastPosition?.longitude, formulario)) {
            DialogHelpers.showDialog(act, "...", DialogHelpers.closeDialogListenerAndFinishActivity(act))
        } else {
            updateActivityDates(viaje, currentActivity.numero)
            // When currentActivity is the same object held in elements, fechaFin here is the value
            // just copied by updateActivityDates, so activity number 99 ending in agency mode
            // closes the agency session.
            if (currentActivity.fechaFin != null && currentActivity.numero == 99 && applicationBusiness.agencyMode) {
                UIUtils.closeSessionAgencia(act, accountBusiness, syncServerBusiness, authBusiness)
            }

            act.inflateProgressBar()
        }
    }

    ///activar o desactivar un control, los iconos con sus textos
    private fun enableOrDisableCtrl(llCtrl: LinearLayout, enable: Boolean) {
        // Expects child 0 to be an ImageView and child 1 a TextView; any other layout order makes
        // these casts throw.
        val icon = llCtrl.getChildAt(0) as ImageView
        val label = llCtrl.getChildAt(1) as TextView

        // The enabled state and the green tint are set together, so a disabled control also looks
        // disabled.
        llCtrl.isEnabled = enable
        icon.isEnabled = enable
        label.isEnabled = enable

        //Colores
        label.setTextColor(if (enable) greenActive else greenInactive)
        icon.setColorFilter(if (enable) greenActive else greenInactive)
        Log.i("", "")
    }

    /**
     * Builds the action keys in the order the dialog shows them; each key must match a branch in
     * the action listener inside bind, or choosing it does nothing but close the dialog.
     */
    private fun updateActionList(actividad: DtoActividad): List<String> {
        val list = ArrayList<String>()

        // Botón de detalhe
        list.add("detail")
        // Botón do mapa
        list.add("map")
        // Botón fotografías
        list.add("photo")
        // Botón deshacer
        if (showUndo(actividad)) {
            list.add("undo")
        }

        return list
    }

    // Visualiza o deshacer
    private fun showUndo(actividad: DtoActividad): Boolean {
        // Nothing to undo when the activity has none of its three dates.
        if (actividad.fechaPosicionamiento == null && actividad.fechaInicio == null && actividad.fechaFin == null) return false

        // Only the most recently touched activity can be undone: any later-numbered activity of
        // the whole trip with a date hides undo. Example: 2 has an arrival date and 3 has none, so
        // undo shows for 2, but not for 1.
        dtoViaje.actividades.filter { it.numero > actividad.numero }.forEach {
            if (it.fechaPosicionamiento != null || it.fechaInicio != null || it.fechaFin != null) {
                return false;
            }
        }

        return true
    }

    // Escuta dos clics nos elementos da lista
    fun setOnClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }

    /**
     * Every item view registers the adapter itself as click listener in onCreateViewHolder, so row
     * clicks arrive here.
     */
    override fun onClick(view: View) {
        listener?.onClick(view)
    }

    /**
     * No bounds check: a position outside elements throws IndexOutOfBoundsException.
     */
    fun getElement(position: Int): DtoActividad {
        return elements[position]
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    override fun onBindViewHolder(viewHolder: TripActivityViewHolder, pos: Int) {
        viewHolder.bind(elements[pos])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TripActivityViewHolder {
        // Inflated against the parent for correct layout params but not attached; RecyclerView
        // attaches it.
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_activity_trip, viewGroup, false)
        itemView.setOnClickListener(this)

        return TripActivityViewHolder(itemView)
    }

    /**
     * Reloads the stored trip and, for each shown activity (or only those with the given numero),
     * copies the three dates from the stored activity with the same number and redraws that row.
     * Shown activities with no stored match are left unchanged.
     */
    fun updateActivityDates(viaje: String, numero: Int? = null) {
        // Distinguishes a missing file (false) from getByViaje returning null, which decides the
        // analytics event name below.
        var tripfile = true
        val tripFile = try {
            tripBusiness.getByViaje(viaje)
        } catch (fe: FileNotFoundException) {
            tripfile = false
            null
        }
        var elementsLoop = this.elements
        if (numero != null) {
            elementsLoop = elementsLoop.filter { it.numero == numero }
        }
        elementsLoop.forEach { actividad ->
            if (tripFile != null) {
                tripFile.actividades?.find { it.numero == actividad.numero }?.let {
                    actividad.fechaPosicionamiento = it.fechaPosicionamiento
                    actividad.fechaInicio = it.fechaInicio
                    actividad.fechaFin = it.fechaFin

                    // indexOf finds the row of this object in elements so only that card is
                    // rebound.
                    notifyItemChanged((this.elements.indexOf(actividad)))
                }
            }
        }

        // Example: a FileNotFoundException leaves tripfile false and sends TRIPFILE.NOTFOUND; a
        // null return without exception sends TRIP.NOTFOUND, both tagged with the trip key.
        if (tripFile == null) {
            val data = (act.applicationContext as SeseApp).commonAppCenterAttributes()
            data["trip"] = viaje
            Analytics.trackEvent(if (tripfile) "TRIP.NOTFOUND" else "TRIPFILE.NOTFOUND", data)
        }
    }

    /**
     * The ID is just the position, so it follows the slot and not the activity.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class TripActivityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The quoted 'Z' is matched as a literal character, so parsed times are read in the
         * formatter's default time zone.
         */
        private val sdf2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())

        init {
            view.isClickable = true
        }

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        private val llOtId: ConstraintLayout = itemView.findViewById(R.id.llOtId)
        private val txtOtId: TextView = itemView.findViewById(R.id.txtOtId)
        private val txtOtTipo: TextView = itemView.findViewById(R.id.txtOtTipo)
        private val txtRuta: TextView = itemView.findViewById(R.id.txtRuta)
        private val txtDireccion: TextView = itemView.findViewById(R.id.txtDeliveryPoint)
        private val txtFechaPrevista: TextView = itemView.findViewById(R.id.txtFechaPrevista)
        private val lblRuta: TextView = itemView.findViewById(R.id.lblRoute)
        private val lblDeliveryPoint: TextView = itemView.findViewById(R.id.lblPuntoEntrega)
        private val lblFechaPrevista: TextView = itemView.findViewById(R.id.lblFechaPrevista)
        private val llOtherInfo: ConstraintLayout = itemView.findViewById(R.id.llOtherInfo)
        private val ivCmrs: ImageView = itemView.findViewById(R.id.ivCmrs)
        private val ivMore: ImageView = itemView.findViewById(R.id.ivMore)
        private val llArrived: LinearLayout = itemView.findViewById(R.id.llArrived)
        private val llStart: LinearLayout = itemView.findViewById(R.id.llStart)
        private val llEnd: LinearLayout = itemView.findViewById(R.id.llEnd)

        fun bind(element: DtoActividad) {
            // Type code R is pick-up, E is delivery; any other value shows an empty label.
            val actividadTipo = when (element.tipo) {
                "R" -> act.getString(R.string.pick_up)
                "E" -> act.getString(R.string.delivery)
                else -> ""
            }

            // State 1 gives a brown header and 2 a red one; every other value gives green.
            val estado = when (element.estado) {
                1 -> R.drawable.rounded_top_brown
                2 -> R.drawable.rounded_top_red
                else -> R.drawable.rounded_top_green
            }

            llOtId.background = ContextCompat.getDrawable(act, estado)

            if (element.nombrePunto != null) {
                txtOtId.text = HtmlCompat.fromHtml("<b>" + element.nombrePunto + "</b> ", HtmlCompat.FROM_HTML_MODE_LEGACY)
            }

            txtOtTipo.text = actividadTipo
            txtRuta.visibility = View.GONE

            val fecha = act.getString(R.string.expected_date)
            var oldFecha: String? = element.fechaPrevistaStr
            // A null or empty text date falls back to the fechaPrevista value; otherwise the text
            // is parsed with sdf2, and parse throws ParseException when the text does not match
            // that pattern.
            if (oldFecha == null || oldFecha.equals("")) {
                oldFecha = DateFormat.getInstance().format(element.fechaPrevista)
            } else {
                val date = sdf2.parse(element.fechaPrevistaStr)
                oldFecha = if (date != null) DateFormat.getInstance().format(date) else null
            }

            txtFechaPrevista.text = HtmlCompat.fromHtml("<b>$fecha</b> $oldFecha", HtmlCompat.FROM_HTML_MODE_LEGACY)
            txtDireccion.text = HtmlCompat.fromHtml("<b>" + act.getString(R.string.address) + ":</b> " + element.poblacion + " " + element.cp + " " + element.calle, HtmlCompat.FROM_HTML_MODE_LEGACY)

            val mercancias = element.mercancias
            // The documents icon shows only when some goods entry has an eDocIdentifier; a null
            // goods list hides it.
            ivCmrs.visibility = if (mercancias?.any { it.eDocIdentifier != null } == true) View.VISIBLE else View.GONE

            // Each tap builds a fresh dialog, list and adapter for this row's element and stores
            // them in the adapter fields used by the action listener.
            ivMore.setOnClickListener {
                val layoutInflater = act.layoutInflater
                val dialogView = layoutInflater.inflate(R.layout.dialog_trip_actions, null)
                val layoutManager = LinearLayoutManager(act)

                layoutManager.orientation = LinearLayoutManager.VERTICAL
                recycler = dialogView.findViewById(R.id.recyclerViewTripActions)
                recycler.layoutManager = layoutManager
                val actions = updateActionList(element)
                dialogAdapter = TripActivityDialogAdapter(element, actions, act)
                dialogAdapter = TripActivityDialogAdapter(element, actions, act)

                // Acción elegida no diálogo de accións
                val cliClickCheckOut = View.OnClickListener { view ->
                    val action = dialogAdapter.getElement(recycler.getChildAdapterPosition(view))
                    val actividad = dialogAdapter.actividad

                    when (action) {
                        // Botón de detalhe
                        "detail" -> {
                            val intent = Intent(act, TripDetailsActivity::class.java)
                            val b = Bundle()

                            b.putString("viaje", viaje)
                            b.putInt("numero", actividad.numero)
                            intent.putExtras(b)
                            act.startActivity(intent)
                        }
                        // Botón do mapa
                        "map" -> {
                            val lat = actividad.latitud
                            val lng = actividad.longitud


                            // Elvis binds tighter than !=, so null counts as 0.0; coordinates are
                            // rejected only when both are zero or null. Example: lat 0.0 and lng
                            // 3.5 still open navigation.
                            if (lat ?: 0.0 != 0.0 || lng ?: 0.0 != 0.0) {

                                val intentUri: Uri = Uri.parse("google.navigation:q=$lat,$lng")

                                // Limited to the maps app package; when no app resolves the
                                // intent, a dialog says the map app is not installed.
                                val intent = Intent(Intent.ACTION_VIEW, intentUri);
                                intent.setPackage("com.google.android.apps.maps");
                                if (intent.resolveActivity(act.packageManager) != null) {
                                    act.startActivity(intent);
                                } else {
                                    DialogHelpers.showDialog(act, act.getString(R.string.map_not_installed), DialogHelpers.closeDialogListener())
                                }
                            } else {
                                DialogHelpers.showDialog(act, act.getString(R.string.invalid_coordinates), DialogHelpers.closeDialogListener())
                            }
                        }
                        // Botón deshacer
                        "undo" -> {
                            var msgUndo = act.getString(R.string.sure_undo)

                            val builder = android.app.AlertDialog.Builder(act)

                            builder.setMessage(msgUndo)
                                    .setPositiveButton(act.getString(R.string.accept)) { dialog, id ->
                                        act.showLoading()

                                        var exception: Exception? = null
                                        // Picks the furthest step reached to undo: end before
                                        // start before arrival. Example: arrival and start set,
                                        // end null gives Start. With no date, sync still runs but
                                        // nothing is undone.
                                        val changeActivityDateEnum = when {
                                            actividad.fechaFin != null -> ChangeDateActivityEnum.Finish
                                            actividad.fechaInicio != null -> ChangeDateActivityEnum.Start
                                            actividad.fechaPosicionamiento != null -> ChangeDateActivityEnum.Arrive
                                            else -> null
                                        }

                                        // Sincroniza para o mobil teña datos actualizados da web
                                        // Logo desfai a acción
                                        async.execute({
                                            // Runs in the background: first a full server sync so
                                            // local data is current, then the date undo;
                                            // commonCallAsync hands back any exception instead of
                                            // throwing it.
                                            exception = UICoAsync.commonCallAsync {
                                                syncServerBusiness.synchronize(act, true, true)

                                                if (changeActivityDateEnum != null) { // Hai data? Desfacer
                                                    tripBusiness.undoActivityDate(act, viaje, actividad.numero, changeActivityDateEnum)
                                                }
                                            }
                                        }, {
                                            // Runs after the background block: the loader stops
                                            // either way, and the row and progress bar are
                                            // refreshed only on success; an error is turned into a
                                            // message dialog.
                                            act.stopLoading()
                                            if (exception == null) {
                                                // element.numero equals actividad.numero here, since
                                                // the dialog adapter was built from element.
                                                updateActivityDates(viaje, element.numero)
                                                act.inflateProgressBar()
                                            } else {
                                                exception?.let { ex ->
                                                    DialogHelpers.showDialog(act, ScreenHelpers.asyncConnectionManageError(act, ex), DialogHelpers.closeDialogListener())
                                                }
                                            }
                                        })
                                    }
                                    .setNegativeButton(act.getString(R.string.cancel)) { dialog, id ->
                                        DialogHelpers.closeDialogListener()
                                    }

                            builder.show()
                        }
                        // Botón fotografías
                        "photo" -> {
                            // Stores the stage on the activity; the request code 5 identifies this
                            // request in the activity's permission result callback.
                            act.idEtapa = actividad.numero
                            // 5: código da solicitude do permiso de cámara
                            ActivityCompat.requestPermissions(act, arrayOf(Manifest.permission.CAMERA), 5)
                        }
                    }

                    // Every action closes the actions dialog, including after starting another
                    // screen or opening the undo confirmation.
                    alert.dismiss()
                }

                dialogAdapter.setOnClickListener(cliClickCheckOut)
                recycler.adapter = dialogAdapter

                val builder = AlertDialog.Builder(act)

                builder.setView(dialogView)
                // Cancelable, so back or an outside tap closes it without choosing any action.
                builder.setCancelable(true)

                alert = builder.create()
                alert.show()
            }

            //region Botones/txtView LLegar, Iniciar, Parar
            if (element.fechaPosicionamiento != null && element.fechaInicio != null && element.fechaFin != null) {
                llArrived.visibility = View.GONE
                llStart.visibility = View.GONE
                llEnd.visibility = View.GONE
            } else {
                llArrived.visibility = View.VISIBLE
                llStart.visibility = View.VISIBLE
                llEnd.visibility = View.VISIBLE
            }

            when {
                // The first missing date, in arrival, start, end order, is the only enabled
                // control. Example: arrival set and start null enables only Start; all set
                // disables all three.
                element.fechaPosicionamiento == null -> {
                    enableOrDisableCtrl(llArrived, true)
                    enableOrDisableCtrl(llStart, false)
                    enableOrDisableCtrl(llEnd, false)
                }
                element.fechaInicio == null -> {
                    enableOrDisableCtrl(llArrived, false)
                    enableOrDisableCtrl(llStart, true)
                    enableOrDisableCtrl(llEnd, false)
                }
                element.fechaFin == null -> {
                    enableOrDisableCtrl(llArrived, false)
                    enableOrDisableCtrl(llStart, false)
                    enableOrDisableCtrl(llEnd, true)
                }
                else -> {
                    enableOrDisableCtrl(llArrived, false)
                    enableOrDisableCtrl(llStart, false)
                    enableOrDisableCtrl(llEnd, false)
                }
            }


            // All three controls share this logic: if arrival and start are set, end is missing
            // and the activity has form fields, a dynamic form dialog is built instead of
            // advancing directly; otherwise nextStep records the next step.
            llArrived.setOnClickListener {
                if (element.fechaPosicionamiento != null && element.fechaInicio != null && element.fechaFin == null && element.formulario?.any() == true) {
                    BuildDynamicDialog(dtoViaje, element, this@TripActivityAdapter, act, syncInsertServerBusiness).build()
                } else {
                    nextStep(element)
                    // Rebinds this row so the controls reflect whatever dates nextStep copied into
                    // element.
                    notifyItemChanged((elements.indexOf(element)))
                }
            }

            llStart.setOnClickListener {
                if (element.fechaPosicionamiento != null && element.fechaInicio != null && element.fechaFin == null && element.formulario?.any() == true) {
                    BuildDynamicDialog(dtoViaje, element, this@TripActivityAdapter, act, syncInsertServerBusiness).build()
                } else {
                    nextStep(element)
                    // Same rebind after advancing from the start control.
                    notifyItemChanged((elements.indexOf(element)))
                }
            }

            llEnd.setOnClickListener {
                if (element.fechaPosicionamiento != null && element.fechaInicio != null && element.fechaFin == null && element.formulario?.any() == true) {
                    BuildDynamicDialog(dtoViaje, element, this@TripActivityAdapter, act, syncInsertServerBusiness).build()
                } else {
                    nextStep(element)
                    // Same rebind after advancing from the end control.
                    notifyItemChanged((elements.indexOf(element)))
                }
            }
            //endregion
        }
    }
}
