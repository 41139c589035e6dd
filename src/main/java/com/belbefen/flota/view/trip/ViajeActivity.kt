/*
 * Shows one trip, given as an "ide-id" string in the "viaje" extra, and its activities. It builds
 * a progress strip from the activities and hands the list to TripActivityAdapter, which calls back
 * into nextStep when a step advances. Menu actions (unhook, lorry, reject, documents,
 * notifications, eCMR) check connectivity, run a block through UICoAsync between showLoading and
 * stopLoading, and on success either finish with RESULT_OK or finish through a dialog. A photo
 * flows from the camera launcher to the Documentation screen and back to an upload, and onResume
 * draws the incidence or pause banner when the trip has an incidence type.
 */
package com.belbefen.flota.view.trip

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.microsoft.appcenter.analytics.Analytics
import com.belbefen.flota.DAL.IIncidenceStatusDAO
import com.belbefen.flota.R
import com.belbefen.flota.SeseApp
import com.belbefen.flota.async.InitialTask
import com.belbefen.flota.business.IDireccionBusiness
import com.belbefen.flota.business.IIncidenceBusiness
import com.belbefen.flota.databinding.ActivityViajeBinding
import com.belbefen.flota.databinding.FinishTripDialogBinding
import com.belbefen.flota.dto.DtoDireccionCambio
import com.belbefen.flota.dto.DtoLorry
import com.belbefen.flota.dto.DtoPlantillasTrenes
import com.belbefen.flota.dto.sync.DtoIdIde
import com.belbefen.flota.dto.trip.DtoActividad
import com.belbefen.flota.dto.trip.DtoPhoto
import com.belbefen.flota.dto.trip.DtoViaje
import com.belbefen.flota.dto.trip.form.DtoFormulario
import com.belbefen.flota.util.UIUtils
import com.belbefen.flota.view.BaseToolbarActivity
import com.belbefen.flota.view.Documentation
import com.belbefen.flota.view.adapter.TripActivityAdapter
import com.belbefen.flota.view.message.DriverNotificationActivity
import com.belbefen.flota.view.trip.ecmr.TripEcmrActivity
import com.midanex.commonlib.async.UIAsyncExecution
import com.midanex.commonlib.async.UICoAsync
import com.midanex.commonlib.connection.NetworkUtil
import com.midanex.commonlib.dto.DictionaryItemDTO
import com.midanex.commonlib.utils.CameraUtils
import com.midanex.commonlib.utils.GeoUtils
import com.midanex.commonlib.utils.ImageHelper
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.reflect.KMutableProperty1
import org.koin.android.ext.android.inject

class ViajeActivity : BaseToolbarActivity() {
    private lateinit var binding: ActivityViajeBinding
    lateinit var dtoViaje: DtoViaje
    private val incidenceStatusDAO: IIncidenceStatusDAO by inject()
    private val incidenceBusiness: IIncidenceBusiness by inject()
    /**
     * Parsed from the second part of the "viaje" string in onCreate. The document and notification
     * menu actions force-unwrap it, so they rely on onCreate having run past that parse.
     */
    private var id: Int? = null
    /**
     * Parsed from the first part of the "viaje" string. For "12-345", ide is 12 and id is 345.
     */
    private var ide: Int? = null
    private lateinit var adapter: TripActivityAdapter
    /**
     * The address chosen in the unhook dialog. Null stands for the "my position" entry, or for the
     * case where the server returned no addresses.
     */
    internal var idDireccion: Int? = null
    /**
     * Built by the lorry dialog from the chosen train template and the trip's ide/ot, just before
     * lorry() runs the save block.
     */
    internal var dtoLorry: DtoLorry? = null
    private lateinit var dtoDocumentToUpload: DtoPhoto
    private lateinit var imageCaptureResult: ActivityResultLauncher<Intent>
    private lateinit var requestDocumentResult: ActivityResultLauncher<Intent>
    private lateinit var elementsCombo: ArrayList<DictionaryItemDTO>
    private var action: String? = null
    internal var idEtapa: Int? = null
    /**
     * Kept across pause dialogs: an empty or unparseable date leaves the previous value, and that
     * value is sent to resolveIncidence.
     */
    private var nextLongStopDate: Date? = null
    internal val direccionBusines: IDireccionBusiness by inject()
    internal var viaje = ""
    /**
     * Parses the date typed in the pause-exit dialog using the pattern day/month/year hour:minute,
     * in the device locale.
     */
    internal var sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViajeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setControlLoading(binding.pbLoading)

        val extras = intent.extras

        // Both back navigation and the toolbar home button route to finishCancel, so the caller
        // always gets RESULT_CANCELED on those paths.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishCancel()
            }
        })

        // This is the last step of the photo flow: photo() opens the camera, imageCaptureResult
        // opens Documentation, and Documentation returns here with the chosen document type and
        // comments. Any result other than a cancel is handled, not only RESULT_OK.
        requestDocumentResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_CANCELED) {
                val documentType = result.data?.getIntExtra("documentType", 0)
                val comments = result.data?.getStringExtra("comments")
                // The camera writes the photo to this fixed file name, and
                // openActivityDocumentation passes the same file on, so every capture replaces the
                // previous one.
                val imageFile = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "image.jpg")
                val imgDecodableString = imageFile.absolutePath
                // The image is scaled to 1280x1024 before encoding, which bounds the size of the
                // base64 payload. It is then written as PNG, which is lossless, so the quality
                // value of 90 has no effect.
                val rescaleBitmap = ImageHelper.rescale(imgDecodableString, 1280, 1024)
                val baos = ByteArrayOutputStream()
                rescaleBitmap.compress(Bitmap.CompressFormat.PNG, 90, baos)
                val str64 = ImageHelper.imageTo64(baos)
                // The trip key is split again here rather than using the id and ide fields. The
                // result is the same, because both come from the same "viaje" string.
                val args = viaje.split('-')
                val ide = args[0].toInt()
                val id = args[1].toInt()
                dtoDocumentToUpload = DtoPhoto(id, ide, idEtapa, null, null, imageFile.name, str64, documentType as Int, comments)
                // The last known position may be null, and in that case the photo is sent without
                // coordinates.
                val loc = GeoUtils.getLastPosition(this)
                dtoDocumentToUpload.latitude = loc?.latitude
                dtoDocumentToUpload.longitude = loc?.longitude
                // The background lambda assigns this value and the completion lambda reads it
                // afterwards. A null value means the upload succeeded.
                var exception: Exception? = null

                showLoading()
                UIAsyncExecution().execute({
                    exception = UIAsyncExecution.commonCallAsync({
                        syncInsertServerBusiness.insertPhoto(dtoDocumentToUpload)
                    })
                },
                    {
                        stopLoading()
                        if (null == exception) {
                            Snackbar.make(binding.coordinator, R.string.correct_doc_upload, Snackbar.LENGTH_LONG).show()
                        }
                        exception?.apply { genericErrorManagement(this, false) }
                    },
                    WeakReference(this)
                )
            }
        }

        imageCaptureResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only a confirmed capture moves on to classifying the photo. A cancelled camera
                // leaves the flow at this point.
                openActivityDocumentation()
            }
        }


        // This list of document types is loaded once and passed to Documentation for its selector.
        elementsCombo = applicationBusiness.getDocTypeOt()

        // The activity requires the "viaje" extra. Every lookup, split and server call below uses
        // this key.
        viaje = extras?.getString("viaje")!!

        // When opened in agency mode, the privacy policy is marked as accepted, the app's startup
        // task runs, and the sync service starts before the trip is loaded.
        if (extras.getBoolean("agency", false)) {
            applicationBusiness.privacyPolicy = true
            val startApp = InitialTask(this, applicationBusiness, accountBusiness, packageName)
            startApp.init()
            (applicationContext as SeseApp).startSyncService()
        }

        val args = viaje.split('-')
        ide = args[0].toInt()
        id = args[1].toInt()

        // If the trip is not in local storage, an analytics event records the key and the activity
        // closes. The return keeps the code below from using dtoViaje before it has been assigned.
        val tempDto = tripBusiness.getByViaje(viaje)
        if (null != tempDto) {
            dtoViaje = tempDto
        } else {
            val seseApp = applicationContext as SeseApp
            val attrs = seseApp.commonAppCenterAttributes()
            attrs["trip"] = viaje
            Analytics.trackEvent("TRIP.NOTFOUND", attrs)
            finish()
            return
        }

        binding.toolbar.title = "${binding.toolbar.title}  ${dtoViaje.viaje}"
        manageToolbar()
        inflateProgressBar()

        var exception: Exception? = null
        // Marks the trip as read on the server in the background. Failures go through the common
        // error handling and do not block the screen.
        UIAsyncExecution().execute(
            {
                showLoading()
                exception = UIAsyncExecution.commonCallAsync({
                    syncInsertServerBusiness.markAsReadedIf(viaje, this)
                })
            },
            {
                stopLoading()
                exception?.let { genericErrorManagement(it, false) }
            },
            WeakReference(this)
        )


        // The adapter gets the activities ordered by their numero, the same order the progress
        // strip uses, so rows and strip points line up.
        adapter = TripActivityAdapter(viaje, dtoViaje, dtoViaje.actividades.sortedBy { it.numero }, this,
            tripBusiness, syncServerBusiness, syncInsertServerBusiness, applicationBusiness,
            accountBusiness, authBusiness, coAsync)
        binding.rvItems.adapter = adapter
    }

    /**
     * Rebuilds the progress strip from scratch: one circle, label and line per activity, in numero
     * order. nextStep calls it again after each update so the colours follow the new states.
     */
    fun inflateProgressBar() {
        binding.progressBarTrip.removeAllViewsInLayout()
        var i = 0
        dtoViaje.actividades.sortedBy { it.numero }.forEach { actividad ->
            i++
            val layoutInflater = layoutInflater
            val contentMain = layoutInflater.inflate(R.layout.item_progress_bar, binding.progressBarTrip, false)
            val llVertical = contentMain.findViewById<LinearLayout>(R.id.ll_progress_bar_vertical)

            binding.progressBarTrip.addView(contentMain)
            val circle = contentMain.findViewById<ImageView>(R.id.circle)
            val point = contentMain.findViewById<TextView>(R.id.lblPoint)
            val line = contentMain.findViewById<FrameLayout>(R.id.line_progress)
            var background = 0

            var color = 0

            // The colour follows the activity state: 1 is yellow with a brown ball, 2 is red, and
            // 3 is green.
            when (actividad.estado) {
                1 -> {
                    background = R.drawable.brown_trip_ball
                    color = R.color.commonYellow
                }
                2 -> {
                    background = R.drawable.red_trip_ball
                    color = R.color.commonRed
                }
                3 -> {
                    background = R.drawable.green_trip_ball
                    color = R.color.commonGreen
                }
            }

            // The first point aligns to the start, the last to the end, and the rest to the
            // centre. For three activities this gives START, CENTER, END. Because the size case is
            // checked first, a single activity aligns to the end.
            val gravity = when (i) {
                dtoViaje.actividades.size -> Gravity.END
                1 -> Gravity.START
                else -> Gravity.CENTER
            }

            (circle.layoutParams as LinearLayout.LayoutParams?)?.gravity = gravity
            (llVertical.layoutParams as FrameLayout.LayoutParams?)?.gravity = gravity

            point.text = actividad.poblacion

            point.setTextColor(ContextCompat.getColor(this, color))
            // The connecting line uses the same colour resource as the label text, so the line
            // matches the point's state.
            line.background = ContextCompat.getDrawable(this, color)


            circle.setImageDrawable(ContextCompat.getDrawable(this, background))
        }
    }

    /**
     * Starts the camera, with the result going to imageCaptureResult and the file shared through
     * the app's file provider authority. An IOException from preparing the capture is shown in a
     * dialog and sent to analytics, and the rest of the photo flow does not start.
     */
    private fun photo() {
        try {
            CameraUtils.dispatchTakePictureIntent(this, imageCaptureResult, getString(R.string.file_provider_authority))
        } catch (e: IOException) {
            com.midanex.commonlib.ui.DialogHelpers.showDialog(this, e.message ?: e.toString(), com.midanex.commonlib.ui.DialogHelpers.closeDialogListener())
            val seseApp = applicationContext as SeseApp
            val attrs = seseApp.commonAppCenterAttributes()
            attrs["error"] = e.message ?: e.toString()
            Analytics.trackEvent("VIAJEACTIVITY.ERRORPHOTO", attrs)
        }


    }

    /**
     * Records the end of the given activity through syncInsertServerBusiness, with the last known
     * position and an optional form. If the update is refused, a dialog shows and closing it
     * finishes this screen. Otherwise the adapter refreshes that activity's dates and the progress
     * strip is redrawn.
     */
    internal fun nextStep(currentActivity: DtoActividad, formulario: DtoFormulario? = null) {
        val loc = GeoUtils.getLastPosition(this)
        if(!syncInsertServerBusiness.updateActivity(this, viaje, currentActivity.numero,
        loc?.latitude, loc?.longitude, formulario)) {
            com.midanex.commonlib.ui.DialogHelpers.showDialog(this, "...", com.midanex.commonlib.ui.DialogHelpers.closeDialogListenerAndFinishActivity(this))
        } else {
            adapter.updateActivityDates(viaje, currentActivity.numero)

            // For activity number 99, once it has an end date and the app is in agency mode, the
            // agency session is closed.
            if(currentActivity.fechaFin != null && currentActivity.numero == 99 && applicationBusiness.agencyMode) {
                UIUtils.closeSessionAgencia(this@ViajeActivity, accountBusiness,
                    syncServerBusiness, authBusiness)
            }

            inflateProgressBar()
        }
    }

    private fun openActivityDocumentation() {
        val intent = Intent(this, Documentation::class.java)
        val bundle = Bundle()
        // Passes the same fixed image file that the camera wrote, together with the document
        // types. The result comes back through requestDocumentResult.
        bundle.putSerializable("photo", File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) as File, "image.jpg"))
        bundle.putSerializable("elementsCombo", elementsCombo)
        intent.putExtras(bundle)
        requestDocumentResult.launch(intent)
    }

    /**
     * Used by both the unhook and lorry success paths. It tells the caller through the "action"
     * extra which action ended the trip screen, and then finishes.
     */
    private fun unhookOrLorryResultOk() {
        val data = Intent()
        data.putExtra("action", "UNHOOOK_ACTION")
        setResult(RESULT_OK, data)
        finish()
        action = null
    }

    /**
     * Shows a spinner dialog over dtoArray, labelling each entry by the given property. The type
     * value picks the accept behaviour: 0 expects DtoDireccionCambio items and unhooks, any other
     * value expects DtoPlantillasTrenes items and saves a lorry. The casts in the accept handler
     * therefore require the type and T to match.
     */
    private fun <T, V> commonDialog(dtoArray: Array<T>, property: KMutableProperty1<T, V>, preselection: String,
                                    indexSelection: Int, title: String, description: String, type: Int) {
        val builder = AlertDialog.Builder(this)

        val view = View.inflate(this, R.layout.dialog_trip_actions_select, null)
        val spDialog = view.findViewById<Spinner>(R.id.spDialog)
        val txtDesc = view.findViewById<TextView>(R.id.txtDesc)

        val spinnerArrayAdapter = object : ArrayAdapter<T>(this@ViajeActivity, android.R.layout.simple_spinner_item, dtoArray) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                labelItem(super.getView(position, convertView, parent), position)

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
                labelItem(super.getDropDownView(position, convertView, parent), position)

            // Items without a value in the shown property display the preselection text
            private fun labelItem(itemView: View, position: Int): View {
                (itemView as TextView).text = getItem(position)?.let { property.get(it)?.toString() } ?: preselection
                return itemView
            }
        }
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        spDialog.adapter = spinnerArrayAdapter
        txtDesc.text = description

        // Callers pass an empty description when there is no explanatory text, and the description
        // view is then hidden.
        if (description == "")
            txtDesc.visibility = View.GONE

        spDialog.setSelection(indexSelection)
        builder.setView(view)
        builder.setTitle(title)
        builder.setPositiveButton(getString(R.string.accept)) { _, _ ->
            if (type == 0) {
                // The sentinel id -1 means "use my current position", so idDireccion is cleared
                // instead of set.
                if ((spDialog.selectedItem as DtoDireccionCambio).id == -1) {
                    idDireccion = null
                } else {
                    idDireccion = (spDialog.selectedItem as DtoDireccionCambio).id
                }
                unhook()
            } else {
                // Selecting the -1 placeholder only prompts the user to choose a train, and the
                // dialog's accept does nothing else.
                if ((spDialog.selectedItem as DtoPlantillasTrenes).id == -1) {
                    com.midanex.commonlib.ui.DialogHelpers.showDialog(this, getString(R.string.select_train), com.midanex.commonlib.ui.DialogHelpers.closeDialogListener())
                } else {
                    val args = viaje.split('-')
                    dtoLorry = DtoLorry().apply {
                        id = (spDialog.selectedItem as DtoPlantillasTrenes).id
                    }
                    // ide and ot come from the trip key. For "12-345", ide is 12 and ot is 345.
                    // The departure date is the moment of acceptance.
                    dtoLorry?.ide = args[0].toInt()
                    dtoLorry?.ot = args[1].toInt()
                    dtoLorry?.fechaSalida = Date()
                    lorry()
                }
            }
        }
        builder.setNegativeButton(resources.getString(R.string.cancel), com.midanex.commonlib.ui.DialogHelpers.closeDialogListener())
        builder.create().show()
    }

    private fun finishCancel() {
        setResult(RESULT_CANCELED, null)
        finish()
    }

    /**
     * Runs on every return to the screen. It re-checks position tracking in agency mode, reloads
     * activity dates that other screens may have changed, and redraws the incidence banner when
     * the trip has an incidence type.
     */
    override fun onResume() {
        super.onResume()
        val bundle = intent.extras
        if (null != bundle && bundle.getBoolean("agency", false))
            UIUtils.checkPositionActive(this)


        adapter.updateActivityDates(viaje)


        incidenceMode(viaje)?.let { printIncidenceMode(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button cancels. The item id then matches no case below, so super is still
        // called.
        if (item.itemId == android.R.id.home) {
            finishCancel()
        }
        when (item.itemId) {
            // Unhooking is a chain: confirmation, then pickupDirection to choose an address, then
            // unhook.
            R.id.action_unHook -> {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(getString(R.string.sure_unhook))
                    .setPositiveButton(getString(R.string.accept)) { _, _ ->
                        pickupDirection()
                    }
                    .setNegativeButton(getString(R.string.cancel)) { _, _ -> com.midanex.commonlib.ui.DialogHelpers.closeDialogListener() }
                builder.show()
            }
            R.id.action_lorry -> {
                getLorryAction()
            }
            R.id.action_reject -> {
                android.app.AlertDialog.Builder(this).setMessage(resources.getString(R.string.sure))
                    .setPositiveButton(R.string.accept) { _, _ ->
                        rejectAction()
                    }
                    .setNegativeButton(R.string.cancel, com.midanex.commonlib.ui.DialogHelpers.closeDialogListener())
                    .show()
            }
            R.id.action_document -> {
                val intent = Intent(this, ListDocumentationActivity::class.java)
                val b = Bundle()
                b.putInt("ide", ide!!)
                b.putInt("ot", id!!)
                intent.putExtras(b)
                startActivity(intent)
            }
            R.id.action_notifications -> {
                val intent = Intent(this, DriverNotificationActivity::class.java)
                val b = Bundle()
                b.putInt("ide", ide!!)
                b.putInt("id", id!!)
                intent.putExtras(b)
                startActivity(intent)
            }
            R.id.action_ecmr -> {
                val b = Bundle()
                val vehicleIntent = Intent(this, TripEcmrActivity::class.java)
                b.putString("viaje", viaje)
                vehicleIntent.putExtras(b)
                startActivity(vehicleIntent)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Agency mode uses its own menu resource. The action ids handled in onOptionsItemSelected
        // only take effect for items that the chosen menu contains.
        menuInflater.inflate(if(applicationBusiness.agencyMode) R.menu.menu_viajes_agency else R.menu.menu_viajes, menu)
        // MenuBuilder is the support library's internal menu class, and enabling optional icons
        // makes overflow items show their icons.
        if (menu is MenuBuilder)
            menu.setOptionalIconsVisible(true)
        return true
    }

    /**
     * Sends the unhook for the trip with the last known position and the chosen idDireccion. A
     * missing connection stops it before any loading indicator appears.
     */
    private fun unhook() {
        if (!NetworkUtil.hasInternetConnection(this)) {
            com.midanex.commonlib.ui.DialogHelpers.showDialog(this, getString(R.string.no_internet_connection), com.midanex.commonlib.ui.DialogHelpers.closeDialogListener())
            return
        }

        var exception: Exception? = null
        val location = GeoUtils.getLastPosition(this)
        showLoading()
        UICoAsync().execute(
            {
                try {
                    // The exception is taken from the reference that unhookTrip receives, and
                    // anything it throws is caught as well, so both kinds of failure reach the
                    // same error handling.
                    exception = Ref.ObjectRef<Exception?>().also { unhookTrip(location, it) }.element
                } catch (e: Exception) {
                    exception = e
                }
            }, {
                stopLoading()
                if (exception == null) {
                    // Only a clean unhook finishes the screen with RESULT_OK. Errors keep the user
                    // on the trip.
                    unhookOrLorryResultOk()
                }
                exception?.apply { genericErrorManagement(this, false) }
            })
    }

    /**
     * Fetches the addresses the trip can be unhooked to, then either asks the user to pick one or,
     * when the list is empty, unhooks straight away with no address.
     */
    private fun pickupDirection() {
        if (!NetworkUtil.hasInternetConnection(this)) {
            com.midanex.commonlib.ui.DialogHelpers.showDialog(this, getString(R.string.no_internet_connection), com.midanex.commonlib.ui.DialogHelpers.closeDialogListener())
            return
        }


        showLoading()

        var exception: Exception? = null
        lateinit var returnedService: Array<DtoDireccionCambio>
        var loc: Location? = null
        loc = GeoUtils.getLastPosition(this)

        UICoAsync().execute(
            {
                try {
                    val directions = Ref.ObjectRef<Array<DtoDireccionCambio>?>()
                    // The last position is wrapped in a reference for PickupDirectionBlock. The
                    // addresses come back through the directions reference, and the force-unwrap
                    // turns a missing result into an exception that the catch below handles.
                    PickupDirectionBlock(Ref.ObjectRef<Location?>().apply { element = loc }, directions, this@ViajeActivity).run()
                    returnedService = directions.element!!
                } catch (e: Exception) {
                    exception = e
                }
            }, {
                stopLoading()

                exception?.apply { genericErrorManagement(this, false) }

                // After an error the handler stops here, because returnedService was never
                // assigned and reading it would throw.
                if (null != exception)
                    return@execute

                if (returnedService.any()) {
                    val arrayDirecciones = returnedService.toMutableList()

                    // The first entry of the list is a placeholder with id -1 and no name. It
                    // stands for the current position and is shown with the "my position" text.
                    val posActual = DtoDireccionCambio().apply {
                        nombre = null
                        id = -1
                    }

                    arrayDirecciones.add(0, posActual)

                    // The preselected entry is the first address marked cercana, or the
                    // placeholder otherwise. With [placeholder, A, B marked cercana], index 2 is
                    // selected.
                    commonDialog(
                        arrayDirecciones.toTypedArray(), DtoDireccionCambio::nombre, getString(R.string.my_position),
                        (arrayDirecciones.firstOrNull { it.cercana } ?: arrayDirecciones.first { it.id == -1 }).let { arrayDirecciones.indexOf(it) },
                        getString(R.string.address), getString(R.string.select_address), 0
                    )
                } else {
                    idDireccion = null
                    unhook()
                }
            })
    }

    /**
     * Loads the train templates for the lorry action and shows them in a dialog with a "select
     * train" placeholder at the top.
     */
    private fun getLorryAction() {
        if (!NetworkUtil.hasInternetConnection(this)) {
            com.midanex.commonlib.ui.DialogHelpers.showDialog(this, getString(R.string.no_internet_connection), com.midanex.commonlib.ui.DialogHelpers.closeDialogListener())
            return
        }

        showLoading()

        var exception: Exception? = null
        lateinit var returnedService: Array<DtoPlantillasTrenes>
        UICoAsync().execute({
            try {
                returnedService = Ref.ObjectRef<Array<DtoPlantillasTrenes>>().also { LorryFetchBlock(it, this@ViajeActivity).run() }.element
            } catch (e: Exception) {
                exception = e
            }
        }, {
            stopLoading()

            // An error is reported and ends the handler before the uninitialised returnedService
            // is read.
            exception?.let {
                genericErrorManagement(it, false)
                return@execute
            }

            val arrayTrenes = (returnedService.toMutableList()).apply {

                val posActual = DtoPlantillasTrenes().apply {
                    nombre = null
                    id = -1
                }

                add(0, posActual)
            }

            // The placeholder is always inserted at position 0, so this selection is always 0.
            val selection = arrayTrenes.first { it.id == -1 }.let { arrayTrenes.indexOf(it) }
            commonDialog(arrayTrenes.toTypedArray(), DtoPlantillasTrenes::nombre, getString(R.string.select_train), selection,
                getString(R.string.lorry), "", 1)
        })
    }

    /**
     * Saves the lorry built in the dialog through LorrySaveBlock. Success finishes with RESULT_OK
     * and the unhook action extra, the same as unhook.
     */
    private fun lorry() {
        if (!NetworkUtil.hasInternetConnection(this)) {
            com.midanex.commonlib.ui.DialogHelpers.showDialog(this, getString(R.string.no_internet_connection), com.midanex.commonlib.ui.DialogHelpers.closeDialogListener())
            return
        }

        showLoading()

        var exception: Exception? = null

        UICoAsync().execute({
            try {
                LorrySaveBlock(this@ViajeActivity).run()
            } catch (e: Exception) {
                exception = e
            }
        }, {
            stopLoading()
            if (exception == null) {
                unhookOrLorryResultOk()
            }
            exception?.apply { genericErrorManagement(this, false) }
        })
    }

    /**
     * Rejects the trip on the server. Only after that succeeds is the local copy deleted and a
     * dialog shown whose close finishes the activity.
     */
    private fun rejectAction() {
        if (!NetworkUtil.hasInternetConnection(this)) {
            com.midanex.commonlib.ui.DialogHelpers.showDialog(this, getString(R.string.no_internet_connection), com.midanex.commonlib.ui.DialogHelpers.closeDialogListener())
            return
        }

        var exception: Exception? = null

        showLoading()
        UICoAsync().execute({
            try {
                RejectBlock(this@ViajeActivity).run()
            } catch (e: Exception) {
                exception = e
            }
        }, {
            stopLoading()
            exception?.let { genericErrorManagement(it, false); return@execute }
            val args = viaje.split('-')
            val ide = args[0]
            val ot = args[1]

            // DtoIdIde takes ot first and ide second. For "12-345" this is DtoIdIde(345, 12).
            tripBusiness.delete(DtoIdIde(ot.toInt(), ide.toInt()))
            com.midanex.commonlib.ui.DialogHelpers.showDialog(this, getString(R.string.process_ok), com.midanex.commonlib.ui.DialogHelpers.closeDialogListenerAndFinishActivity(this))
        })

    }

    /**
     * A null result means the trip has no incidence type, and onResume then shows no banner.
     */
    private fun incidenceMode(idViaje: String): Int? {
        return incidenceStatusDAO.getTipoViaje(idViaje)
    }

    /**
     * Restores the normal incidences button and hides the mode label. The two resolve paths call
     * it after resolveIncidence.
     */
    private fun exitUIIncidenceMode() {
        binding.toolMenu.llIncidences.background = ContextCompat.getDrawable(this, R.drawable.main_menu_selector_blue_corp)
        binding.txtModoViaje.visibility = View.GONE
    }

    /**
     * Draws the banner for the incidence type and attaches the exit action to the incidences
     * button: 0 is incidence mode in red, 1 is pause mode in yellow. After either resolve path,
     * manageToolbar is called again.
     */
    private fun printIncidenceMode(im: Int) {
        var background = 0
        var color = 0
        when (im) {
            0 -> {
                binding.txtModoViaje.text = getString(R.string.incidence_mode)
                binding.toolMenu.llIncidences.setOnClickListener {
                    val builder = android.app.AlertDialog.Builder(this)
                    builder.setMessage(R.string.exit_incidence_mode)
                            .setCancelable(false)
                            .setPositiveButton(R.string.yes) { _, _ ->
                                incidenceBusiness.resolveIncidence(viaje, nextLongStopDate)
                                exitUIIncidenceMode()
                                manageToolbar()
                            }
                            .setNegativeButton(R.string.no, com.midanex.commonlib.ui.DialogHelpers.closeDialogListener())
                    builder.show()
                }
                background = R.drawable.selector_red
                color = R.color.commonRed
            }
            1 -> {
                binding.txtModoViaje.text = getString(R.string.pause_mode)
                binding.toolMenu.llIncidences.setOnClickListener {
                    val builder = android.app.AlertDialog.Builder(this)
                    val finishBinding = FinishTripDialogBinding.inflate(layoutInflater)

                    builder.setView(finishBinding.root)
                            .setOnCancelListener { it.dismiss() }
                            .setNegativeButton(R.string.cancel, com.midanex.commonlib.ui.DialogHelpers.closeDialogListener())
                            .setPositiveButton(R.string.accept) { _, _ ->

                            }

                    val dialog = builder.show()
                    finishBinding.lblDateLongPause.text = "${getString(R.string.exit_pause_mode).uppercase(Locale.getDefault())} \n\n${getString(R.string.date_next_long_pause)}"
                    // Attaches the date and time picker to the text field, whose text is later
                    // parsed with sdf.
                    com.midanex.commonlib.ui.DateControlHelpers.setDateTimeDialogToButton(this, finishBinding.txtDateLongPause, finishBinding.txtDateLongPause)

                    // The positive button's listener is replaced after show(), so pressing Accept
                    // runs this code instead of the dialog's default dismiss, and the dialog is
                    // closed explicitly at the end.
                    val acceptButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)

                    acceptButton.setOnClickListener {
                        // An empty field or a date that fails to parse is skipped, and the pause
                        // is still resolved with the previous nextLongStopDate.
                        if (finishBinding.txtDateLongPause.text.toString() != "") {
                            try {
                                nextLongStopDate = sdf.parse(finishBinding.txtDateLongPause.text.toString())
                            } catch (e: ParseException) {
                            }
                        }

                        incidenceBusiness.resolveIncidence(viaje, nextLongStopDate)
                        exitUIIncidenceMode()
                        manageToolbar()
                        dialog.dismiss()
                    }
                }
                background = R.color.commonYellow
                color = R.color.yellow_pause
            }
        }
        binding.toolMenu.llIncidences.background = ContextCompat.getDrawable(this, background)
        binding.txtModoViaje.visibility = View.VISIBLE
        binding.txtModoViaje.setBackgroundColor(ContextCompat.getColor(this, color))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permission outcome goes to permissionHelper, with photo() as the action to run for
        // this request.
        permissionHelper(requestCode, permissions, grantResults) { photo() }
    }
}
