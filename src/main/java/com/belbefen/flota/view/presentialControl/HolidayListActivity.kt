/*
 * Shows one driver's holiday periods for a single year, sorted by start date, with summary day
 * counts, and opens a request screen whose successful result reloads the list. On first creation
 * it fetches user info, paints the driver selector and then loads the list. When a driver id was
 * saved, it repaints from stored driver info without that fetch. Each load calls
 * getPresenceControlList for the account's current driver and year through coAsync, carrying any
 * exception into the completion block for genericErrorManagement. Driver clicks and the request
 * result both rerun the same load.
 */
package com.belbefen.flota.view.presentialControl

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.snackbar.Snackbar
import com.belbefen.flota.R
import com.belbefen.flota.business.PresenceControlBusiness
import com.belbefen.flota.databinding.ActivityPresenceControlListBinding
import com.belbefen.flota.dto.DtoCabeceraCP
import com.belbefen.flota.dto.FleetUserInfoViewModel
import com.belbefen.flota.view.BaseToolbarActivity
import com.belbefen.flota.view.driver.IDriverUtils
import com.midanex.commonlib.ui.DialogHelpers
import org.koin.android.ext.android.inject
import java.util.Calendar

class HolidayListActivity : BaseToolbarActivity(){

    private val presenceControlBusiness : PresenceControlBusiness by inject()
    private var action= consultaConjunto
    private lateinit var binding: ActivityPresenceControlListBinding
    private lateinit var adapter: PresenceControlAdapter
    private val driverUtils: IDriverUtils by inject()
    /**
     * Set once a load starts; it is saved only when non-null, and its presence on restore decides
     * whether onCreate refetches user info.
     */
    var idConductor: Int? = null
    /**
     * Calendar year passed to the list query; taken from the current date, then replaced by a
     * saved value on recreation.
     */
    private var year: Int = 0
    private lateinit var fuvm: FleetUserInfoViewModel
    private lateinit var holidayRequestResult: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPresenceControlListBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true);
        year = Calendar.getInstance()[Calendar.YEAR]
        controlLoading = binding.pbLoading
        // Registered in onCreate, before the activity starts. A RESULT_OK shows a confirmation and
        // reloads the list; any other result is ignored.
        holidayRequestResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == RESULT_OK) {
                    Snackbar.make(binding.coordinator, R.string.holidays_requested, Snackbar.LENGTH_LONG).show()
                    action = consultaVacacioensDriver
                    consultaVacaciones()
                }

            }

        fuvm = accountBusiness.storedDriverInfo as FleetUserInfoViewModel

        // The containsKey guards keep the defaults, so idConductor stays null when none was saved
        // and the fetch branch below runs.
        savedInstanceState?.let {
            if (it.containsKey("idConductor"))
                idConductor = it.getInt("idConductor", 0)
            if (it.containsKey("year"))
                year = it.getInt("year", 0)
        }
        // Runs only when no driver id was restored from saved state, so a recreated activity skips
        // this user-info fetch and repaints from the stored driver info instead.
        if (idConductor == null) {
            action = consultaConjunto
            // Carries an exception from the work block to the completion block, which reports it
            // and returns before touching fuvm-dependent UI.
            var ex:Exception? = null
            controlLoading?.visibility = View.VISIBLE
            coAsync.execute({
                try {
                    fuvm = accountBusiness.userInfo()

                } catch (e: Exception) {
                    ex = e
                }
            }, {
                controlLoading?.visibility = View.GONE
                ex?.let {
                    genericErrorManagement(it, false)
                    return@execute
                }
                // The fetched info is shared with authBusiness before painting, so later readers
                // of authBusiness.userInfo see this same object.
                authBusiness.userInfo = fuvm
                fuvm.gestor?.let {
                    val im1 = binding.ibDriver1
                    val im2 = binding.ibDriver2
                    val tvName1 = binding.txtDriver1Name
                    val tvname2 = binding.txtDriver2Name
                    driverUtils.paintData(fuvm, true, null, im1, tvName1, null, im2,
                        tvname2)
                    {
                        executequery()
                    }

                }?:run {
                    // With no gestor the list is never loaded; closing the dialog also finishes
                    // the activity.
                    DialogHelpers.showDialog(
                        this@HolidayListActivity,
                        getString(R.string.no_manager),
                        DialogHelpers.closeDialogListenerAndFinishActivity(this)
                    )
                }
            })
        } else {
            // Paints from the fuvm cast from stored driver info; the callback then loads the list
            // as in the fresh path.
            driverUtils.paintData(fuvm, true, null, binding.ibDriver1, binding.txtDriver1Name, null,
                binding.ibDriver2, binding.txtDriver2Name)
            {
                executequery()
            }
        }

        binding.rvItems.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        binding.listHeader.textView15.text = getString(R.string.days)
        binding.listHeader.textView22.text = getString(R.string.dates)
        binding.listHeader.textView23.text = getString(R.string.status)
        binding.listHeader.textView24.text = getString(R.string.comments)
        manageToolbar()
        // Each driver button passes the clicked view and both buttons to manageActiveDriverClicks,
        // whose callback reloads for the driver now current in accountBusiness.
        binding.ibDriver1.apply {
            setOnClickListener {
                val im1 = binding.ibDriver1
                val im2 = binding.ibDriver2
                driverUtils.manageActiveDriverClicks(it, im1, im2)
                {
                    action = consultaVacacioensDriver
                    consultaVacaciones()
                }
            }
        }
        binding.ibDriver2.apply {
            setOnClickListener {
                binding.ibDriver1.apply {
                    val im1 = binding.ibDriver1
                    val im2 = binding.ibDriver2
                    // Here it is still the clicked ibDriver2 view, because apply rebinds this, not
                    // it.
                    driverUtils.manageActiveDriverClicks(it, im1, im2)
                    {
                        action = consultaVacacioensDriver
                        consultaVacaciones()
                    }
                }
            }
        }
        binding.btnHolidayRequest.setOnClickListener {
            val intent = Intent(this, HolidayRequestActivity::class.java)
            holidayRequestResult.launch(intent)

        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written only when set, so the containsKey check in onCreate can tell a loaded driver
        // from none.
        idConductor?.let {
            outState.putInt("idConductor", it)
        }
        outState.putInt("year", year) }


    private fun consultaVacaciones(){
        // Read only after the exception check has returned early, so it is never read
        // uninitialized when the fetch throws.
        lateinit var returnedService : DtoCabeceraCP
        var ex:Exception? = null
        controlLoading?.visibility = View.VISIBLE
        coAsync.execute({
            try {
               returnedService = presenceControlBusiness.getPresenceControlList(accountBusiness.currentDriverId, year)

            } catch (e: Exception) {
                ex = e
            }
        }, {
            controlLoading?.visibility = View.GONE
            ex?.let {
                genericErrorManagement(it, false)
                return@execute
            }
            // Sorts periods by fechaInicio ascending. Each load builds a new adapter that replaces
            // the previous one.
            val presencials = returnedService.listaPeriodos.sortedBy { it.fechaInicio }
                adapter = PresenceControlAdapter(
                    presencials.toTypedArray(),
                    this,
                    authBusiness
                )
                binding.rvItems.adapter = adapter

                // Summary fields take diasDisponibles, diasPendientes, diasEnProceso and
                // diasAprobados in that order. DatesTv is also forced to one line with vertical
                // padding.
                binding.numberData.DaysTv.text = returnedService.diasDisponibles.toString()
                binding.numberData.DatesTv.setLines(1)
                binding.numberData.DatesTv.setPadding(0, 12, 0, 12)
                binding.numberData.DatesTv.text = returnedService.diasPendientes.toString()
                binding.numberData.StatusTv.text = returnedService.diasEnProceso.toString()
                binding.numberData.ActionsTv.text = returnedService.diasAprobados.toString()

        })
    }

    private fun executequery(){
        // Records the driver id before loading, so a later onSaveInstanceState stores it and a
        // recreation skips the user-info fetch.
        idConductor = accountBusiness.currentDriverId
        action= consultaVacacioensDriver
        consultaVacaciones()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation closes the screen; super still runs and its result is returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * String values assigned to action to mark a combined user-info load or a driver holiday
     * query.
     */
    companion object{
        private const val consultaVacacioensDriver = "ConsultaVacacionesDriver"
        private const val consultaConjunto = "ConsultarConjunto"
    }
}
