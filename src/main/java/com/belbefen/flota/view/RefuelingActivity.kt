/*
 * Lets the user record a refuelling: it fills the product, card and station spinners, checks the
 * typed fields, builds a DtoRefuel and sends it through syncInsertServerBusiness.insertRefuel. The
 * station spinner gets an extra "others" entry with id 0 at the end, and choosing it shows a
 * free-text station name field. Pressing send checks the master lists first and then the fields,
 * so the spinner casts in validateAndGenerateDto only run once the masters are known to be
 * non-empty. On success the screen shows a toast and closes; on error it calls
 * genericErrorManagement.
 */
package com.belbefen.flota.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import com.belbefen.flota.R
import com.belbefen.flota.business.GasoilBusiness
import com.belbefen.flota.databinding.ActivityRefuelingBinding
import com.belbefen.flota.dto.DtoRefuel
import com.midanex.commonlib.async.UIAsyncExecution
import com.midanex.commonlib.dto.DictionaryItemDTO
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.utils.DateUtils
import com.midanex.commonlib.utils.GeoUtils
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject

/**
 * Pantalla para crear un repostaje.
 */

class RefuelingActivity : BaseToolbarActivity() {

    /**
     * Set in onCreate before any other method reads it, so every helper below depends on onCreate
     * having run first.
     */
    lateinit var binding: ActivityRefuelingBinding
    /**
     * Replaced by a new instance on each validateAndGenerateDto call, and the async insert reads
     * whatever instance was last built.
     */
    private lateinit var dtoRefuel: DtoRefuel

    /**
     * Resolved through Koin's inject delegate on first use; it supplies the master lists read in
     * fillSpinner and validateMastersRefuel.
     */
    private val gasoilBusiness: GasoilBusiness by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binding de la pantalla
        binding = ActivityRefuelingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        // Shows the up arrow; onOptionsItemSelected handles its android.R.id.home click by
        // finishing the screen.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        manageToolbar()

        // Rellena los spinners
        fillSpinner()

        setControlLoading(binding.pgProgress)

        binding.btnSend.setOnClickListener {

            // Validamos maestros
            if (!validateMastersRefuel()) {
                // Master check runs first because validateAndGenerateDto casts each spinner's
                // selectedItem to DictionaryItemDTO, which needs non-empty product and card lists.
                DialogHelpers.showDialog(
                    this,
                    getString(R.string.master_error),
                    DialogHelpers.closeDialogListener())
            } else if (!validateAndGenerateDto()) {
                DialogHelpers.showDialog(
                    this,
                    getString(R.string.fields_with_incorrect_fields),
                    DialogHelpers.closeDialogListener())
            } else {

                // Shared by both lambdas: the first stores what commonCallAsync returns, and the
                // second treats any non-null value as a failed insert.
                var ref: Exception? = null
                showLoading()

                UIAsyncExecution()
                    .execute({
                        ref = UIAsyncExecution.commonCallAsync {
                            syncInsertServerBusiness.insertRefuel(dtoRefuel)
                        }
                    }, {
                        // Runs for both success and error, so the loading state set by showLoading
                        // is always cleared before the result is handled.
                        stopLoading()

                        if (ref != null) {
                            ref?.let {
                                // The exception goes to genericErrorManagement with false, and the
                                // screen stays open so the user can retry.
                                genericErrorManagement(it, false)
                            }

                        } else {
                            Toast.makeText(
                                this,
                                R.string.process_ok,
                                Toast.LENGTH_LONG).show()
                            // Closes the screen only after a successful insert.
                            finish()
                        }
                    }, WeakReference(this))
            }
        }
    }

    /**
     * Rellena los spinners de la pantalla
     */
    private fun fillSpinner() {

        // Called with true here and again in validateMastersRefuel, so the masters are read twice
        // per screen and once more per send attempt.
        val productList = gasoilBusiness.getProductMaster(true)
        val productDefaultAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            productList)
        productDefaultAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spnProduct.adapter = productDefaultAdapter

        val cardList = gasoilBusiness.getCardMaster(true)
        val cardDefaultAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            cardList)
        cardDefaultAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spnCard.adapter = cardDefaultAdapter

        val stationList = gasoilBusiness.getStationMaster(true).toMutableList()
        // The "others" entry uses id 0 and the name from R.string.others; validateAndGenerateDto
        // recognises it by comparing that name.
        val itemStationOther = DictionaryItemDTO().apply {
            this.id = 0
            this.name = getString(R.string.others)
        }

        // Agregamos opción OTROS
        stationList.add(itemStationOther)

        // Si no hay productos avisamos y cerramos la pantalla
        if (productList.none()) {
            // Shows master_error with closeDialogListenerAndFinishActivity, but the code keeps
            // going and still binds the station adapter.
            DialogHelpers.showDialog(
                this,
                getString(R.string.master_error),
                DialogHelpers.closeDialogListenerAndFinishActivity(this))
        }

        val gasStationAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            stationList)
        gasStationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spnGasStation.adapter = gasStationAdapter

        binding.spnGasStation.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long) {
                    // "Others" is always the last item, so only position size - 1 shows the
                    // comments field; with 3 stations the size is 4 and only position 3 shows it.
                    if (position >= stationList.size - 1) {
                        binding.tvGasStationComments.visibility = View.VISIBLE
                        binding.etGasStationComments.visibility = View.VISIBLE
                    } else {
                        // Clears the text when leaving "others" so an old typed name does not stay
                        // hidden in the field.
                        binding.etGasStationComments.setText("")
                        binding.tvGasStationComments.visibility = View.GONE
                        binding.etGasStationComments.visibility = View.GONE
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // No hace falta
                }
            }
    }

    /**
     * Valida que existan maestros para el repostaje
     */
    private fun validateMastersRefuel(): Boolean =
        gasoilBusiness.getProductMaster(true).isNotEmpty() &&
                gasoilBusiness.getCardMaster(true).isNotEmpty() &&
                binding.spnGasStation.selectedItem != null

    /**
     * Valida y genera el dto con los campos introducidos
     */
    private fun validateAndGenerateDto(): Boolean {
        // Every field is checked even after one fails, so all errors are shown together rather
        // than only the first.
        var invalidFields = false
        dtoRefuel = DtoRefuel()

        // Litros
        if (binding.etLitres.text.toString() == "" ||
            binding.etLitres.text.toString() == "0") {
            // An empty field gets mandatoryfield and "0" gets qty_greater_than_zero. "0.0" or "00"
            // passes this string check and is caught by the parsed check below.
            binding.etLitres.error = if (binding.etLitres.text.toString() == "") {
                getString(R.string.mandatoryfield)
            } else {
                getString(R.string.qty_greater_than_zero)
            }
            invalidFields = true
        } else {
            binding.etLitres.error = null
            try {
                val litres = binding.etLitres.text.toString().toDouble()
                dtoRefuel.litres = litres
                // Catches zero values written another way, for example "0.0" parses to 0.0 and is
                // rejected here; litres is already set on the dto at this point.
                if (litres == 0.0) {
                    binding.etLitres.error = getString(R.string.qty_greater_than_zero)
                    invalidFields = true
                }
            } catch (e: NumberFormatException) {
                binding.etLitres.error = getString(R.string.invalid_field)
                invalidFields = true
            }
        }

        // Importe total
        if (binding.etTotalQuantity.text.toString() == "") {
            binding.etTotalQuantity.error = getString(R.string.mandatoryfield)
            invalidFields = true
        } else {
            binding.etTotalQuantity.error = null
            try {
                // Unlike litres, the amount has no zero check, so "0" is accepted.
                dtoRefuel.amount = binding.etTotalQuantity.text.toString().toDouble()
            } catch (e: NumberFormatException) {
                binding.etTotalQuantity.error = getString(R.string.invalid_field)
                invalidFields = true
            }
        }

        // Kilómetros
        if (binding.etKilometers.text.toString() == "") {
            binding.etKilometers.error = getString(R.string.mandatoryfield)
            invalidFields = true
        } else {
            try {
                binding.etKilometers.error = null
                // Like the amount, any parsable value is accepted here, including zero.
                dtoRefuel.kilometers = binding.etKilometers.text.toString().toDouble()
            } catch (e: NumberFormatException) {
                binding.etKilometers.error = getString(R.string.invalid_field)
                invalidFields = true
            }
        }

        // Gasolinera
        dtoRefuel.fuelStationId = (binding.spnGasStation.selectedItem as DictionaryItemDTO).id
        // Only the "others" item (named from R.string.others) requires the typed station name. Any
        // other selection takes its name from the spinner item.
        if ((binding.spnGasStation.selectedItem as DictionaryItemDTO).name.equals(getString(R.string.others))) {
            // The trim rejects text that is only spaces, but the stored name keeps the untrimmed
            // text.
            if (binding.etGasStationComments.text.toString().trim() == "") {
                binding.etGasStationComments.error = getString(R.string.mandatoryfield)
                invalidFields = true
            } else {
                binding.etGasStationComments.error = null
                dtoRefuel.fuelStationName = binding.etGasStationComments.text.toString()
            }
        } else {
            dtoRefuel.fuelStationName =
                (binding.spnGasStation.selectedItem as DictionaryItemDTO).name as String
        }

        // These casts rely on validateMastersRefuel having confirmed the product and card lists
        // are non-empty; the unsafe String cast fails if a name is null.
        dtoRefuel.fuelTypeId = (binding.spnProduct.selectedItem as DictionaryItemDTO).id
        dtoRefuel.fuelTypeName = (binding.spnProduct.selectedItem as DictionaryItemDTO).name as String
        dtoRefuel.fuelCardId = (binding.spnCard.selectedItem as DictionaryItemDTO).id
        dtoRefuel.fuelCardName = (binding.spnCard.selectedItem as DictionaryItemDTO).name as String
        dtoRefuel.ticketNumber = binding.etTicketNumber.text.toString()
        dtoRefuel.filled = binding.swFilled.isChecked
        dtoRefuel.notes = binding.etComments.text.toString()

        // Rellenamos latitud y longitud solo si están disponibles
        val lastPosition = GeoUtils.getLastPosition(this)
        // Without a last known position, latitude and longitude keep the defaults of DtoRefuel.
        if (lastPosition != null) {
            dtoRefuel.latitude = lastPosition.latitude
            dtoRefuel.longitude = lastPosition.longitude
        }

        // Añadimos la fecha de creacion en UTC
        dtoRefuel.dateTime = DateUtils.currentUtcDateTime()

        // Returns false if any field was flagged, even though dtoRefuel has already been partly
        // filled.
        return !invalidFields
    }

    /**
     * The up arrow closes the screen without saving; any other item goes to the parent class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
}
