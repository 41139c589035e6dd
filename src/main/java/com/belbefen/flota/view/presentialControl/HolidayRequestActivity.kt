/*
 * Collects and sends a holiday request for one driver taken from the stored fleet user info.
 * onCreate picks the driver into idConductor and condInfo, fills the manager and driver labels,
 * and wires the date fields, the calendar and the OK button. Chosen dates live as Date objects in
 * the date fields' tags, which validateFields checks and the OK handler reads to build a
 * DtoVacaciones for presenceControlBusiness.sendHoliday. The tags and idConductor are saved across
 * recreation, and a successful send finishes with RESULT_OK.
 */
package com.belbefen.flota.view.presentialControl

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.belbefen.flota.R
import com.belbefen.flota.business.PresenceControlBusiness
import com.belbefen.flota.databinding.HolidayRequestActivityBinding
import com.belbefen.flota.dto.ConductorInfo
import com.belbefen.flota.dto.DtoVacaciones
import com.belbefen.flota.dto.FleetUserInfoViewModel
import com.belbefen.flota.view.BaseToolbarActivity
import com.midanex.commonlib.async.UICoAsync
import com.midanex.commonlib.ui.DateControlHelpers
import com.midanex.commonlib.ui.DialogHelpers
import org.koin.android.ext.android.inject
import java.util.Calendar
import java.util.Date

class HolidayRequestActivity : BaseToolbarActivity() {

    lateinit var binding: HolidayRequestActivityBinding
    val presenceControlBusiness: PresenceControlBusiness by inject()

    lateinit var dtoVacaciones: DtoVacaciones
    lateinit var fuvm: FleetUserInfoViewModel
    private lateinit var condInfo: ConductorInfo
    /**
     * Stays null until a driver is chosen; a value restored from saved state makes onCreate skip
     * choosing a driver again.
     */
    var idConductor : Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HolidayRequestActivityBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setControlLoading(binding.pbLoading)

        val cal : Calendar = Calendar.getInstance()
        binding.content.CalendarView.setWeekNumberColor(ContextCompat.getColor(this, R.color.blueLight))
        // Must run before the branches below, which read gestor and conductores from this object.
        fuvm = accountBusiness.storedDriverInfo as FleetUserInfoViewModel
        DateControlHelpers.setDateDialogToButton(this, binding.content.txtStartDate, binding.content.txtStartDate, binding.content.txtStartDate)
        DateControlHelpers.setDateDialogToButton(this, binding.content.txtEndDate, binding.content.txtEndDate, binding.content.txtEndDate)
        binding.content.txtStartDate.requestFocus()
        // Read before branching so a recreated activity keeps the driver it already had instead of
        // choosing one again.
        savedInstanceState?.let {
            if (it.containsKey("idConductor")) idConductor = it.getInt("idConductor", 0)
        }

        // Without a manager the dialog closes the activity, and the return skips wiring the
        // calendar and the OK button.
        if (fuvm.gestor == null) {
            DialogHelpers.showDialog(this, getString(R.string.no_driver), DialogHelpers.closeDialogListenerAndFinishActivity(this))
            return
        }
        else if (idConductor == null){
            // With several drivers the account's current driver is used, seeded with the first
            // driver when it is 0; for ids 5 and 7 with currentDriverId 0, it becomes 5 and
            // condInfo is driver 5.
            if (fuvm.conductores?.size != null && fuvm.conductores?.size !! > 1) {
                if (accountBusiness.currentDriverId == 0) accountBusiness.currentDriverId = fuvm.conductores!!.first().id
                condInfo = fuvm.conductores?.firstOrNull{it.id == accountBusiness.currentDriverId} ?: fuvm.conductores!!.first()
                idConductor = condInfo.id
                pintaInformacion()
            }
            else if (fuvm.conductores?.size == 0) DialogHelpers.showDialog(this, getString(R.string.no_driver), DialogHelpers.closeDialogListenerAndFinishActivity(this))
            else { // la lista sera 1 necesariamente pq si no antes ya ha entrado
                condInfo = fuvm.conductores!![0]
                binding.content.txtDriver.text = "${condInfo.nombre} ${condInfo.apellidos}"
                idConductor = condInfo.id
                pintaInformacion()
            }
        } else {
            // Finds the restored driver id among the stored drivers.
            condInfo = fuvm.conductores?.filter { it.id == idConductor }!![0]
            pintaInformacion()
        }

        // Each pick fills whichever date field has focus. A start pick moves focus to the end
        // field, so two taps fill both. Month is zero-based, so month 0 of 2024 day 3 shows as "
        // 3/1/2024".
        binding.content.CalendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
            cal.set(year, month, dayOfMonth)
            if (binding.content.txtStartDate.isFocused) {
                binding.content.txtStartDate.setText(" ${dayOfMonth}/${month+1}/${year}")
                // The tag, not the shown text, carries the Date that validation and sending use.
                binding.content.txtStartDate.tag = cal.time
                binding.content.txtEndDate.requestFocus()
            }
            else if (binding.content.txtEndDate.isFocused) {
                binding.content.txtEndDate.setText(" ${dayOfMonth}/${month+1}/${year}")
                binding.content.txtEndDate.tag = cal.time
            }
        }

        binding.btnOk.setOnClickListener {
            if (validateFields()) {
                var ex : Exception? = null
                showLoading()
                // Any exception from the first block is kept in ex, so the second block either
                // reports it or closes the screen.
                coAsync.execute({
                    ex = UICoAsync.commonCallAsync {
                        val start = binding.content.txtStartDate.tag as Date
                        val end = binding.content.txtEndDate.tag as Date
                        val gest = binding.content.txtManager.text.toString()
                        val comments = binding.content.txtComments.text.toString()
                        // idConductor was set by one of the onCreate branches; the other fields
                        // come from the validated tags and the form.
                        dtoVacaciones = DtoVacaciones(idConductor !!, start, end, 10, gest, comments)
                        presenceControlBusiness.sendHoliday(dtoVacaciones)
                    }
                }, {
                    stopLoading()
                    ex?.let{genericErrorManagement(it, false)}
                    if (ex == null) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                })
            }
        }
        manageToolbar()
    }

    private fun pintaInformacion() {
        binding.content.txtManager.text = fuvm.gestor
        binding.content.txtDriver.text = "${condInfo.nombre} ${condInfo.apellidos}"
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Dates are kept as epoch milliseconds, and onRestoreInstanceState rebuilds them as Date
        // tags.
        if (binding.content.txtStartDate.tag != null) outState.putLong("txtStartDateTag", (binding.content.txtStartDate.tag as Date).time)
        if (binding.content.txtEndDate.tag != null) outState.putLong("txtEndDateTag", (binding.content.txtEndDate.tag as Date).time)
        idConductor?.let {outState.putInt("idConductor", it)}
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.containsKey("txtStartDateTag")) binding.content.txtStartDate.tag = Date(savedInstanceState.getLong("txtStartDateTag", 0L))
        if (savedInstanceState.containsKey("txtEndDateTag")) binding.content.txtEndDate.tag = Date(savedInstanceState.getLong("txtEndDateTag", 0L))
    }

    /**
     * Clears old errors, then checks both fields without stopping at the first failure, so both
     * errors can show at once. The start must not be earlier than now. The end may equal the start
     * but not come before it.
     */
    private fun validateFields() : Boolean {
        var ok = true
        val now = Date()
        binding.content.txtStartDate.error = null
        binding.content.txtEndDate.error = null
        if (binding.content.txtStartDate.text.toString() == "" || binding.content.txtStartDate.tag == null) {
            binding.content.txtStartDate.error = resources.getString(R.string.mandatoryfield)
            ok = false
        }
        else if (now.compareTo(binding.content.txtStartDate.tag as Date)>0) {
            binding.content.txtStartDate.error = resources.getString(R.string.wrong_date)
            ok = false
        }
        if (binding.content.txtEndDate.text.toString() == "" || binding.content.txtEndDate.tag == null) {
            binding.content.txtEndDate.error = resources.getString(R.string.mandatoryfield)
            ok = false
        }
        else if (binding.content.txtStartDate.tag == null) {
            // the start date is already flagged as missing
            ok = false
        }
        else if ((binding.content.txtEndDate.tag as Date).compareTo(binding.content.txtStartDate.tag as Date)<0) {
            binding.content.txtEndDate.error = resources.getString(R.string.wrong_date)
            ok = false
        }
        return ok
    }

    /**
     * The toolbar's up arrow just closes the screen without setting a result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
