/*
 * Screen that lists documents for a trip and lets the driver sign one. onCreate connects
 * view-model LiveData to the UI: the loading flag drives the progress control, errors open
 * dialogs, each item list rebuilds the adapter, and a selected UUID opens SignActivity. The
 * signing result goes back through the launcher into vm.sign. Loading starts with vm.init, using
 * the "viaje" extra.
 */
package com.belbefen.flota.view.trip.ecmr

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.snackbar.Snackbar
import com.belbefen.flota.databinding.ActivityTripEcmrBinding
import com.belbefen.flota.view.BaseToolbarActivity
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.ui.ScreenHelpers
import com.midanex.edocplugin.view.SignActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class TripEcmrActivity : BaseToolbarActivity() {

    // region Properties
    private lateinit var binding : ActivityTripEcmrBinding
    private var viaje : String? = null
    // endregion

    // region ViewModel
    val vm:TripEcmrViewModel by viewModel()
    // endregion

    private lateinit var registerSignResult: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTripEcmrBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setControlLoading(binding.pgProgress)

        // Without a "viaje" extra, viaje stays null and the vm.init call at the end is skipped, so
        // nothing is loaded.
        intent.extras?.let { extras ->
            viaje       = extras.getString("viaje")
        }

        // Unlike serverError below, the close listener of this dialog also finishes the activity.
        vm.serverErrorClose.observe(this) {
            DialogHelpers.showDialog(this, it, DialogHelpers.closeDialogListenerAndFinishActivity(this))
            ScreenHelpers.hideKeyboard(this)
        }

        // Any value other than View.GONE, such as View.VISIBLE or View.INVISIBLE, shows the
        // loading control.
        vm.loadingShowing.observe(this) { loadingShowing ->
            if (loadingShowing != View.GONE)
                showLoading()
            else
                stopLoading()
        }

        vm.serverError.observe(this) {
            DialogHelpers.showDialog(this, it, DialogHelpers.closeDialogListener())
            ScreenHelpers.hideKeyboard(this)
        }

        vm.items.observe(this) {
            // Each emission replaces the adapter and its click listener with new ones built from
            // the latest list.
            val adapter = TripDetailsEcmrAdapter(this, it)
            binding.content.rvItems.adapter = adapter

            adapter.setOnClickListener {document ->
                val position =  binding.content.rvItems.getChildAdapterPosition(document)
                val selectedItem = adapter.getElement(position)
                vm.retrieveDocument(selectedItem)
            }
        }

        vm.successMessage.observe(this) {
            Snackbar.make(binding.root, it, Snackbar.LENGTH_LONG).show()
        }

        // A null value is ignored. The lateinit launcher is assigned later in onCreate, so it is
        // set before LiveData delivers values once the activity starts.
        vm.selectedUUID.observe(this) {
            it?.let {
                val intent = Intent(this, SignActivity::class.java)
                registerSignResult.launch(intent)
            }
        }

        // Registration happens in onCreate because the Activity Result API requires it before the
        // activity is started.
        registerSignResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            // There are no request codes
            if (activityResult.resultCode == RESULT_OK) {
                // Only RESULT_OK with a non-null "sign" string reaches vm.sign. A missing type
                // becomes -1, and a missing alias or missing notes become empty strings.
                activityResult.data?.getStringExtra("sign")?.let {
                    vm.sign(activityResult.data?.getIntExtra("type", -1) ?: -1, accountBusiness.storedDriverInfo?.Alias ?: "", activityResult.data?.getStringExtra("notes") ?: "",  it)
                }
            }
        }

        viaje?.let {
            vm.init(it)
        }
    }

}
