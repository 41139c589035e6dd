/*
 * Shows the driver's trips, filtered by the status tab, and starts the trailer-hook flow. On first
 * open, or on pull-to-refresh, it syncs with the server before listing. Tapping a trip opens
 * either the trip screen or the pre-trip checklist, and the result refreshes the list. The hook
 * flow gets a plate either typed in a dialog or scanned. check() then looks up hookable candidates
 * near the last location and lists them, and the chosen one is stored through paramBusiness before
 * PreviewHookActivity starts. manageEvent needs recycler, dialogAdapter and alert, which
 * inflateContextualDialog assigns first.
 */
package com.belbefen.flota.view.trip

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.integration.android.IntentIntegrator
import com.belbefen.flota.R
import com.belbefen.flota.business.IParamsBusiness
import com.belbefen.flota.databinding.ActivityViajesBinding
import com.belbefen.flota.dto.api.DtoEngancheDisponible
import com.belbefen.flota.dto.trip.DtoActividad
import com.belbefen.flota.view.BaseToolbarActivity
import com.belbefen.flota.view.adapter.TripActivityDialogAdapter
import com.belbefen.flota.view.adapter.TripAdapter
import com.belbefen.flota.view.trip.assignorder.AssignOrderActivity
import com.belbefen.flota.view.trip.previewhook.PreviewHookActivity
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.utils.GeoUtils
import com.midanex.commonlib.utils.ParseResponse
import org.koin.android.ext.android.inject
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt

class ViajesActivity() : BaseToolbarActivity() {
    /**
     * Launchers are registered in onCreate before any start. The scanner result feeds check(), and
     * the trip-screen result decides whether to rebuild the list or show a snackbar.
     */
    private lateinit var qrHookActivityResult: ActivityResultLauncher<Intent>
    private lateinit var detailTripResult: ActivityResultLauncher<Intent>

    private lateinit var bottomNavigation: BottomNavigationView
    /**
     * Plate used by check(); it is assigned by the typed-plate dialog or by a scan just before
     * each check() call.
     */
    private lateinit var matricula: String
    private lateinit var dialogAdapter: TripActivityDialogAdapter
    /**
     * Tab filter passed to getAllByStatus: 1 current, 2 pending, 3 finished, as set by the bottom
     * navigation. It is saved and restored across recreation.
     */
    private var status = 1
    private lateinit var binding: ActivityViajesBinding
    private val opciones = mutableListOf<String>()
    /**
     * Maps the tapped row of the action dialog to its option string. "hook" opens a typed-plate
     * dialog and "hook_qr" starts the scanner. The action dialog is dismissed whatever row was
     * tapped.
     */
    private val manageEvent = View.OnClickListener {
        when (dialogAdapter.getElement(recycler.getChildAdapterPosition(it))) {
            "hook" -> {
                val dialog: android.app.AlertDialog
                val builder: android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(this)
                val dialogLayout: View = layoutInflater.inflate(R.layout.dialog_one_line, null)
                builder.setView(dialogLayout)
                dialog = builder.show()
                dialogLayout.findViewById<TextView>(R.id.lblTitle).text =
                    getString(R.string.trailer_plate)
                dialogLayout.findViewById<Button>(R.id.btnAccept).setOnClickListener { _ ->

                    val item = dialogLayout.findViewById<TextView>(R.id.txtTitle)
                    // Trimming every char <= ' ' removes spaces and control characters, so "   "
                    // counts as empty. That case shows the error and keeps the dialog open.
                    if (item.text.toString().trim { c -> c <= ' ' } == "") {
                        item.error = getString(R.string.mandatoryfield)
                        return@setOnClickListener
                    }
                    item.error = null
                    dialog.dismiss()
                    // The text is stored as entered, without the trim used in the emptiness test.
                    matricula = item.text.toString()
                    check()
                }
                dialogLayout.findViewById<Button>(R.id.btnCancel).setOnClickListener {
                    dialog.dismiss()
                }
            }
            "hook_qr" -> {
                launchCodeScanning()
            }
        }
        alert.dismiss()
    }

    /**
     * Each tab sets status and rebuilds the list, and returning true marks the tab selected. Any
     * other id returns false, leaving the selection unchanged.
     */
    private val mOnNavigationItemSelectedListener = NavigationBarView.OnItemSelectedListener { item ->
        when(item.itemId){
            R.id.navigation_current->{
                status = 1
                initAdapter()
                return@OnItemSelectedListener true
            }
            R.id.navigation_pending->{
                status = 2
                initAdapter()
                return@OnItemSelectedListener true
            }
            R.id.navigation_finish->{
                status = 3
                initAdapter()
                return@OnItemSelectedListener true
            }
        }
        return@OnItemSelectedListener false
    }
    /**
     * Formats candidate load dates in the hook dialog using the device locale.
     */
    val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViajesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Lets refresh() and check() show and hide this progress bar.
        controlLoading = binding.pbLoading
        manageToolbar()
        qrHookActivityResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            matricula = result?.data?.getStringExtra("SCAN_RESULT") ?: return@registerForActivityResult
            check()
        }
        detailTripResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == 0) {
                initAdapter()
            } else {
                if (result.data?.getStringExtra("action") == "UNHOOOK_ACTION")
                    Snackbar.make(
                        binding.coordinator,
                        R.string.correct_unhook,
                        Snackbar.LENGTH_LONG
                    ).show()
            }
        }
        // firstTimeTrips 0 means no successful sync yet, so a full refresh runs with the spinner.
        // Otherwise the local trips are shown at once. refresh() and check() set it to 1 on
        // success.
        if (applicationBusiness.firstTimeTrips == 0) refresh(true)
        else initAdapter()
        binding.svItems.setOnRefreshListener {
            refresh(false)
        }
        // These strings are what manageEvent matches, in this row order: scan first, then typed
        // plate.
        opciones.add("hook_qr")
        opciones.add("hook")
        binding.btnHook.setOnClickListener {
            inflateContextualDialog(it)
        }

        bottomNavigation = findViewById(R.id.navigation2)
        bottomNavigation.setOnItemSelectedListener(mOnNavigationItemSelectedListener)
    }

    /**
     * The first block runs synchronize and then tripBusiness.refresh through coAsync; the second
     * runs afterwards. Because exceptions cannot cross between the blocks, the failure is kept in
     * ex. Loading and refresh indicators are hidden either way. Only success marks the first sync
     * done and rebuilds the list.
     */
    private fun refresh(withProgress : Boolean){
        var ex: Exception? = null
        if(withProgress)    controlLoading?.visibility = View.VISIBLE
        coAsync.execute({
            try {
                syncServerBusiness.synchronize(this, true)
                tripBusiness.refresh(this)
            } catch (e: Exception) {
                ex = e
            }
        }, {
            controlLoading?.visibility = View.GONE
            binding.svItems.isRefreshing = false
            binding.svItems.isRefreshing = false
            if (ex == null) {
                applicationBusiness.firstTimeTrips = 1
                initAdapter()
            }
            ex?.let {
                genericErrorManagement(it, false)
            }
        })
    }

    // Looks up the trailers that can be hooked near the last known position
    private fun check() {
        var ex: Exception? = null
        lateinit var candidatesHook: Array<DtoEngancheDisponible>
        controlLoading?.visibility = View.VISIBLE
        // Location is read before the background work. A null position becomes an exception
        // carrying the no_location text, which is reported through genericErrorManagement.
        val location = GeoUtils.getLastPosition(this)
        coAsync.execute({
            try {
                if (location == null) {
                    throw Exception(getString(R.string.no_location))
                }
                candidatesHook = tripBusiness.candidateHook(
                    location.latitude,
                    location.longitude,
                    matricula
                )
            } catch (e: Exception) {
                ex = e
            }
        }, {
            if (ex == null) {
                controlLoading?.visibility = View.GONE
                binding.svItems.isRefreshing = false
                applicationBusiness.firstTimeTrips = 1
                initAdapter()
                // candidatesHook is only read when ex is null, that is, once the assignment above
                // has run.
                showHookDialog(candidatesHook)
            }

            ex?.let {
                genericErrorManagement(it, false)
            }
        })
    }


    /**
     * Builds a new TripAdapter on each call from local trips of the current status, sorted newest
     * first by dateSorted, and attaches the tap handler.
     */
    private fun initAdapter() {
        val adapter =
            TripAdapter(
                tripBusiness.getAllByStatus(status).sortedByDescending { it.dateSorted },
                this,
                paramBusiness
            )

        binding.gridTrip.setAdapter(adapter)

        adapter.setOnClickListener {
            val data = adapter.getElement(binding.gridTrip.getChildAdapterPosition(it))
            // A trip with no activities cannot be opened; a dialog explains it instead.
            if (!data.actividades.any()) {
                DialogHelpers.showDialog(
                    this,
                    getString(R.string.ot_not_valid),
                    DialogHelpers.closeDialogListener()
                )
                return@setOnClickListener
            }

            // When the checklist is filled the trip screen opens; any other result, null included,
            // opens the checklist.
            val intent =
                Intent(
                    this, if (tripBusiness.checkIfTripChecklistFilled(data) == true)
                        ViajeActivity::class.java
                    else BeforeTripCheckListActivity::class.java
                )
            val b = Bundle()
            b.putString("viaje", data.viaje)
            intent.putExtras(b)
            // Launched through detailTripResult so that returning can rebuild the list.
            detailTripResult.launch(intent)
        }
    }

    /**
     * Restores the saved tab, defaulting to 1, and rebuilds the list for it.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        status = savedInstanceState.getInt("status", 1)
        initAdapter()
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("status", status)
    }

    /**
     * Accepts Data Matrix, every 1D type and QR. Any failure is only printed, and no scan starts.
     */
    private fun launchCodeScanning() {
        try {
            val intentIntegrator = IntentIntegrator(this)
            val codes = arrayListOf<String>()
            codes.add("DATA_MATRIX")
            codes.addAll(IntentIntegrator.ONE_D_CODE_TYPES)
            codes.add("QR_CODE")
            intentIntegrator.setDesiredBarcodeFormats(codes)
            val intent = intentIntegrator.createScanIntent()
            qrHookActivityResult.launch(intent)
        } catch (e: Exception) {
            println(e)
        }
    }


    /**
     * The menu is inflated only outside agency mode. Optional icons are forced visible when the
     * menu is a MenuBuilder. It always returns true.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!applicationBusiness.agencyMode) {
            menuInflater.inflate(R.menu.menu_viajes_opt, menu)
            if (menu is MenuBuilder) {
                (menu as MenuBuilder).setOptionalIconsVisible(true)
            }
        }


        return true
    }

    /**
     * With no candidates, a "hooking not possible" dialog is shown. Otherwise each candidate is
     * listed in three lines and the tapped one goes on to the preview.
     */
    private fun showHookDialog(candidatesHook: Array<DtoEngancheDisponible>) {
        if(candidatesHook.isEmpty()){
            DialogHelpers.showDialog(
                this,
                getString(R.string.hooking_not_possible),
                DialogHelpers.closeDialogListener()
            )
            return
        }
        val adapter =  object : ArrayAdapter<DtoEngancheDisponible>(
            this@ViajesActivity,
            android.R.layout.simple_spinner_item, candidatesHook.toList()
        ) {
            var inflater: LayoutInflater =
                this@ViajesActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

                return paintView(position, convertView)
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

                return paintView(position, convertView)
            }

            fun paintView(position: Int, convertView: View?): View {

                val item = candidatesHook[position]

                // Reuses the recycled row when given and inflates three_lines otherwise.
                val myView =
                    convertView ?: inflater.inflate(R.layout.three_lines, null)


                val text1 = myView.findViewById<View>(R.id.text1) as TextView
                val text2 = myView.findViewById<View>(R.id.text2) as TextView
                val text3 = myView.findViewById<View>(R.id.text3) as TextView
                // The route name is shown when present; otherwise the fallback is "origen -
                // destino".
                text1.text = item.ruta ?: "${item.origen} - ${item.destino}"

                // Example: no load date and kms 12.6 gives "-  (13  kms)", since roundToInt rounds
                // to nearest.
                text2.text = "${item.fechaCarga?.let { sdf.format(it) } ?: "-"}" +
                        "  (${item.kms.roundToInt()}  kms)"

                // Client names are joined with the default ", " separator.
                text3.text = item.clientes.joinToString()


                return myView
            }
        }


        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        android.app.AlertDialog.Builder(this).setAdapter(adapter,
            DialogInterface.OnClickListener { _, which ->
                Log.e("","")

                // which indexes candidatesHook directly, because the adapter was built from the
                // same array in the same order.
                val item = candidatesHook.get(which)
                val intent =
                    Intent(this, PreviewHookActivity::class.java)
                // The chosen candidate is serialized to JSON and stored under this class's simple
                // name. PreviewHookActivity is then started with no extras.
                paramBusiness.setParams(this.javaClass.simpleName, ParseResponse.toJSON(item))
                startActivity(intent)

            })
            .setNegativeButton(R.string.cancel, DialogHelpers.closeDialogListener())
            .show()
    }

    /**
     * Order opens AssignOrderActivity, and home sets RESULT_CANCELED and finishes. Both still fall
     * through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_order -> {
                startActivity(
                    Intent(this,
                        AssignOrderActivity::class.java)
                )

            }
            android.R.id.home -> {
                finishCancel()
            }
        }
        return super.onOptionsItemSelected(item)
    }



    private fun finishCancel() {
        setResult(RESULT_CANCELED, null)
        finish()
    }

    private lateinit var recycler: RecyclerView

    /**
     * Only the trip broadcast is handled: it rebuilds the list, then passes to super. Other
     * actions are ignored and never reach super.
     */
    override fun onBroadCastNotificationReceived(intent: Intent) {
        when (intent.action) {
            "com.belbefen.flota.view.SD.BROADCAST_RECEIVED_TRIP" -> {
                initAdapter()
                super.onBroadCastNotificationReceived(intent)
            }
        }
    }

    private lateinit var alert: AlertDialog;

    private val paramBusiness by inject<IParamsBusiness>()

    /**
     * Builds the hook action dialog: a vertical list of opciones backed by a new empty
     * DtoActividad. It assigns recycler, dialogAdapter and alert, which manageEvent reads when a
     * row is tapped.
     */
    private fun inflateContextualDialog(it: View) {

        val view: View = layoutInflater.inflate(R.layout.dialog_trip_actions, null)
        val context = it.context
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        recycler = view.findViewById(R.id.recyclerViewTripActions)
        recycler.layoutManager = layoutManager

        val dtoViaje = DtoActividad()
        dialogAdapter = TripActivityDialogAdapter(dtoViaje, opciones, it.context)
        dialogAdapter.setOnClickListener(manageEvent)

        recycler.adapter = dialogAdapter
        val builder = AlertDialog.Builder(it.context)
        builder.setView(view)
        builder.setCancelable(true)

        alert = builder.create()
        alert.show()
    }
}
