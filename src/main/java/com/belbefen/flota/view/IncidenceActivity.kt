/*
 * Records an incidence of type vehicle, trip or goods, with a subtype, comments, up to three
 * photos and the device's last location, and hands it to syncInsertServerBusiness. The type
 * spinner drives the screen: its listener shows or hides the trip, stage and delivery-note
 * spinners, sets the isTrip and isGood flags and loads the matching subtype list from
 * incidenceBusiness. Each choice cascades down: the trip spinner fills the stage spinner, and the
 * stage spinner fills the delivery-note spinner. Extras from a trip list can preselect the type,
 * trip, stage and subtype. Saving runs the master check and validateForm, then guardarImagenes,
 * before the insert.
 */
package com.belbefen.flota.view

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.belbefen.flota.R
import com.belbefen.flota.business.IIncidenceBusiness
import com.belbefen.flota.databinding.ActivityIncidenceBinding
import com.belbefen.flota.dto.DtoIncidence
import com.belbefen.flota.dto.PhotoDTO
import com.belbefen.flota.dto.enums.IncidenceTypeEnum
import com.belbefen.flota.dto.trip.DtoActividad
import com.belbefen.flota.dto.trip.DtoMercancia
import com.belbefen.flota.dto.trip.DtoViaje
import com.belbefen.flota.view.adapter.PhotoAdapter
import com.midanex.commonlib.dto.DictionaryItemDTO
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.utils.CameraUtils
import com.midanex.commonlib.utils.DateUtils
import com.midanex.commonlib.utils.GeoUtils
import com.midanex.commonlib.utils.ImageHelper
import com.midanex.commonlib.utils.ImageWaterMark
import org.koin.android.ext.android.inject
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class IncidenceActivity : BaseToolbarActivity() {
    /**
     * Built only in the save click handler, just before the insert.
     */
    private lateinit var dtoIncidence: DtoIncidence
    /**
     * Set by the type spinner's listener and true only for the Viaje type; it makes save refuse a
     * trip that incidenceBusiness reports as already on incidence.
     */
    private var isTrip = false
    /**
     * True when the launching intent carried non-empty extras; it switches the trip list to
     * tripBusiness.getAll() sorted by trip code and preselects the trip named in the extras.
     */
    private var isBundle = false
    /**
     * True only when the "tipo" extra is "mercancia"; the stage numbered by the "numero" extra is
     * then preselected after the trip.
     */
    private var isBundleGood = false
    /**
     * Set when exactly one listed trip has estadoViajeApp 1 and that trip was preselected.
     */
    private var isOnlyOneCurrentTrip = false
    private var tipoBundle: String? = null
    /**
     * Subtype id from the "tipoIncidencia" extra: -1 when the key is absent and null without
     * extras. fillSubtypeIncidenceSpinner preselects it only when it is above -1.
     */
    private var tipoIncidencia: Int? = null
    private val incidenceBusiness : IIncidenceBusiness by inject()
    /**
     * Photo limit checked by photo(): capture is allowed only while fewer than this many photos
     * are listed.
     */
    private val numberPhotos = 3
    /**
     * Names captured photos by capture time to the second, following the yyyyMMdd_HHmmss.jpg
     * pattern; guardarImagenes later renames them by index.
     */
    val sdf = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
    private lateinit var imageCaptureResult: ActivityResultLauncher<Intent>
    private var viaje = ""
    /**
     * Photos waiting to be sent. photoAdapter wraps this same list, and the list itself is passed
     * to DtoIncidence on save.
     */
    private val imagestoUpload: ArrayList<PhotoDTO> = arrayListOf()
    private val photoAdapter = PhotoAdapter(this, imagestoUpload)
    lateinit var selectedStage: DtoActividad
    lateinit var selectedTrip: DtoViaje
    lateinit var dtoViaje: DtoViaje
    /**
     * Starts true and is reset by the type listener. Besides choosing the goods path on save, it
     * makes the trip listener drop idEtapa after the first stage fill.
     */
    private var isGood = true
    /**
     * Stage numero from the "numero" extra; fillEtapasSpinner preselects the stage with this
     * numero while it is non-null.
     */
    private var idEtapa: Int? = null
    /**
     * Stages of the chosen trip, sorted by numero. It is null when the placeholder trip is chosen,
     * and it is refilled into the stage spinner when the type switches to Mercancia.
     */
    private var etapasList : List<DtoActividad>? = null
    lateinit var binding : ActivityIncidenceBinding
    /**
     * Assigned only by the type spinner's listener and written into DtoIncidence on save.
     */
    lateinit var type: IncidenceTypeEnum

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIncidenceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //Load contents of the view
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
        setControlLoading(binding.pbLoading)
        // Registered in onCreate because result launchers must be registered before the activity
        // starts; photo() launches the camera through it.
        imageCaptureResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                try {
                    val filename = sdf.format(Date()) + ".jpg"
                    // A null bitmap adds nothing, and any exception is logged with the photo
                    // dropped.
                    val bitmap = CameraUtils.manageActivityResult(this, it.resultCode, "image.jpg")
                    bitmap?.let { bitmapNotNull ->
                        photoAdapter.addPhoto(PhotoDTO(ImageWaterMark.addWaterMark(bitmapNotNull)).apply {
                            name = filename
                        })
                    }
                } catch (exception: Exception) {
                    Log.e("Error", exception.message ?: exception.toString())
                }
            }
        }
        manageToolbar()

        //Incidence Type - Init Combobox
        val arrayTypeIncidenceAdapter = ArrayAdapter<IncidenceTypeEnum>(this, android.R.layout.simple_spinner_item, IncidenceTypeEnum.values())
        arrayTypeIncidenceAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        binding.spinTypeIncidence.adapter = arrayTypeIncidenceAdapter
        //Viaje e incidencia por Bundle desde lista de viajes
        val bundle = intent.extras

        bundle?.let{
            // A non-empty bundle must carry a "viaje" string, because the cast below fails on
            // null. "tipo" decides the preselected type, and any other value leaves the spinner at
            // position 0.
            if(!it.isEmpty){
                this.isBundle = true
                this.tipoBundle = it.getString("tipo")
                this.tipoIncidencia = it.getInt("tipoIncidencia", -1)
                this.viaje = it.getString("viaje") as String

                if(tipoBundle.equals("viaje")){
                    binding.spinTypeIncidence.setSelection(IncidenceTypeEnum.Viaje.i)
                }
                else if(tipoBundle.equals("mercancia")){
                    binding.spinTypeIncidence.setSelection(IncidenceTypeEnum.Mercancia.i)
                    this.idEtapa = it.getInt("numero")
                    this.isBundleGood = true
                }
            }else{
                binding.spinTypeIncidence.setSelection(IncidenceTypeEnum.Vehiculo.i)
            }
        }?:run{
            binding.spinTypeIncidence.setSelection(IncidenceTypeEnum.Vehiculo.i)
        }
        //Incidence Subtype - Init Combobox
        var arraySubtypeInTransitAdapter = incidenceBusiness.getInTransitMaster(true)
        var arraySubtypeGoodsAdapter = incidenceBusiness.getGoodMaster(true)
        var arraySubtypeVehicleAdapter = incidenceBusiness.getVehicleMaster(true)
        var arraySubTypeIncidenceAdapter :List<DictionaryItemDTO>
        // The spinner reports its selection to this listener after layout, so the selection set
        // above from the extras also runs through it.
        binding.spinTypeIncidence.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, positionIncidence: Int, id: Long) {
                type = IncidenceTypeEnum.values()[positionIncidence]

                if(type == IncidenceTypeEnum.Viaje || type == IncidenceTypeEnum.Mercancia){
                    binding.txtTrip.visibility = View.VISIBLE
                    binding.spinTrip.visibility = View.VISIBLE
                    if(type == IncidenceTypeEnum.Mercancia){
                        binding.txtStage.visibility = View.VISIBLE
                        binding.spinStage.visibility = View.VISIBLE
                        binding.txtDeliveryNote.visibility = View.VISIBLE
                        binding.spinDeliveryNote.visibility = View.VISIBLE
                        isTrip = false
                        isGood = true
                        // Refills the stages from etapasList without preselection, so switching
                        // back to Mercancia restores the current trip's stages.
                        fillEtapasSpinner(etapasList, null)
                        arraySubTypeIncidenceAdapter = arraySubtypeGoodsAdapter
                    }
                    else{
                        binding.txtStage.visibility = View.GONE
                        binding.spinStage.visibility = View.GONE
                        binding.txtDeliveryNote.visibility = View.GONE
                        binding.spinDeliveryNote.visibility = View.GONE
                        isTrip = true
                        isGood = false
                        arraySubTypeIncidenceAdapter = arraySubtypeInTransitAdapter
                    }
                }
                else{
                    binding.txtTrip.visibility = View.GONE
                    binding.spinTrip.visibility = View.GONE
                    binding.txtStage.visibility = View.GONE
                    binding.spinStage.visibility = View.GONE
                    binding.txtDeliveryNote.visibility = View.GONE
                    binding.spinDeliveryNote.visibility = View.GONE
                    isTrip = false
                    isGood = false
                    arraySubTypeIncidenceAdapter = arraySubtypeVehicleAdapter
                }

                // tipoIncidencia is passed on every type change, so a bundle subtype is selected
                // again whenever its id exists in the new list.
                fillSubtypeIncidenceSpinner(arraySubTypeIncidenceAdapter, tipoIncidencia)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        //Trip Selection - Init Combobox
        val tripList = if (isBundle) tripBusiness.getAll().sortedBy { it?.viaje } else tripBusiness.getAllIncidenceSpinner().sortedBy { it?.dateSorted }
        val arrayTripAdapter = object : ArrayAdapter<DtoViaje?>(this, android.R.layout.simple_spinner_item, tripList) {
            // The null placeholder that getAllIncidenceSpinner puts first has no toString() for
            // ArrayAdapter: its row is inflated here and shows the "choose a trip" text.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val textView = (if (getItem(position) == null) layoutInflater.inflate(android.R.layout.simple_spinner_item, parent, false) else super.getView(position, convertView, parent)) as TextView
                textView.text = getItem(position)?.viaje ?: getString(R.string.mandatory_trip)
                return textView
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val textView = (if (getItem(position) == null) layoutInflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false) else super.getDropDownView(position, convertView, parent)) as TextView
                textView.text = getItem(position)?.viaje ?: getString(R.string.mandatory_trip)
                return textView
            }
        }
        arrayTripAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        binding.spinTrip.adapter = arrayTripAdapter
        //Viaje e incidencia por Bundle desde lista de viajes
        if(isBundle){
            // single() needs exactly one trip whose code equals the "viaje" extra and throws
            // otherwise; getPosition then finds that same object in the adapter.
            val tripArray = tripList.filter { it?.viaje == viaje }.single()
            binding.spinTrip.setSelection(arrayTripAdapter.getPosition(tripArray))

            if(isBundleGood){
                // The bundle stage is looked up among this trip's stages, sorted by numero, and
                // its delivery notes are filled at once.
                val etapList = tripArray!!.actividades.sortedBy { it.numero }
                fillEtapasSpinner(etapList, idEtapa)
            }
        } else {
            // Only when exactly one trip has estadoViajeApp 1 is it preselected with its stages.
            // For example, two such trips leave the spinner on position 0.
            val currentTrips = tripList.filter { it?.estadoViajeApp == 1 }

            if(currentTrips.size == 1){
                isOnlyOneCurrentTrip = true
                dtoViaje = tripList.filter { it?.estadoViajeApp == 1 }.single()!!
                binding.spinTrip.setSelection(arrayTripAdapter.getPosition(dtoViaje))
                etapasList = dtoViaje.actividades.sortedBy { it.numero }
                fillEtapasSpinner(etapasList, null)
            }
            else{
                binding.spinTrip.setSelection(0)
            }
        }
        // Choosing a real trip rebuilds the stage spinner from its stages. Choosing the null
        // placeholder clears both the stage and delivery-note spinners.
        binding.spinTrip.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if(binding.spinTrip.selectedItem != null) {
                    selectedTrip = parent?.getItemAtPosition(position) as DtoViaje
                    etapasList = selectedTrip.actividades.sortedBy { it.numero }
                    fillEtapasSpinner(etapasList, idEtapa)
                    // idEtapa is used for the first fill only and then dropped, so picking another
                    // trip later shows its stages without preselection.
                    if(isGood){
                        idEtapa = null
                    }
                }
                else{
                    etapasList = null
                    fillEtapasSpinner(null,null)
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        //Stage Selection - Init Combobox
        binding.spinStage.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Delivery notes are listed here sorted by albaran, whereas fillEtapasSpinner
                // fills them in list order for a preselected stage.
                selectedStage = parent?.getItemAtPosition(position) as DtoActividad
                // When mercancias is null, the delivery-note spinner is cleared.
                selectedStage.mercancias?.let { fillMercanciasSpinner(it.sortedBy { it.albaran }) }
                    ?: run { binding.spinDeliveryNote.adapter = null }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        //Photos
        binding.btnPhoto.setOnClickListener {
            // Requests the camera permission with code 5; the camera opens only through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 5)
        }
        val linearLayoutManager = LinearLayoutManager(this)
        binding.rvPhotos.layoutManager = linearLayoutManager
        binding.rvPhotos.adapter = photoAdapter
        //Save Incidence - Bundle Mercancia o viaje
        binding.btnOk.setOnClickListener {
            // Saving needs all three subtype master lists to be non-empty; otherwise only the
            // master_error dialog is shown.
            if(validateMastersIncidence()){
                if (validateForm()) {
                    // The chosen subtype's dictionary id is the incidence type sent. For Vehiculo,
                    // the trip number, year, stage and delivery note stay null.
                    val incidenceType: Int = (binding.spinSubtypeIncidence.selectedItem as DictionaryItemDTO).id
                    var numero: Int? = null
                    var anio: Int? = null
                    var numEtapa: Int? = null
                    var numAlbaran: String? = null

                    if (isTrip || isGood) {
                        // The on-incidence check blocks only the Viaje type; a goods incidence on
                        // the same trip still goes ahead.
                        val isTripOnIncidence = incidenceBusiness.isTripOnIncidence(selectedTrip.viaje)
                        if(isTrip && isTripOnIncidence){
                            DialogHelpers.showDialog(this, getString(R.string.trip_already_on_incidence), DialogHelpers.closeDialogListener())
                            return@setOnClickListener
                        }else {
                            // The trip code is split on '-', with the first part as numero and the
                            // second as anio. For example, "12-34" gives 12 and 34, and parseInt
                            // throws on a non-numeric part.
                            val splitTrip = selectedTrip.viaje.split('-', ignoreCase = false, limit = 0)
                            numero = Integer.parseInt(splitTrip[0])
                            anio = Integer.parseInt(splitTrip[1])
                            if (isGood) {
                                // Stage and delivery note are read straight from the spinners,
                                // which validateForm has already checked are non-null.
                                numEtapa = (binding.spinStage.selectedItem as DtoActividad).numero
                                numAlbaran = (binding.spinDeliveryNote.selectedItem as DtoMercancia).albaran
                            }
                        }
                    }

                        dtoIncidence = DtoIncidence(numero, anio, numEtapa, numAlbaran, incidenceType,
                            DateUtils.currentUtcDateTime(), type, binding.txtComments.text.toString(), this.imagestoUpload)

                        // When no last position is known, latitude and longitude stay null.
                        val lastPosition = GeoUtils.getLastPosition(this)
                        dtoIncidence.latitude = lastPosition?.latitude
                        dtoIncidence.longitude = lastPosition?.longitude

                        // Runs before the insert so that each PhotoDTO in imagestoUpload has its
                        // name and base64 filled when insertIncidence is called; finish() then
                        // closes the screen.
                        guardarImagenes()
                        syncInsertServerBusiness.insertIncidence(dtoIncidence)
                        finish()
                }
            }
            else{
                DialogHelpers.showDialog(this, getString(R.string.master_error), DialogHelpers.closeDialogListener())
            }
        }
    }

    //Take Photo
    fun photo(){
        // Counts photos through the adapter. With numberPhotos at 3, a fourth request shows the
        // max_n_photos text formatted with 3 instead of opening the camera.
        if (photoAdapter.getItemCount() < numberPhotos) {
            CameraUtils.dispatchTakePictureIntent(this, imageCaptureResult, getFileAuthority())
        }
        else {
            var maxPhotos = getString(R.string.max_n_photos)
            maxPhotos = String.format(maxPhotos, numberPhotos)
            DialogHelpers.showDialog(this, maxPhotos, DialogHelpers.closeDialogListener())
        }
    }

    /**
     * A null list clears the stage and delivery-note spinners; otherwise each stage row shows its
     * numero instead of the item's toString().
     */
    private fun fillEtapasSpinner (arrayEtapasList: List<DtoActividad>?, idEtapa: Int?){
        if(arrayEtapasList == null){
            binding.spinStage.adapter = null
            binding.spinDeliveryNote.adapter = null
        }
        else{
            //Se cargan todas las etapas
            val arrayStageAdapter = object : ArrayAdapter<DtoActividad>(this, android.R.layout.simple_spinner_item, arrayEtapasList) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val textView = super.getView(position, convertView, parent) as TextView
                    textView.text = getItem(position)?.numero?.toString()
                    return textView
                }

                override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val textView = super.getDropDownView(position, convertView, parent) as TextView
                    textView.text = getItem(position)?.numero?.toString()
                    return textView
                }
            }
            arrayStageAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spinStage.adapter = arrayStageAdapter

            // With idEtapa set, single() needs exactly one stage with that numero and throws
            // otherwise. That stage is then selected, and its delivery notes, if any, fill the
            // next spinner.
            idEtapa?.let{
                //Se pone como seleccionada la etapa pasada por bundle
                val etapaSelected = arrayEtapasList.filter { it.numero == idEtapa}.single()
                binding.spinStage.setSelection(arrayStageAdapter.getPosition(etapaSelected))

                etapaSelected.mercancias?.let { mercanciasList ->
                    fillMercanciasSpinner(mercanciasList)
                }
            }

        }
    }

    private fun fillMercanciasSpinner (arrayMercanciasList: List<DtoMercancia>) {
        // Each delivery-note row shows the note's albaran instead of the item's toString().
        val arrayGoodsAdapter = object : ArrayAdapter<DtoMercancia>(this, android.R.layout.simple_spinner_item, arrayMercanciasList) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val textView = super.getView(position, convertView, parent) as TextView
                textView.text = getItem(position)?.albaran
                return textView
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val textView = super.getDropDownView(position, convertView, parent) as TextView
                textView.text = getItem(position)?.albaran
                return textView
            }
        }
        arrayGoodsAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        binding.spinDeliveryNote.adapter = arrayGoodsAdapter
    }

    /**
     * Gives each photo a name by index (image_0.jpg, image_1.jpg and so on), replacing its
     * capture-time name. It then compresses the bitmap to JPEG at quality 90 and stores the base64
     * text on the same PhotoDTO.
     */
    @Throws(Exception::class)
    protected fun guardarImagenes() {
        for ( i in imagestoUpload.indices) {
            val compressFactor = 90
            val filename = "image_$i.jpg"
            // A new buffer per photo keeps one photo's bytes out of the next photo's base64.
            val out = ByteArrayOutputStream()
            this.imagestoUpload[i].run {
                name = filename
                image.compress(Bitmap.CompressFormat.JPEG, compressFactor, out)
                out.flush()
                base64 = ImageHelper.imageTo64(out)
                out.close()
            }
        }
    }

    /**
     * The toolbar's up arrow closes the screen, and the call still falls through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId){
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun getFileAuthority(): String {
        return getString(R.string.file_provider_authority)
    }

    //Save Incidence - Validation before save
    fun validateMastersIncidence() : Boolean{
        // Reads all three subtype lists again each time it is called, and is true only if none of
        // them is empty.
        return incidenceBusiness.getInTransitMaster(true).isNotEmpty()
                && incidenceBusiness.getGoodMaster(true).isNotEmpty()
                && incidenceBusiness.getVehicleMaster(true).isNotEmpty()
    }

    /**
     * Rebuilds the subtype adapter from valuesList, with each row showing the item's toString(). A
     * bundle id above -1 is selected by its index, and an id not in the list leaves the first item
     * selected.
     */
    fun fillSubtypeIncidenceSpinner(valuesList: List<DictionaryItemDTO>, seletedValueByBundle: Int?){
        val arrayTypeIncidenceAdapter = ArrayAdapter<DictionaryItemDTO>(this, android.R.layout.simple_spinner_item, valuesList)
        arrayTypeIncidenceAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        binding.spinSubtypeIncidence.adapter = arrayTypeIncidenceAdapter

        seletedValueByBundle?.let {
            if (it > -1){
                val subtypeSelected = valuesList.firstOrNull {  it.id == seletedValueByBundle }
                subtypeSelected?.let { binding.spinSubtypeIncidence.setSelection(valuesList.indexOf(it)) }
            }
        }
    }

    /**
     * Runs every check instead of stopping at the first, so a form failing several shows each
     * error. For example, a blank comment with subtype 6 marks the field, and a missing trip also
     * opens a dialog.
     */
    fun validateForm(): Boolean {
        val incidenceType: Int = (binding.spinSubtypeIncidence.selectedItem as DictionaryItemDTO).id
        var validated = true

        // Comments are required only for subtype ids 6 and 22, and the error is shown on the
        // comment field itself.
        if (binding.txtComments.text.toString() == "" && (incidenceType == 6 || incidenceType == 22)) {
            binding.txtComments.error = this.resources.getString(R.string.mandatoryfield)
            validated = false
        }
        if(isTrip || isGood){
            // The null placeholder trip counts as no trip chosen.
            if (binding.spinTrip.selectedItem == null) {
                DialogHelpers.showDialog(this, getString(R.string.mandatory_trip), DialogHelpers.closeDialogListener())
                validated = false
            }
        }
        if(isGood){
            // Goods need both a stage and a delivery note; a spinner that is empty or has no
            // adapter returns a null selectedItem.
            if (binding.spinStage.selectedItem == null || binding.spinDeliveryNote.selectedItem == null) {
                DialogHelpers.showDialog(this, getString(R.string.mandatory_stage_and_delivery_note), DialogHelpers.closeDialogListener())
                validated = false
            }
        }

        return validated
    }

    /**
     * Passes the result to permissionHelper, together with photo() as the action to run.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper(requestCode, permissions, grantResults) {
            photo()
        }
    }

    companion object {
        protected const val compressFactor =  90
    }
}
