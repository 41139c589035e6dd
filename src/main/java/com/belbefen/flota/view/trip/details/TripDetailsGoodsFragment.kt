/*
 * Lists an activity's goods grouped by order and, when a good is tapped, opens a dialog of actions
 * for it. onCreate takes the activity data from saved state or from the host TripDetailsActivity,
 * and onSaveInstanceState writes it back under the same key. The dialog rows report taps to
 * manageEvent, which reads the tapped label and then does one of four things: ask for the camera
 * permission, open the goods adapter's edit dialog, confirm and send a delete through the host's
 * sync business, or start TripDetailsMoreInfoActivity. The dialog is kept in alert so that
 * manageEvent can close it once it has handled the tap.
 */
package com.belbefen.flota.view.trip.details

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belbefen.flota.R
import com.belbefen.flota.business.IParamsBusiness
import com.belbefen.flota.databinding.FragmentGoodsBinding
import com.belbefen.flota.dto.trip.DtoActividad
import com.belbefen.flota.dto.trip.DtoMercancia
import com.belbefen.flota.dto.trip.DtoNuevaMercancia
import com.belbefen.flota.dto.trip.DtoTipoMercancia
import com.belbefen.flota.dto.trip.OperacionMercancia
import com.belbefen.flota.view.adapter.DetailTripActivityDialogAdapter
import com.belbefen.flota.view.adapter.GoodAdapter
import com.belbefen.flota.view.adapter.IDetailTripCallBack
import com.midanex.commonlib.ui.DialogHelpers

import org.koin.android.ext.android.inject

class TripDetailsGoodsFragment : Fragment() {

    companion object {
        private var instance: TripDetailsGoodsFragment? = null
        /**
         * Every call returns the same object until it is destroyed, so values in its fields carry
         * over between uses.
         */
        fun getInstance(): TripDetailsGoodsFragment {
            if (instance == null) {
                instance = TripDetailsGoodsFragment()
            }
            return instance!!
        }
    }

    internal var defaultItemSelected: Int? = null
    internal var lastSelectedIdPedido: String? = null
    internal var lastSelectedAlbaran: String? = null
    private lateinit var actividad: DtoActividad
    private var _binding: FragmentGoodsBinding? = null
    private lateinit var adapter: GoodAdapter
    private lateinit var recycler: RecyclerView
    private lateinit var alert: AlertDialog
    private lateinit var opciones: MutableList<String>
    lateinit var dialogAdapter: DetailTripActivityDialogAdapter
    private val paramBusiness: IParamsBusiness by inject()

    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is used first, so a recreated fragment keeps the data it held. On a fresh
        // start the host must be a TripDetailsActivity, or the cast throws.
        actividad = savedInstanceState?.let {
            savedInstanceState.getSerializable("actividad") as DtoActividad
        } ?: run {
            (activity as TripDetailsActivity).actividad
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentGoodsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When mercancias is null, no adapter is built and the list stays empty.
        actividad.mercancias?.apply {
            // Goods are keyed by order id. For example, goods with idPedido A, A and B become a
            // map with two entries, A holding two goods and B holding one.
            val goods = groupBy { it.idPedido }
            adapter = GoodAdapter(goods, this@TripDetailsGoodsFragment)
            binding.rvGoods.adapter = adapter
            adapter.setOnClickListener {
                defaultItemSelected = 10
                // The action dialog opens only when the activity has exactly one good, and it is
                // given that good.
                if (actividad.mercancias != null
                    && actividad.mercancias!!.size == 1
                ) {
                    inflateContextualDialog(
                        it!!,
                        if (actividad.mercancias == null) null else actividad.mercancias!!.first()
                    )
                }
            }
        }

    }

    /**
     * The options depend on the good. "take photo" always comes first and "more details" always
     * comes last. "update" and "delete" are added only for an activity of tipo "R" whose good has
     * a non-empty albaran. For tipo "R" with albaran "X" that gives four rows; in every other case
     * there are two.
     */
    fun inflateContextualDialog(it: View, mercancia: DtoMercancia? = null) {
        val viewModal = layoutInflater.inflate(R.layout.dialog_trip_actions, null);
        val llm = LinearLayoutManager(it.context)
        llm.orientation = LinearLayoutManager.VERTICAL
        recycler = viewModal.findViewById(R.id.recyclerViewTripActions)
        recycler.layoutManager = llm
        opciones = ArrayList()

        opciones.add(requireContext().getString(R.string.take_photo))
        if (mercancia?.albaran != null && mercancia.albaran != "") {
            if (actividad.tipo == "R") {
                opciones.add(requireContext().getString(R.string.update))
                opciones.add(requireContext().getString(R.string.delete))
            }
        }
        opciones.add(requireContext().getString(R.string.more_details))


        // manageEvent is a property set when the fragment is constructed, so it already exists by
        // the time this dialog is built.
        dialogAdapter =
            DetailTripActivityDialogAdapter(actividad, opciones, it.context, manageEvent, mercancia)
        // Records the order id of the last good in the activity, not of the good that was tapped.
        lastSelectedIdPedido = actividad.mercancias?.last()?.idPedido
        dialogAdapter.setOnClickListener {
        }
        recycler.adapter = dialogAdapter
        val builder = AlertDialog.Builder(it.context)
        builder.setView(viewModal)
        builder.setCancelable(true)
        // Kept in a field so that manageEvent can dismiss this dialog after handling a row.
        alert = builder.create()
        alert.show();

    }

    private val manageEvent = object : IDetailTripCallBack {
        override fun selectedElement(view: View?, mercancia: DtoMercancia?) {
            view?.apply {
                // The row's label is found from its position in the recycler and then compared
                // with the string resources, so each branch matches only while those translated
                // texts are distinct.
                val element = dialogAdapter.getElement(recycler.getChildAdapterPosition(view))
                if (element == requireContext().getString(R.string.take_photo)) {
                    // Request code 5 identifies the camera permission request
                    ActivityCompat.requestPermissions(
                        requireActivity(), arrayOf(android.Manifest.permission.CAMERA),
                        5
                    )
                } else {
                    if (element == requireContext().getString(R.string.update)) {
                        val viajeAux = (this@TripDetailsGoodsFragment.activity!!
                                as TripDetailsActivity).viaje
                        // The trip id is split on "-", with the first part as ide and the second
                        // as idOt. For example, "12-34" gives ide 12 and idOt 34. A part that is
                        // not a number makes toInt throw NumberFormatException.
                        val auxSepa = viajeAux.viaje.split("-")

                        val merc = DtoNuevaMercancia()
                        merc.ide = auxSepa[0].toInt()
                        merc.idOt = auxSepa[1].toInt()
                        // With no albaran, the original albaran becomes an empty string.
                        merc.albaranOriginal = mercancia?.albaran ?: ""
                        merc.numEntrega =
                            (this@TripDetailsGoodsFragment.activity!! as TripDetailsActivity)
                                .actividad.numero
                        merc.mercancia = mercancia
                        // Editing continues in the goods adapter's own dialog, using the prepared
                        // record.
                        adapter.crearDialogo(view, merc)
                    } else if (element == requireContext().getString(R.string.delete)) {
                        val builder = android.app.AlertDialog.Builder(requireContext())
                        builder.setMessage(getString(R.string.sure))
                            .setPositiveButton(
                                getString(R.string.yes)
                            ) { _, _ ->
                                val viajeAux = (this@TripDetailsGoodsFragment.activity!!
                                        as TripDetailsActivity).viaje
                                val auxSepa = viajeAux.viaje.split("-")
                                val merc = DtoTipoMercancia()
                                // A delete wraps the same trip and delivery fields in a
                                // DtoTipoMercancia tagged Delete and passes it to the host's
                                // synInsertServerBusiness.
                                merc.tipo = OperacionMercancia.Delete
                                val mercancia2 = DtoNuevaMercancia()
                                mercancia2.ide = auxSepa[0].toInt()
                                mercancia2.idOt = auxSepa[1].toInt()
                                mercancia2.numEntrega =
                                    (this@TripDetailsGoodsFragment.activity!! as TripDetailsActivity)
                                        .actividad.numero
                                mercancia2.mercancia = mercancia
                                merc.setMercancia(mercancia2)
                                (this@TripDetailsGoodsFragment.activity as TripDetailsActivity)
                                    .synInsertServerBusiness.mercancia(merc)
                                DialogHelpers.closeDialogListener()
                            }
                            .setNegativeButton(
                                getString(R.string.no)
                            ) { _, _ ->
                                DialogHelpers.closeDialogListener()
                            }
                        builder.show()
                    } else if (element == requireContext().getString(R.string.more_details)) {
                        // The extra info is stored under the target activity's simple class name
                        // before that activity starts. A missing name or missing info is stored as
                        // an empty string.
                        paramBusiness.setParams(
                            TripDetailsMoreInfoActivity::class.simpleName ?: "",
                            mercancia?.additionalInfo ?: ""
                        )
                        startActivity(
                            Intent(
                                requireActivity(),
                                TripDetailsMoreInfoActivity::class.java
                            )
                        )
                    }
                }
            }
            // Runs for every tap, including a null view, so the action dialog always closes.
            alert.dismiss();
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the instance currently held by getInstance clears the reference, so destroying an
        // older object does not drop a newer one.
        if (instance === this) {
            instance = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key that onCreate reads back.
        outState.putSerializable("actividad", actividad)
    }
}
