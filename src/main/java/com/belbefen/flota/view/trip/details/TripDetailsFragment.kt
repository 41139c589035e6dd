/*
 * Shows the details of one trip activity (a DtoActividad). The activity is taken from the host
 * TripDetailsActivity on first creation and from the saved-state bundle after recreation.
 * onViewCreated turns status codes and type letters into localized strings and fills the text
 * views. Each date goes through formatStrDates, which prefers the string form of the date and
 * otherwise uses its Date form. The binding exists only between onCreateView and onDestroyView.
 */
package com.belbefen.flota.view.trip.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.belbefen.flota.R
import com.belbefen.flota.databinding.FragmentDetailsBinding
import com.belbefen.flota.dto.trip.DtoActividad
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty

class TripDetailsFragment : Fragment() {
    private var _binding: FragmentDetailsBinding? = null
    /**
     * Non-null accessor that throws if used outside the onCreateView to onDestroyView window.
     */
    private val binding get() = _binding!!

    /**
     * The quoted 'Z' is matched as literal text, not read as a zone, so parsed times use the
     * device's default time zone.
     */
    private val sdf2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
    private lateinit var actividad : DtoActividad

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On first creation the host must be a TripDetailsActivity, or the cast throws; after
        // recreation the value comes from the key written in onSaveInstanceState.
        actividad = if (savedInstanceState == null)
            (activity as TripDetailsActivity).actividad
        else
            savedInstanceState.getSerializable("actividad") as DtoActividad
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentDetailsBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Status codes other than 1, 2 and 3 leave this empty, so the title then shows an empty
        // segment between its dashes.
        var estadoActiv = ""
        when (actividad.estado) {
            1 -> estadoActiv = resources.getString(R.string.current)
            2 -> estadoActiv = resources.getString(R.string.pending)
            3 -> estadoActiv = resources.getString(R.string.ended)
        }
        var tipoActiv = ""
        when (actividad.tipo) {
            "R" -> tipoActiv = resources.getString(R.string.pick_up)
            "E" -> tipoActiv = resources.getString(R.string.delivery)
        }
        // For estado 2 and tipo "E", the title is a bold path label, then the town, the pending
        // string and the delivery string, joined by " - ".
        binding.contentTrip.txtTitleDetails.text = HtmlCompat.fromHtml("<b>" + getString(R.string.path) + ":</b>" + " " + actividad.poblacion + " - " + estadoActiv + " - " + tipoActiv, HtmlCompat.FROM_HTML_MODE_LEGACY)

        binding.contentTrip.txtNumero.text = actividad.numero.toString()
        formatStrDates(binding.contentTrip.txtFechaPrevista, actividad::fechaPrevista, actividad::fechaPrevistaStr)
        formatStrDates(binding.contentTrip.txtFechaPosicionamiento, actividad::fechaPosicionamiento, actividad::fechaPosicionamientoStr)
        formatStrDates(binding.contentTrip.txtFechaInicio, actividad::fechaInicio, actividad::fechaInicioStr)
        formatStrDates(binding.contentTrip.txtFechaFin, actividad::fechaFin, actividad::fechaFinStr)
        formatStrDates(binding.contentTrip.txtFechaInicioVentana, actividad::fechaInicioVentana, actividad::fechaInicioVentanaStr)
        formatStrDates(binding.contentTrip.txtFechaFinVentana, actividad::fechaFinVentana, actividad::fechaFinVentanaStr)
        // Uses the slot of the first goods entry; a null or empty list leaves the field blank.
        binding.contentTrip.txtCodigoVentana.text = actividad.mercancias?.firstOrNull()?.slot
        binding.contentTrip.txtNombrePunto.text = actividad.nombrePunto
        binding.contentTrip.txtPais.text = actividad.pais
        binding.contentTrip.txtProvincia.text = actividad.provincia
        binding.contentTrip.txtDireccion.text = actividad.calle
        binding.contentTrip.txtCodigoPostal.text = actividad.cp
        binding.contentTrip.txtAlias.text = actividad.aliasDireccion
        // A null coordinate gives null text, so the view shows nothing.
        binding.contentTrip.txtLatitud.text = actividad.latitud?.toString()
        binding.contentTrip.txtLongitud.text = actividad.longitud?.toString()
        binding.contentTrip.txtObservaciones.text = actividad.observaciones?.firstOrNull()
    }

    // Shows the string date when present, otherwise falls back to the Date value
    private fun formatStrDates(text : TextView, dateField : KProperty<Date?>, strField : KMutableProperty<String?>) {
        // The references are bound to actividad, so call() with no arguments reads the current
        // value. A null or empty string falls back to the Date field; either path is shown in the
        // default locale's DateFormat.getInstance() format, or as "" when no date is available.
        val str = strField.call()
        text.text = when {
            str != null &&
                    str != "" -> sdf2.parse(str)?.let { DateFormat.getInstance().format(it) } ?: ""
            else -> dateField.call()?.let { DateFormat.getInstance().format(it) } ?: ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment holds no views after they are destroyed.
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key that onCreate reads back after recreation.
        outState.putSerializable("actividad", actividad)
    }

    companion object {
        /**
         * Kept across calls, so every getInstance call after the first returns this same fragment
         * object.
         */
        private var instance: TripDetailsFragment? = null

        fun getInstance(): TripDetailsFragment {
            if (instance == null) {
                instance = TripDetailsFragment()
            }
            return instance as TripDetailsFragment
        }
    }
}
