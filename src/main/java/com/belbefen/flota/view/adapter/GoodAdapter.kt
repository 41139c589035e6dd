/*
 * Shows goods grouped under a string key as rows of a RecyclerView, each row with a header and a
 * nested list of packages, and opens a form dialog to add or modify a good. A row is bound by
 * taking the map entry at the row's position in key order; `bind` then fills the header and, when
 * there is something to list, attaches a `PackageAdapter` whose clicks update the goods fragment's
 * shared instance and open its contextual dialog. `crearDialogo` builds the form, prefills it when
 * editing, validates it on accept, sends an Add or Modify request through the hosting
 * `TripDetailsActivity` and finishes that activity. The scan button stores a callback on the
 * activity before launching the scan intent, so a code passed to that callback lands in the key
 * field.
 */
package com.belbefen.flota.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.integration.android.IntentIntegrator
import com.belbefen.flota.R
import com.belbefen.flota.databinding.FormularioAddMercanciasBinding
import com.belbefen.flota.dto.trip.DtoActividad
import com.belbefen.flota.dto.trip.DtoMercancia
import com.belbefen.flota.dto.trip.DtoNuevaMercancia
import com.belbefen.flota.dto.trip.DtoTipoMercancia
import com.belbefen.flota.dto.trip.OperacionMercancia
import com.belbefen.flota.view.IOnBarCodeReaded
import com.belbefen.flota.view.trip.details.TripDetailsActivity
import com.belbefen.flota.view.trip.details.TripDetailsGoodsFragment

/**
 * Each list in `elements` must be non-empty, because `bind` reads `first()` from it; the map's
 * iteration order fixes the row order.
 */
class GoodAdapter(val elements: Map<String?, List<DtoMercancia>>, fragment: TripDetailsGoodsFragment) :
    RecyclerView.Adapter<GoodAdapter.GoodViewHolder>(), View.OnClickListener {

    /**
     * Holds the dialog that `crearDialogo` most recently showed; the accept and cancel buttons
     * dismiss it through this field.
     */
    private lateinit var alert: AlertDialog
    /**
     * Taken from the fragment at construction, so the fragment must be attached then; every other
     * use casts it to `TripDetailsActivity`.
     */
    val ctx: Activity = fragment.requireActivity()
    /**
     * Receives row clicks through `onClick`; while it is null, row clicks do nothing.
     */
    private var listener: View.OnClickListener? = null

    fun setOnClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }

    override fun onClick(view: View) {
        listener?.onClick(view)
    }

    /**
     * Inner so it can read `ctx` and call `crearDialogo`.
     */
    inner class GoodViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val btnAddGood: ImageButton
        private val txtOrder: TextView
        private val txtTitleSupplier: TextView
        private val txtNumberBulk: TextView
        private val rvBulks: RecyclerView

        init {
            view.isClickable = true
            btnAddGood = view.findViewById(R.id.btnAddGood)
            // Adding goods is offered only when the activity's current `actividad` has type "R"; a
            // null good opens the form in add mode.
            if ((ctx as TripDetailsActivity).actividad.tipo != "R")
                btnAddGood.visibility = View.GONE
            btnAddGood.setOnClickListener {
                crearDialogo(view, null)
            }
            txtOrder = view.findViewById(R.id.txtOrder)
            txtTitleSupplier = view.findViewById(R.id.txtSupplier)
            txtNumberBulk = view.findViewById(R.id.txtNumberBulk)
            rvBulks = view.findViewById(R.id.rvBulks)

            // The nested package list is vertical, with a divider between items.
            val manager = LinearLayoutManager(ctx)
            manager.orientation = LinearLayoutManager.VERTICAL
            rvBulks.addItemDecoration(
                DividerItemDecoration(
                    ctx,
                    DividerItemDecoration.VERTICAL
                )
            )
            rvBulks.layoutManager = manager
            view.background =
                ContextCompat.getDrawable(ctx, R.drawable.selector_item_recycler)
        }

        /**
         * Fills the header from the first good and the count from the list size. The nested list
         * is shown for two or more goods, or for a single good with a non-empty `albaran`; for
         * example, one good whose `albaran` is "" gets no nested list.
         */
        fun bind(element: List<DtoMercancia>) {
            txtTitleSupplier.text = element.first().nombreCliente
            txtOrder.text = element.first().idPedido
            txtNumberBulk.text = element.size.toString()
            if (element.size > 1 || (element.size == 1 && element.single().albaran != null && element.single().albaran != "")) {
                val adapter = PackageAdapter(element, ctx)
                rvBulks.adapter = adapter
                adapter.setOnClickListener {
                    // Maps the clicked child view back to its package through its adapter
                    // position.
                    val elements = adapter.getElement(rvBulks.getChildAdapterPosition(it))
                    // Stores the selection on the shared fragment instance before
                    // `inflateContextualDialog` runs.
                    TripDetailsGoodsFragment.getInstance().lastSelectedAlbaran = elements.albaran
                    TripDetailsGoodsFragment.getInstance().defaultItemSelected = 1
                    TripDetailsGoodsFragment.getInstance().inflateContextualDialog(it, elements)
                }
            } else {
                // Holders are reused, so the adapter is cleared to keep a previous row's packages
                // from showing here.
                rvBulks.adapter = null
            }
        }
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    override fun onBindViewHolder(viewHolder: GoodViewHolder, pos: Int) {
        // The position indexes the map's keys in iteration order: with keys ["A", "B"], position 1
        // binds the list under "B".
        val key = elements.keys.toTypedArray()[pos]
        val i = elements[key]
        viewHolder.bind(i!!)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): GoodViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_good, viewGroup, false)
        // The adapter itself handles row clicks and passes them to `listener`.
        view.setOnClickListener(this)
        return GoodViewHolder(view)
    }

    override fun getItemId(position: Int): Long {
        // The id is the position itself: row 3 has id 3.
        return position.toLong()
    }

    /**
     * A null `mercancia` means adding a good with a chosen destination; otherwise the form is
     * prefilled from it and the destination controls are hidden.
     */
    fun crearDialogo(view: View, mercancia: DtoNuevaMercancia?) {
        var dtoMercancia: DtoMercancia? = null
        var dtoNuevaMercancia: DtoNuevaMercancia? = null
        // Destinations are the trip's activities of type "E".
        val actividad = (ctx as TripDetailsActivity).viaje.actividades.filter { p -> p.tipo == "E" }

        val arrayDestinationAdapter =
            object : ArrayAdapter<DtoActividad>(
                ctx,
                android.R.layout.simple_spinner_item,
                actividad
            ) {
                var inflater: LayoutInflater = ctx.layoutInflater

                override fun getView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    // Filters the trip's activities again on each call and shows that
                    // destination's `poblacion` text.
                    val dto = (ctx as TripDetailsActivity).viaje.actividades.filter { p -> p.tipo == "E" }[position]
                    val view = convertView
                        ?: inflater.inflate(android.R.layout.simple_spinner_dropdown_item, null)
                    val txtDescription = view.findViewById<TextView>(android.R.id.text1)
                    txtDescription.text = dto.poblacion
                    return view
                }

                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val dto = (ctx as TripDetailsActivity).viaje.actividades.filter { p -> p.tipo == "E" }[position]
                    val view = convertView
                        ?: inflater.inflate(android.R.layout.simple_list_item_1, null)
                    val txtDescription = view.findViewById<TextView>(android.R.id.text1)
                    txtDescription.text = dto.poblacion
                    return view
                }
            }

        val binding =
            FormularioAddMercanciasBinding.inflate((ctx as TripDetailsActivity).layoutInflater)
        val v = binding.root
        binding.spnDestinations.visibility = View.VISIBLE
        binding.lblDestination.visibility = View.VISIBLE
        binding.btnScanCode2.setOnClickListener {
            (ctx as TripDetailsActivity).barCodeEvent = object : IOnBarCodeReaded {
                override fun codeReaded(code: String) {
                    binding.txtClave.setText(code, TextView.BufferType.EDITABLE)
                }

            }
            launchCodeScanning()
        }
        if (mercancia == null) {
            binding.spnDestinations.adapter = arrayDestinationAdapter
        } else {
            binding.spnDestinations.visibility = View.GONE
            binding.lblDestination.visibility = View.GONE

            // Missing values in the edited good show as empty fields.
            binding.txtClave.setText(
                mercancia.mercancia?.albaran ?: "",
                TextView.BufferType.EDITABLE
            )
            binding.txtValue.setText(
                mercancia.mercancia?.volumen?.toString() ?: "",
                TextView.BufferType.EDITABLE
            )
            binding.txtPeso.setText(
                mercancia.mercancia?.pesoBruto?.toString() ?: "",
                TextView.BufferType.EDITABLE
            )
            binding.txtCantidad.setText(
                mercancia.mercancia?.elementos?.toString() ?: "",
                TextView.BufferType.EDITABLE
            )
        }

        val linearLayoutManager = LinearLayoutManager(ctx)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        val alertDialog = AlertDialog.Builder(ctx)
        alertDialog.setView(v)
        // The dialog cannot be cancelled from outside; only its two buttons close it.
        alertDialog.setCancelable(false)
        alert = alertDialog.create()
        alert.show()
        binding.btnAceptarNuevaMercancia.setOnClickListener {
            // The key field must be non-empty and, when adding, a destination must be selected; if
            // either fails, the dialog stays open.
            var isValid = true
            binding.txtClave.error = null
            if (binding.txtClave.text.isNullOrEmpty()) {
                isValid = false
                binding.txtClave.error = ctx.getString(R.string.invalid_field)
            }
            val mercanciaDto = DtoMercancia()
            mercanciaDto.albaran = binding.txtClave.text.toString()
            // An empty field becomes null, and any other text is parsed: volume "12.5" becomes
            // 12.5; weight and quantity are parsed as integers.
            mercanciaDto.volumen = binding.txtValue.text?.toString()?.let { if (it != "") it.toDouble() else null }
            mercanciaDto.pesoBruto = binding.txtPeso.text?.toString()?.let { if (it != "") it.toInt() else null }
            mercanciaDto.elementos = binding.txtCantidad.text?.toString()?.let { if (it != "") it.toInt() else null }
            dtoMercancia = mercanciaDto

            val nuevaMercancia = DtoNuevaMercancia()
            // The trip id is split on "-": for "12-345", `ide` is 12 and `idOt` is 345.
            nuevaMercancia.idOt = (ctx as TripDetailsActivity).viaje.viaje.split("-")[1].toInt()
            nuevaMercancia.ide = (ctx as TripDetailsActivity).viaje.viaje.split("-")[0].toInt()
            // When adding, `albaranOriginal` is empty; when editing, it comes from the good being
            // edited.
            nuevaMercancia.albaranOriginal = mercancia?.albaranOriginal ?: ""
            nuevaMercancia.mercancia = dtoMercancia
            nuevaMercancia.numEntrega = (ctx as TripDetailsActivity).actividad.numero
            // Only a new good needs the destination chosen in the spinner
            if (mercancia == null) {
                val destino = binding.spnDestinations.selectedItem as DtoActividad?
                if (destino == null) isValid = false
                else nuevaMercancia.numRecogida = destino.numero as Int
            }
            dtoNuevaMercancia = nuevaMercancia
            if (isValid) {
                // Wraps the good as Add when new and as Modify when edited, sends it, closes the
                // dialog and finishes the hosting activity.
                val tipoMercancia = DtoTipoMercancia()
                tipoMercancia.setMercancia(dtoNuevaMercancia)
                tipoMercancia.tipo =
                    if (mercancia == null) OperacionMercancia.Add else OperacionMercancia.Modify
                (ctx as TripDetailsActivity).synInsertServerBusiness.mercancia(tipoMercancia)
                alert.dismiss()

                ctx.finish()

            }
        }
        // Sets the spinner's dropdown layout resource; `getDropDownView` above inflates its own
        // layout when no view is reused.
        arrayDestinationAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        binding.btnCancelarNuevaMercancia.setOnClickListener { alert.dismiss() }
    }

    /**
     * Asks for Data Matrix, every one-dimensional type and QR, and launches the intent through the
     * activity's `qrScanResult` launcher; any exception is printed and ignored, so the form stays
     * open.
     */
    private fun launchCodeScanning() {
        try {
            val integrator = IntentIntegrator(ctx)
            val formats: MutableList<String> = ArrayList<String>()
            formats.add("DATA_MATRIX")
            formats.addAll(IntentIntegrator.ONE_D_CODE_TYPES)
            formats.add("QR_CODE")
            integrator.setDesiredBarcodeFormats(formats)
            val scanIntent = integrator.createScanIntent()
            (ctx as TripDetailsActivity).qrScanResult.launch(scanIntent)
        } catch (e: Exception) {
            println(e)
        }
    }
}
