/*
 * Runs a driving-advice screen for one trip (viaje): it collects GPS locations in batches, asks
 * smartDrivingBusiness to index the trip, downloads the plan once a broadcast reports it ready,
 * and turns each batch position into speed, delay, radar and stop advice. State moves through
 * LegacySDStatus via changeStatus, which also sets view visibility and schedules a Handler timer
 * message. The location listener is the main driver: it calls launchServerQuery, getAdvice or
 * checkInTrackAgain according to the current status. callingToService and postExecution both
 * branch on the action field, so action is set before every executeTask call. Leaving the screen
 * unregisters the receivers, cancels the timer and finishes the activity.
 */
package com.belbefen.flota.view.sd

import android.Manifest
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.media.AudioManager
import android.media.ToneGenerator
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.microsoft.appcenter.analytics.Analytics
import com.belbefen.flota.R
import com.belbefen.flota.SeseApp
import com.belbefen.flota.business.ISmartDrivingBusiness
import com.belbefen.flota.business.SDEmptyException
import com.belbefen.flota.business.legacySD.HaversineProvider
import com.belbefen.flota.business.legacySD.SmartTracker
import com.belbefen.flota.databinding.ActivityLecgacySmartDrivingBinding
import com.belbefen.flota.dto.FleetUserInfoViewModel
import com.belbefen.flota.dto.trip.sd.Advice
import com.belbefen.flota.dto.trip.sd.AdviceEnum
import com.belbefen.flota.dto.trip.sd.DelayedAdvicedEnum
import com.belbefen.flota.dto.trip.sd.SmartPlan
import com.belbefen.flota.dto.trip.sd.SmartPlanParameters
import com.midanex.commonlib.business.IAuthSettings
import com.midanex.commonlib.location.GPSUtils
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.ui.ScreenHelpers
import com.midanex.commonlib.utils.DateUtils
import com.midanex.commonlib.utils.GeoUtils
import org.koin.android.ext.android.inject
import java.io.PrintWriter
import java.io.Serializable
import java.io.StringWriter
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Session state lives in the fields below and is never restored, so every new instance starts
 * again from Init.
 */
class LegacySmartDrivingActivity : BaseSmartDrivingActivity() {
    private lateinit var viewModel: SmartDrivingViewModel
    /**
     * Both are assigned in initUI, so nothing that touches binding or viewModel, changeStatus
     * included, may run before it.
     */
    private lateinit var binding: ActivityLecgacySmartDrivingBinding

    override val legacy: Boolean = true

    private val smartDrivingBusiness: ISmartDrivingBusiness by inject()
    /**
     * Holds the downloaded plan in journeyPlan and computes each Advice from a position, measuring
     * distances with HaversineProvider.
     */
    private val tracker = SmartTracker().also {
        it.distanceProvider = HaversineProvider()
    }
    /**
     * Only changeStatus assigns it, and it does so last, after the branch for the new status has
     * run.
     */
    private var status = LegacySDStatus.Init
    /**
     * Holds the deviation threshold, the on-time window and the timer intervals; deviation is
     * overwritten in onCreate and again after a successful plan request.
     */
    private var planParameters: SmartPlanParameters = SmartPlanParameters()
    private val authSettings: IAuthSettings by inject()
    /**
     * Id of the plan to download, taken from the SD_CALC_OK broadcast; stays -1 until one arrives.
     */
    private var planId = -1
    /**
     * Null until a GETPLAN_ACTION succeeds; postExecution shows error dialogs only while it is
     * still null, so a running session gets no pop-ups.
     */
    private var plan: SmartPlan? = null
    /**
     * UTC time of the last non-null advice, written in getAdvice.
     */
    private var dateOfAdvice: Date? = null
    private var advice: Advice? = null
    /**
     * Set to REQUESTPLAN_ACTION or GETPLAN_ACTION before each executeTask; it decides what
     * callingToService does and how postExecution reads the outcome.
     */
    private var action: String? = null
    private var indexTest: Int? = null

    /**
     * Fetched during a plan request, but applied to authSettings and the deviation threshold only
     * when postExecution sees that request succeed.
     */
    private var refreshedUserInfo: FleetUserInfoViewModel? = null

    enum class LegacySDStatus {
        Init,
        InitGps,
        GpsRetreived,
        DownloadingPlan,
        CalculatingPlan,
        Calculated,
        OutOfRoute,
        Error,
        Finish
    }

    /**
     * Setting the status it already has returns at once, so no timer is restarted and the
     * timestamp stays as it was. Calculated, OutOfRoute and Error first remove any pending timer
     * and then post a new one, so these branches leave at most one queued. Init, GpsRetreived and
     * Finish change no views but still record the timestamp and the status.
     */
    private fun changeStatus(newStatus: LegacySDStatus) {
        if (this.status == newStatus) return
        when (newStatus) {
            // No timer is touched here; the stop list stays hidden until a plan is being
            // calculated.
            LegacySDStatus.InitGps -> {
                binding.rvParadas.visibility = View.GONE
                binding.txtMsgUser.visibility = View.VISIBLE
                viewModel.loading.set(View.VISIBLE)
                viewModel.messageToUser.value = getString(R.string.msg_getting_gps)
            }
            LegacySDStatus.DownloadingPlan -> {
                // The pending timer would otherwise fire another plan request while this one is
                // still running.
                tryRemoveHandleMessages()
                binding.rvParadas.visibility = View.GONE
                binding.txtMsgUser.visibility = View.VISIBLE
                viewModel.loading.set(View.VISIBLE)
                viewModel.messageToUser.value = getString(R.string.msg_DownloadingPlan)
                showFlashMessage(getString(R.string.sd_launchingQuery))
            }
            // Reached when a plan with recommendations has been downloaded or the vehicle is back
            // on route; the spinner stays until the first advice moves the status to Calculated.
            LegacySDStatus.CalculatingPlan -> {
                tryRemoveHandleMessages()
                binding.rvParadas.visibility = View.VISIBLE
                binding.txtMsgUser.visibility = View.GONE
                showFlashMessage(getString(R.string.calculating))
                viewModel.loading.set(View.VISIBLE)
                viewModel.messageToUser.value = getString(R.string.msg_Calculating)
            }
            LegacySDStatus.Calculated -> {
                tryRemoveHandleMessages()
                binding.rvParadas.visibility = View.VISIBLE
                binding.txtMsgUser.visibility = View.GONE
                viewModel.loading.set(View.GONE)
                viewModel.messageToUser.value = ""
                // Schedules the next plan request, e.g. 5 minutes gives 5 × 60 × 1000 = 300000 ms.
                setCallTimer(planParameters.recomendingAgainRequestPlanMinutes * 60 * 1000.toLong())
            }
            LegacySDStatus.OutOfRoute -> {
                tryRemoveHandleMessages()
                binding.rvParadas.visibility = View.GONE
                binding.txtMsgUser.visibility = View.VISIBLE
                viewModel.messageToUser.value = getString(R.string.msg_OutOfRoute)
                showFlashMessage(getString(R.string.msg_OutOfRoute))
                // clearAdvices turns the spinner on, so the spinner is switched off again only
                // after it, at the end of this branch.
                clearAdvices()
                // While off route, checkInTrackAgain runs on every batch; this timer also forces a
                // fresh plan request after outOfRoutePlanCheckAgainMinutes.
                setCallTimer(planParameters.outOfRoutePlanCheckAgainMinutes * 60 * 1000.toLong())
                viewModel.loading.set(View.GONE)
            }
            LegacySDStatus.Error -> {
                tryRemoveHandleMessages()
                binding.rvParadas.visibility = View.GONE
                binding.txtMsgUser.visibility = View.VISIBLE
                viewModel.messageToUser.value = getString(R.string.msg_PlanError)
                clearAdvices()
                showFlashMessage("error")
                viewModel.loading.set(View.GONE)
                // retryGetPlan is passed straight through as the delay in milliseconds, unlike the
                // minute-based intervals above.
                setCallTimer(planParameters.retryGetPlan.toLong())
            }
            else -> {}
        }
        // Recorded for every accepted change, including those without a branch above.
        viewModel.dateFormattedLastChangeStatus.value = sdfStandard.format(Date())
        this.status = newStatus
    }

    companion object {
        /**
         * A batch is processed once more than this many locations have been counted; see
         * getListener.
         */
        private const val MaxLocations = 5
        /**
         * Only used for the last-status-change timestamp, in the device's default locale.
         */
        private val sdfStandard: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    }

    /**
     * Created on first read and cached in receiverOK, so onResume registers and onPause
     * unregisters the very same instance, which unregisterReceiver requires.
     */
    private val receiverOk: BroadcastReceiver
        get() {
            if (receiverOK == null) {
                receiverOK = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {

                        // The plan with this id is ready, so the next task downloads it instead of
                        // requesting a new one.
                        action = GETPLAN_ACTION
                        planId = intent.extras?.getInt("id")!!

                        executeTask(false)
                        showFlashMessage(getString(R.string.sd_retrievePlan))
                    }
                }
            }

            return receiverOK!!

        }
    /**
     * Cached in receiverERROR for the same reason as receiverOk.
     */
    private val receiverError: BroadcastReceiver
        get() {
            if (receiverERROR == null) {
                receiverERROR = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {

                        val error = intent.extras?.getString("error")
                        val resourceError = intent.extras?.getString("resourceError")
                        val otherShortInfo = intent.extras?.getString("otherShortInfo")

                        // Prefers the string resource named by resourceError, with otherShortInfo
                        // appended in parentheses: resource text "Plan failed" plus "timeout"
                        // gives "Plan failed (timeout)". Without resourceError the raw error text
                        // is used.
                        var msg =
                            if (resourceError != null) getString(
                                resources.getIdentifier(
                                    resourceError, "string", this@LegacySmartDrivingActivity.packageName
                                )
                            ) + if (otherShortInfo != null) " ($otherShortInfo)" else ""
                            else error


                        // With neither extra present no dialog appears, but the status still
                        // becomes Error and the event is still tracked.
                        if (msg != null) {
                            DialogHelpers.showDialog(
                                this@LegacySmartDrivingActivity, msg,
                                DialogHelpers.closeDialogListener()
                            )
                        }

                        // Error clears the advice shown and schedules a retry after retryGetPlan.
                        changeStatus(LegacySDStatus.Error)

                        val c = applicationContext as SeseApp
                        val map = c.commonAppCenterAttributes()
                        map.put("viaje", viaje ?: "")
                        map.put("error", error ?: "")
                        map.put("otherShortInfo", otherShortInfo ?: "")
                        Analytics.trackEvent("SD.ERROR", map)
                    }
                }
            }
            return receiverERROR!!
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Uses the stored driver deviation when it is above zero and 5 otherwise; a null stored
        // value counts as 0, so it also gives 5.
        planParameters.deviation = (if ((accountBusiness.storedDriverInfo?.sdParamDeviation ?: 0L) > 0) accountBusiness.storedDriverInfo?.sdParamDeviation
        else 5)!!.toLong()

        viaje = intent.extras?.getString("viaje")
        // Must run before initPositioning, because changeStatus touches binding and viewModel.
        initUI()

        binding.btnExit.setOnClickListener {
            val alerta = AlertDialog.Builder(this)

            alerta.setMessage(getString(R.string.sd_sure_exit))
                .setPositiveButton(
                    getString(R.string.yes)
                ) { _, _ ->
                    DialogHelpers.closeDialogListener()
                    finish()
                }
                .setNegativeButton(
                    getString(R.string.no)
                ) { _, _ ->
                    DialogHelpers.closeDialogListener()
                }
            alerta.show()
        }
        // Without a trip id there is nothing to request, so the activity refuses to start.
        if (viaje == null) {
            throw Exception("Invalid usage SmartDrivingActivity, must use bundle parameters.")
        }

        initPositioning()

        // Keeps the display on and lets the screen show over the lock screen; API 27 and later use
        // setShowWhenLocked, older versions the window flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }

    }

    /**
     * Built anew on each onResume; setCallTimer needs it to exist.
     */
    private lateinit var handler: Handler
    private fun initializeHandlers() {
        // Handles the timer message 87 posted by setCallTimer: it marks GpsRetreived and requests
        // a plan directly, without passing through DownloadingPlan. Returning false lets the
        // Handler's own handleMessage run as well.
        handler = Handler(Looper.getMainLooper()) {
            // Timer message: request a new plan
            if (it.what == 87) {
                runOnUiThread {
                    changeStatus(LegacySDStatus.GpsRetreived)
                    action = REQUESTPLAN_ACTION
                    executeTask(false)
                }
            }
            false
        }
        // Reading the two properties builds both receivers before onResume registers them.
        receiverOk
        receiverError
    }

    /**
     * Called by the listener while the status is GpsRetreived; the DownloadingPlan branch also
     * cancels any timer before the request goes out.
     */
    fun launchServerQuery() {
        changeStatus(LegacySDStatus.DownloadingPlan)

        action = REQUESTPLAN_ACTION
        executeTask(false)
    }

    public override fun onResume() {
        super.onResume()

        // The handler has to exist before any status change that schedules a timer.
        initializeHandlers()

        var mIntentFilterOk = IntentFilter()
        mIntentFilterOk.addAction("com.belbefen.flota.view.SD.SD_CALC_OK")
        var mIntentFilterError = IntentFilter()
        mIntentFilterError.addAction(" com.belbefen.flota.view.SD.SD_ERROR")

        // With RECEIVER_NOT_EXPORTED, broadcasts sent by other apps are not delivered to these
        // receivers.
        ContextCompat.registerReceiver(this, receiverOk, mIntentFilterOk, ContextCompat.RECEIVER_NOT_EXPORTED)
        ContextCompat.registerReceiver(this, receiverError, mIntentFilterError, ContextCompat.RECEIVER_NOT_EXPORTED)

    }


    override fun onPause() {

        // Failures while unregistering are ignored, for example when a receiver was never
        // registered.
        try {
            unregisterReceiver(receiverOk)
            unregisterReceiver(receiverError)
        } catch (e: Exception) {
        }
        try {
            tryRemoveHandleMessages()
        } catch (e: java.lang.Exception) {
            Log.e("LEGACYSD", "error unregistrerReceiver")
        }

        // Finish has no branch in changeStatus, so this only records the status and the timestamp.
        changeStatus(LegacySDStatus.Finish)

        // Leaving the screen, even briefly, ends the session; the activity is never resumed later.
        finish()

        super.onPause()
    }

    override fun onDestroy() {
        // Updates are removed only when initPositioning got as far as creating locManager and a
        // listener was built.
        if (::locManager.isInitialized) listener?.let { locManager.removeUpdates(it) }
        // Pairs with the lazy creation of the tone generator in checkRadar.
        toneGenerator?.release()
        toneGenerator = null
        super.onDestroy()
    }

    private fun tryRemoveHandleMessages() {
        // Does nothing until initializeHandlers has run.
        if (!::handler.isInitialized) return

        handler.removeMessages(87)
    }

    private fun initUI() {
        binding = ActivityLecgacySmartDrivingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this).get(SmartDrivingViewModel::class.java)
        // The ahead/delayed indicator starts at None, and the test-mode fields are always shown.
        viewModel.aheadDelayedAdviceEnum.value = DelayedAdvicedEnum.None
        viewModel.testMode.set(View.VISIBLE)

        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        if (viaje != null) viewModel.IDEIdOt.value = viaje

        val llm = LinearLayoutManager(this)
        llm.orientation = LinearLayoutManager.VERTICAL
        binding.rvParadas.layoutManager = LinearLayoutManager(this)
    }

    private lateinit var locManager: LocationManager
    private var listener: LocationListener? = null
    /**
     * Best location of the current batch, chosen by GPSUtils.isBetterLocation; it is not cleared
     * after a batch, so the next batch compares against it.
     */
    private var bestLocationField: Location? = null
    var bestLocation: Location?
        get() = this.bestLocationField
        set(value) {
            this.bestLocationField = value
        }
    /**
     * Counts locations accepted since the last batch; reset to 0 each time a batch is processed.
     */
    var numbersOfLocations = 0
    /**
     * Time of the last processed batch; null lets the next location through the 10-second gate at
     * once.
     */
    private var lastGPSREtreived: Date? = null
    /**
     * Deviation of the last checked advice; compared in checkAdvice and shown in the coordinate
     * text.
     */
    private var lastDeviation: Double = 0.0
    /**
     * Position sent with the last plan request.
     */
    private var lastDevicePosition: Location? = null

    /**
     * Moves to InitGps and subscribes to every GPS location the provider delivers (0 ms, 0 m).
     * With GPS off, the user is sent to the location settings and the activity is finished.
     * Without fine-location permission no updates are requested and the status stays InitGps.
     */
    private fun initPositioning() {
        changeStatus(LegacySDStatus.InitGps)

        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(this, R.string.enable_gps, Toast.LENGTH_LONG).show()
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            this.finish()
        }

        locManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // A null looper delivers callbacks on the calling thread's looper, the main one here,
            // so the listener can update views directly.
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0F, getListener(), null)
        }
    }

    /**
     * Turns raw locations into batches: after a batch, locations are ignored for 10 seconds; after
     * that, each one is counted, and the best one is processed once more than MaxLocations have
     * arrived. The first location after the gate is counted but never considered, so locations 2
     * to 6 are the candidates and the batch runs on the sixth.
     */
    private fun getListener(): LocationListener {
        listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                val time = Date().time
                // Before the first batch, the 20000000 ms fallback makes diff far larger than 10
                // seconds, so the gate is passed.
                val diff = time - (lastGPSREtreived?.time ?: 20000000L)
                if (diff < 1000 * 10) {
                    return
                }


                if (numbersOfLocations > 0) {
                    if (bestLocation == null || GPSUtils.isBetterLocation(location, bestLocation))
                        bestLocation = location
                }

                numbersOfLocations++
                if (numbersOfLocations > MaxLocations && bestLocation != null) {
                    // Satellite count comes from the location extras; -1 when absent.
                    val sattelites = bestLocation?.extras?.getInt("satellites") ?: -1
                    binding.txtSatellites.text = bestLocation?.extras?.getInt("satellites")?.toString() ?: ""

                    // Speed is in m/s and × 3.6 gives km/h, e.g. 25 m/s shows as 90;
                    // calculateAdviceSpeed later parses this text back.
                    viewModel.velocidad.value = String.format("%.0f", bestLocation!!.speed * 3.6)
                    lastGPSREtreived = Date()
                    numbersOfLocations = 0

                    // The position counts as valid only with more than 3 satellites and a location
                    // younger than 60 s against the UTC clock.
                    viewModel.validPosition.set(if (sattelites > 3 && DateUtils.currentUtcDateTime().time - bestLocation!!.time < 1000 * 60) View.VISIBLE else View.GONE)

                    // Within one batch, InitGps becomes GpsRetreived, which immediately launches
                    // the plan request. CalculatingPlan and Calculated get advice, and
                    // CalculatingPlan then turns into Calculated unless the advice moved it
                    // elsewhere. Because getAdvice can switch to OutOfRoute, checkInTrackAgain may
                    // also run in the same batch.
                    if (status == LegacySDStatus.InitGps) changeStatus(LegacySDStatus.GpsRetreived)
                    if (status == LegacySDStatus.GpsRetreived) launchServerQuery()
                    if (status == LegacySDStatus.CalculatingPlan || status == LegacySDStatus.Calculated) getAdvice(
                        lat = bestLocation!!.latitude,
                        lon = bestLocation!!.longitude
                    )
                    //if is calculatingPlan then new status is calculated
                    if (status == LegacySDStatus.CalculatingPlan) changeStatus(LegacySDStatus.Calculated)
                    if (status == LegacySDStatus.OutOfRoute) checkInTrackAgain(
                        lat = bestLocation!!.latitude,
                        lon = bestLocation!!.longitude
                    )


                    // For example 40.41678, -3.70379 and a deviation of 0.123 give
                    // ";40.4168--3.7038:0.12".
                    viewModel.latitudeLongitudeText.value = String.format(
                        ";%.4f-%.4f:%.2f",
                        bestLocation!!.latitude,
                        bestLocation!!.longitude,
                        lastDeviation
                    )

                }
            }

            override fun onProviderDisabled(s: String) {}
            override fun onProviderEnabled(s: String) {}
            override fun onStatusChanged(s: String, i: Int, b: Bundle) {
                Log.i("GPS.INFO", "CHANGE: $s")
            }
        }
        return listener!!
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Any denied permission closes the screen; an empty result array changes nothing.
        for (grant in grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "You have to allow all permissions", Toast.LENGTH_LONG).show()
                finish()
                return
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Returns what postExecution receives: the downloaded SmartPlan for GETPLAN_ACTION, and 0 for
     * REQUESTPLAN_ACTION or any other action, since a requested plan is announced later by the
     * SD_CALC_OK broadcast.
     */
    @Throws(PackageManager.NameNotFoundException::class, SDEmptyException::class, NoGpsException::class)
    override fun callingToService(isConnected: Boolean): Serializable? {

        if (this.action == REQUESTPLAN_ACTION) {
            // Uses the device's last known position rather than bestLocation; if there is none, a
            // NoGpsException is thrown.
            lastDevicePosition = GeoUtils.getLastPosition(this)

            if (lastDevicePosition == null) throw NoGpsException(this.getString(R.string.gps_not_avaibable))

            val pInfo = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)
            val versionName = pInfo.versionName
            val versionCode = PackageInfoCompat.getLongVersionCode(pInfo)
            // Fresh user info is only held here; postExecution applies it once the request has
            // succeeded.
            if (viaje != null) refreshedUserInfo = accountBusiness.userInfo()

            smartDrivingBusiness.index(
                viaje!!, lastDevicePosition!!.latitude, lastDevicePosition!!.longitude, authSettings.language, versionName!!, versionCode, 3
            )
        } else if (this.action == GETPLAN_ACTION) {
            // The plan is handed to the tracker before returning, so advice can be computed from
            // the next batch on.
            this.plan = smartDrivingBusiness.getLegacyPlan(planId)
            tracker.journeyPlan = plan!!
            return this.plan!!
        }

        return 0
    }

    /**
     * Errors show a dialog only while no plan is loaded and are always tracked under an event name
     * per exception type. Success is handled per action.
     */
    override fun postExecution(returnedService: Serializable?, ex: Exception?) {
        if (ex != null) {
            try {
                // Only the NoGpsException dialog finishes the activity when it is closed.
                if (ex is NoGpsException) {
                    if (plan == null)
                        DialogHelpers.showDialog(
                            this,
                            ScreenHelpers.asyncConnectionManageError(this, ex), DialogHelpers.closeDialogListenerAndFinishActivity(this)
                        )

                    val c = applicationContext as SeseApp
                    val map = c.commonAppCenterAttributes()
                    Analytics.trackEvent("SD.NOGPS", map)

                } else if (ex is UnknownHostException) {
                    if (plan == null)
                        DialogHelpers.showDialog(
                            this, getString(R.string.no_internet_connection),
                            DialogHelpers.closeDialogListener()
                        )

                    val c = applicationContext as SeseApp
                    val map = c.commonAppCenterAttributes()
                    map.put("error", ex.message ?: "")
                    Analytics.trackEvent("SD.NOConnection", map)

                } else if (ex is SDEmptyException) {
                    if (plan == null)
                        DialogHelpers.showDialog(
                            this, getString(R.string.SDErrorRetrievingPlan),
                            DialogHelpers.closeDialogListener()
                        )

                    val c = applicationContext as SeseApp
                    val map = c.commonAppCenterAttributes()
                    map.put("serverResponse", ex.serverResponse ?: "(null)")
                    map.put("error", ex.message ?: "")
                    Analytics.trackEvent("SD.PARSEPLANERROR", map)

                } else {
                    if (plan == null)
                        DialogHelpers.showDialog(
                            this,
                            ScreenHelpers.asyncConnectionManageError(this, ex), DialogHelpers.closeDialogListener()
                        )

                    val c = applicationContext as SeseApp
                    val map = c.commonAppCenterAttributes()
                    try {
                        val sw = StringWriter()
                        ex.printStackTrace(PrintWriter(sw))
                        map.put("stackTrace", sw.toString())
                    } catch (ex: Exception) {
                        map.put("errorRetrieveError", ex.message ?: "")
                    }
                    map.put("planId", planId.toString())
                    map.put("error", ex.message ?: "")
                    map.put("action", this.action ?: "(null)")
                    map.put("viaje", viaje ?: "(null)")
                    Analytics.trackEvent("SD.OTHERERROR", map)
                }
            } catch (cosError: Exception) {
                // Failures while reporting an error are logged and then dropped.
                Log.e("ERRORDLG", "Error showing error:${ex.message}")
            }
        } else {
            // A successful request leaves the status alone: DownloadingPlan lasts until SD_CALC_OK
            // or SD_ERROR arrives.
            if (this.action == REQUESTPLAN_ACTION) {
                showFlashMessage(getString(R.string.sd_waitingCalc))
                if (refreshedUserInfo != null) {
                    authSettings.userInfo = refreshedUserInfo!!
                    // The refreshed deviation is taken as it is, without the fallback to 5 used in
                    // onCreate.
                    planParameters.deviation = refreshedUserInfo!!.sdParamDeviation
                }
            } else if (this.action == GETPLAN_ACTION) {
                //Cambia al estado de epsera que el paln ha sido descargado.
                try {
                    // A plan without recommendations counts as an error, which schedules a retry.
                    if (plan!!.planrecomendaciones.any())
                        changeStatus(LegacySDStatus.CalculatingPlan)
                    else
                        changeStatus(LegacySDStatus.Error)

                    // Clearing the batch time lets the next location skip the 10-second gate, so
                    // advice starts soon after the download.
                    lastGPSREtreived = null
                } catch (ex: Exception) {
                    Log.e("", ex.message ?: ex.toString())

                    val c = (applicationContext as SeseApp)
                    val map = c.commonAppCenterAttributes()
                    map.put("viaje", viaje ?: "")
                    map.put("error", ex.message ?: "")
                    Analytics.trackEvent("SD.CLIENTEX", map)

                    DialogHelpers.showDialog(
                        this,
                        ScreenHelpers.asyncConnectionManageError(this, ex), DialogHelpers.closeDialogListener()
                    )

                    changeStatus(LegacySDStatus.Error)

                } catch (err: Error) {
                    // Error subclasses are only logged, and the status is left as it was.
                    Log.e("", err.message ?: err.toString())
                }
            }
        }
    }

    /**
     * Callers that go through changeStatus remove earlier timer messages before posting a new one.
     */
    private fun setCallTimer(intervaloMS: Long) {
        handler.sendMessageDelayed(Message().also {
            it.what = 87
        }, intervaloMS)
    }

    override fun showFlashMessage(msg: String) {
        // statusText is the short status line that changeStatus uses for its flash messages.
        viewModel.statusText.value = msg
    }

    private fun getAdvice(lat: Double, lon: Double) {
        if (tracker.journeyPlan == null) return
        val plan = tracker.journeyPlan
        if (plan != null) {
            // lastIndex is passed on to the tracker together with the position, and checkAdvice
            // refreshes it after each advice.
            val ad = tracker.getAdvice(lat,lon,lastIndex,indexTest)
            // Stored even when null, so the screen below and later reads show the latest result.
            this.advice = ad
            if (ad != null) {
                // Under CalculatingPlan the listener switches the status after this call, so
                // checkRadar, which needs Calculated, cannot beep on the first advice.
                if (status != LegacySDStatus.CalculatingPlan) {
                    changeStatus(LegacySDStatus.Calculated)
                }

                // The advised speed is shown rounded, e.g. 87.6 becomes 88.
                viewModel.adviceVelocidad.value = String.format("%.0f", advice?.speed)

                // Compares against the displayed speed text, so it uses the rounded km/h value.
                viewModel.arrowAdviceVelocidad.setValue(calculateAdviceSpeed(ad, viewModel.velocidad.value?.toDouble()))

                // Radar text appears only for a distance above 0; zero or null shows nothing.
                viewModel.textoDistanciaARadar.value =
                    if ((advice?.kmsARadar ?: 0.0) > 0.0) String.format(
                        getString(R.string.sep_espacio), getString(R.string.next_radar), advice?.kmsARadar?.toString()
                            ?: ""
                    ) else ""
                viewModel.distanciaProximoRadar = advice?.kmsARadar
                viewModel.radar = advice?.radar

                viewModel.adviceTestInfoStep.value = advice?.index?.toString() ?: "-"

                buildParadas(advice)
                // Reads distanciaProximoRadar, which was just set from this advice.
                checkRadar()

                val currentUtcDateTime = DateUtils.currentUtcDateTime()

                dateOfAdvice = currentUtcDateTime
                viewModel.statusText.value = getString(R.string.st_AdviceGetted)
                viewModel.tramoHomologado = advice?.tramoHomologado

                // The section id is turned into an Int and then into text, so 12 looks up the key
                // "12"; an unknown key shows "".
                viewModel.nombreTramo.value = plan.codigotramos!!.get(advice?.tramoHomologado?.toInt()?.toString()) ?: ""

                // The next section is the entry after the current one in etramos; when the current
                // one is last or not listed, tramoHomologado2 and nombreTramo2 keep their previous
                // values.
                val etramos = plan.etramos
                if (etramos != null) {
                    val index = etramos.indexOf(advice?.tramoHomologado)
                    if (index != -1 && index < etramos.size - 1) {
                        viewModel.tramoHomologado2 = etramos.get(index + 1)

                        viewModel.nombreTramo2.value =
                            plan.codigotramos!!.get(viewModel.tramoHomologado2?.toInt()?.toString())
                    }
                }

                // Run last, because it can switch to OutOfRoute, which clears everything set
                // above.
                checkAdvice(ad, lat, lon)
            }
        }
    }

    /**
     * Allows 3 % around the advised speed: at 80 the range is 77.6..82.4, so 85 gives Down and 70
     * gives Up. Above 90 is always Down, and exactly 90 under a higher advice gives Ok. A missing
     * speed on either side gives None.
     */
    private fun calculateAdviceSpeed(ad: Advice, velocidad: Double?): AdviceEnum {
        if (velocidad == null || ad.speed == null) return AdviceEnum.None

        val variance = 0.03
        val minSpeed = ad.speed!! - (ad.speed!! * variance)
        val maxSpeed = ad.speed!! + (ad.speed!! * variance)

        if (velocidad > 90.0)
            return AdviceEnum.Down
        else if (velocidad in minSpeed..maxSpeed)
            return AdviceEnum.Ok
        else if (velocidad < ad.speed!!)
            if (velocidad == 90.0)
                return AdviceEnum.Ok
            else
                return AdviceEnum.Up
        else
            return AdviceEnum.Down
    }

    /**
     * Resets every advice field and detaches the stop list, leaving the spinner visible for the
     * caller to adjust.
     */
    private fun clearAdvices() {
        viewModel.adviceVelocidad.value = ""
        viewModel.nombreTramo.value = null
        viewModel.tramoHomologado = null
        viewModel.nombreTramo2.value = null
        viewModel.tramoHomologado2 = null
        viewModel.velocidad.value = null
        viewModel.aheadDelayedAdviceEnum.value = DelayedAdvicedEnum.None
        viewModel.arrowAdviceVelocidad.value = AdviceEnum.None
        viewModel.paradas = null
        viewModel.textoDistanciaARadar.value = null
        viewModel.distanciaProximoRadar = null
        viewModel.radar = null
        viewModel.loading.set(View.VISIBLE)
        binding.rvParadas.adapter = null
    }

    /**
     * Rebuilds the stop list from the plan: departures ("salida") are left out, only the first
     * radar is kept with kmsARadar, and only the first stop gets kmsAParada.
     */
    private fun buildParadas(advice: Advice?) {
        if (advice == null) return

        if (viewModel.paradas == null) viewModel.paradas = ObservableArrayList<ParadasViewModel>()

        val plan = tracker.journeyPlan

        if (plan?.plandeviaje?.any() == true) {
            var first = true
            val planlist = tracker.journeyPlan?.plandeviaje?.filter { it.accion != "salida" }
            if (planlist != null) {
                var firstParada = true
                // Only the first radar is listed; only the first stop gets its distance
                val list = planlist.map {
                    var paradasViewModel: ParadasViewModel? = null
                    if (it.accion != "radar" || first) {
                        paradasViewModel = ParadasViewModel()
                    }
                    //Descripción
                    if (paradasViewModel != null) {
                        if (it.accion == "radar")
                            paradasViewModel!!.descripcion.value = getString(R.string.radar)
                        else
                            paradasViewModel!!.descripcion.value = it.localizacion?.descripcion
                    }

                    //Kilómetros
                    if (paradasViewModel != null) {
                        if (it.accion == "radar") {
                            paradasViewModel!!.kmAParada = advice.kmsARadar
                            first = false
                        } else if (firstParada) {
                            paradasViewModel!!.kmAParada = advice.kmsAParada
                            firstParada = false
                        }
                    }

                    //Geolocalización
                    if (paradasViewModel != null) {
                        paradasViewModel!!.latitud.value = it.localizacion?.lat
                        paradasViewModel!!.longitud.value = it.localizacion?.lon
                    }

                    if (paradasViewModel != null) {
                        paradasViewModel!!.timeUtc.value = it.timeutc
                    }

                    if (paradasViewModel != null) {
                        paradasViewModel!!.tipoParada.value = it.accion
                    }

                    paradasViewModel
                }.filterNotNull()

                viewModel.paradas?.clear()
                // Entries with a distance above -1 come first, nearest first; e.g. a radar at 2.5
                // and a stop at 0.8 list the stop first.
                list.filter { it.kmAParada != null && (it.kmAParada ?: -1.0) > -1.0 }.sortedBy { it.kmAParada }.forEach { p ->
                    viewModel.paradas?.add(p)
                }
                // Entries without a distance follow in plan order; entries with a distance of -1
                // or less are dropped.
                list.filter { it.kmAParada == null }.forEach { p -> viewModel.paradas?.add(p) }


                viewModel.paradas?.let { it ->
                        binding.rvParadas.adapter = ParadasAdapter(it).also {
                        it.setOnClickListener { vw ->
                            val p = it.getElement(binding.rvParadas.getChildAdapterPosition(vw))
                            if (p.latitud.value != null && p.longitud.value != null && p.tipoParada.value != null) {

                                val alerta = AlertDialog.Builder(this).setTitle(p.descripcion.value)
                                alerta.setMessage("${p.latitud.value}, ${p.longitud.value}")
                                    .setPositiveButton(R.string.show_in_map) { dialogo, which ->
                                        val gmmIntentUri =
                                            Uri.parse("http://maps.google.com/maps?daddr=${p.latitud.value},${p.longitud.value}")
                                        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                                        // NEW_TASK starts the map view in its own task.
                                        mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        this.startActivity(mapIntent)
                                        dialogo.dismiss()
                                    }
                                    .setNegativeButton(R.string.cancel) { dialogo, which -> dialogo.dismiss() }
                                alerta.show()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun checkRadar() {

        // Radar alerts only run once the plan is fully calculated.
        if (status != LegacySDStatus.Calculated) return

        // The beep sounds once when the radar gets closer than 0.5 and re-arms only once the
        // distance is 0.5 or more again: distances 0.8, 0.4, 0.3, 0.7, 0.2 beep at 0.4 and 0.2. A
        // null distance counts as -1, which neither beeps nor re-arms.
        if (!viewModel.haPitadoRadar && (viewModel.distanciaProximoRadar ?: -1.0) < 0.5 && (viewModel.distanciaProximoRadar ?: -1.0) >= 0.0) {

            viewModel.haPitadoRadar = true
            (toneGenerator ?: ToneGenerator(
                AudioManager.STREAM_MUSIC, 500
            ).also { toneGenerator = it }).startTone(ToneGenerator.TONE_CDMA_HIGH_L, 1000)

        } else if (viewModel.haPitadoRadar && (viewModel.distanciaProximoRadar ?: -1.0) >= 0.5
        ) {
            viewModel.haPitadoRadar = false
        }

        // The radar icon uses the same 0 to 0.5 window as the beep.
        if ((viewModel.distanciaProximoRadar ?: -1.0) < 0.5 && (viewModel.distanciaProximoRadar ?: -1.0) >= 0.0) {
            viewModel.radarVisible.set(View.VISIBLE)
        } else
            viewModel.radarVisible.set(View.INVISIBLE)

    }

    /**
     * Created on the first radar beep and reused afterwards; onDestroy releases it.
     */
    private var toneGenerator: ToneGenerator? = null
    /**
     * Route index of the last advice; passed to the tracker as a hint and reset by
     * checkInTrackAgain.
     */
    private var lastIndex: Int? = null
    private fun checkAdvice(advice: Advice, lat: Double, lon: Double) {
        val adviceLatLon = AdviceLatLon()
        adviceLatLon.advice = advice
        adviceLatLon.latitude = lat
        adviceLatLon.longitude = lon

        // When the index has not advanced and the deviation grew, the deviation is recomputed
        // without the index hint; a null result counts as 0.0. For example lastIndex 7, index 7
        // and a deviation rising from 0.2 to 0.9 trigger the recheck.
        if (lastIndex != null &&
            advice.index <= (lastIndex?:0)
        ) {
            if (advice.deviation > lastDeviation){
                val newAdvice = tracker.getAdvice(lat,lon,null)

                advice.deviation = (newAdvice?.deviation?:0.0)
            }
        }

        lastIndex = advice.index
        lastDeviation = advice.deviation

        // Past the deviation threshold the session goes OutOfRoute; otherwise a delay beyond
        // timeIntervalOk seconds in either direction shows Delayed (positive) or Ahead (negative),
        // and anything within it shows Ok.
        if (advice.deviation > planParameters.deviation) {
            changeStatus(LegacySDStatus.OutOfRoute)
        } else if (Math.abs(advice.delaySeg) > planParameters.timeIntervalOk) {
            if (advice.delaySeg > 0) {
                viewModel.aheadDelayedAdviceEnum.setValue(DelayedAdvicedEnum.Delayed)
            } else {
                viewModel.aheadDelayedAdviceEnum.setValue(DelayedAdvicedEnum.Ahead)
            }
        } else {
            viewModel.aheadDelayedAdviceEnum.setValue(DelayedAdvicedEnum.Ok)
        }
    }

    /**
     * Runs on each batch while off route: the tracker searches without an index hint, and a
     * deviation at or under the threshold returns to CalculatingPlan.
     */
    private fun checkInTrackAgain(lat: Double, lon: Double) {

        val advice = tracker.getAdvice(lat,lon,null)


        showFlashMessage(getString(R.string.st_checking_in_track))
        if (advice == null || advice.deviation > planParameters.deviation) {
            showFlashMessage(getString(R.string.st_still_out_route))
        } else {
            changeStatus(LegacySDStatus.CalculatingPlan)
        }

        // Reset to this advice's index, or to null when none was found, so the next getAdvice
        // starts without a stale hint.
        lastIndex = advice?.index
    }

}
