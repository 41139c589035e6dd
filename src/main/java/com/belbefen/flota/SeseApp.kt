/*
 * Acts as the Android application object for the fleet app and as the callback target for the
 * shared libraries. On start it opens the local database, starts AppCenter, builds the menu and
 * registers a crash-attachment listener, in that order. It then registers every API, DAO and
 * business class in one Koin module, and its lazily injected fields depend on that module. It
 * keeps the bearer token in the shared connection config's header map and adds a rounded-position
 * header to requests. It turns GPS fixes into stored positions followed by a positions-only sync.
 * It starts and stops the foreground position service and a periodic sync job, depending on login
 * state and GPS mode.
 */
package com.belbefen.flota

import android.Manifest
import android.app.Activity
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.AbstractCrashesListener
import com.microsoft.appcenter.crashes.Crashes
import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog
import com.microsoft.appcenter.crashes.model.ErrorReport
import com.belbefen.flota.DAL.ApplicationCrashDAO
import com.belbefen.flota.DAL.DataBaseOpenHelper
import com.belbefen.flota.DAL.ElementsToSyncDAO
import com.belbefen.flota.DAL.FileDAO
import com.belbefen.flota.DAL.IApplicationCrashDAO
import com.belbefen.flota.DAL.IElementsToSyncDAO
import com.belbefen.flota.DAL.IFileDAO
import com.belbefen.flota.DAL.IIncidenceStatusDAO
import com.belbefen.flota.DAL.IMasterDAO
import com.belbefen.flota.DAL.IMessageDAO
import com.belbefen.flota.DAL.INuevoViajeDAO
import com.belbefen.flota.DAL.IParamsDAO
import com.belbefen.flota.DAL.IViajeDAO
import com.belbefen.flota.DAL.IncidenceStatusDAO
import com.belbefen.flota.DAL.MasterDAO
import com.belbefen.flota.DAL.MessageDAO
import com.belbefen.flota.DAL.NuevoViajeDAO
import com.belbefen.flota.DAL.ParamsDAO
import com.belbefen.flota.DAL.ViajeDAO
import com.belbefen.flota.business.AccountBusiness
import com.belbefen.flota.business.ApplicationBusiness
import com.belbefen.flota.business.DiagnosticBusiness
import com.belbefen.flota.business.DireccionBusiness
import com.belbefen.flota.business.DocumentacionBusiness
import com.belbefen.flota.business.FileBusiness
import com.belbefen.flota.business.GasoilBusiness
import com.belbefen.flota.business.IAccountBusiness
import com.belbefen.flota.business.IApplicationBusiness
import com.belbefen.flota.business.IDiagnosticBusiness
import com.belbefen.flota.business.IDireccionBusiness
import com.belbefen.flota.business.IDocumentacionBusiness
import com.belbefen.flota.business.IFileBusiness
import com.belbefen.flota.business.IGasoilBusiness
import com.belbefen.flota.business.IIncidenceBusiness
import com.belbefen.flota.business.ILocationBusiness
import com.belbefen.flota.business.IMessageBusiness
import com.belbefen.flota.business.IParamsBusiness
import com.belbefen.flota.business.IPedidoBusiness
import com.belbefen.flota.business.IPresenceControlBusiness
import com.belbefen.flota.business.IRequestAccessBusiness
import com.belbefen.flota.business.ISmartDrivingBusiness
import com.belbefen.flota.business.ISyncBusiness
import com.belbefen.flota.business.ISyncInsertServerBusiness
import com.belbefen.flota.business.ISyncServerBusiness
import com.belbefen.flota.business.ITripBusiness
import com.belbefen.flota.business.IVehiculoBusiness
import com.belbefen.flota.business.IncidenceBusiness
import com.belbefen.flota.business.LocationBusiness
import com.belbefen.flota.business.MessageBusiness
import com.belbefen.flota.business.ParamsBusiness
import com.belbefen.flota.business.PedidoBusiness
import com.belbefen.flota.business.PresenceControlBusiness
import com.belbefen.flota.business.RequestAccessBusiness
import com.belbefen.flota.business.SmartDrivingBusiness
import com.belbefen.flota.business.SyncBusiness
import com.belbefen.flota.business.SyncInsertServerBusiness
import com.belbefen.flota.business.SyncServerBusiness
import com.belbefen.flota.business.TripBusiness
import com.belbefen.flota.business.VehiculoBusiness
import com.belbefen.flota.business.transformLocation
import com.belbefen.flota.connection.AccountApi
import com.belbefen.flota.connection.ConductorApi
import com.belbefen.flota.connection.ControlPresencialApi
import com.belbefen.flota.connection.DiagnosticAPI
import com.belbefen.flota.connection.DireccionApi
import com.belbefen.flota.connection.DocumentacionApi
import com.belbefen.flota.connection.FicheroAPI
import com.belbefen.flota.connection.GasoilApi
import com.belbefen.flota.connection.IAccountApi
import com.belbefen.flota.connection.IConductorApi
import com.belbefen.flota.connection.IControlPresencialApi
import com.belbefen.flota.connection.IDiagnosticAPI
import com.belbefen.flota.connection.IDireccionApi
import com.belbefen.flota.connection.IDocumentacionApi
import com.belbefen.flota.connection.IFicheroAPI
import com.belbefen.flota.connection.IGasoilApi
import com.belbefen.flota.connection.IIncidenceApi
import com.belbefen.flota.connection.IMessageApi
import com.belbefen.flota.connection.IPedidoApi
import com.belbefen.flota.connection.IPosicionApi
import com.belbefen.flota.connection.ISmartDrivingApi
import com.belbefen.flota.connection.ISolicitarAccesoApi
import com.belbefen.flota.connection.ISyncApi
import com.belbefen.flota.connection.IVehiculoApi
import com.belbefen.flota.connection.IViajeApi
import com.belbefen.flota.connection.IncidenceApi
import com.belbefen.flota.connection.MessageApi
import com.belbefen.flota.connection.PedidoApi
import com.belbefen.flota.connection.PosicionApi
import com.belbefen.flota.connection.SmartDrivingApi
import com.belbefen.flota.connection.SolicitarAccesoApi
import com.belbefen.flota.connection.SyncApi
import com.belbefen.flota.connection.VehiculoApi
import com.belbefen.flota.connection.ViajeApi
import com.belbefen.flota.daf.ElementsSyncConfig
import com.belbefen.flota.dto.NotificationType
import com.belbefen.flota.dto.jwtBodyToken
import com.belbefen.flota.sync.ISynchronizeToServerCallBack
import com.belbefen.flota.sync.SynchronizeToServerJobService
import com.belbefen.flota.view.FileActivity
import com.belbefen.flota.view.PrivacyPolicyActivity
import com.belbefen.flota.view.RefuelingActivity
import com.belbefen.flota.view.SendFileActivity
import com.belbefen.flota.view.driver.DriverUtils
import com.belbefen.flota.view.driver.IDriverUtils
import com.belbefen.flota.view.message.MessageActivity
import com.belbefen.flota.view.presentialControl.HolidayListActivity
import com.belbefen.flota.view.trip.ViajeActivity
import com.belbefen.flota.view.trip.ViajesActivity
import com.belbefen.flota.view.trip.ecmr.TripEcmrViewModel
import com.belbefen.flota.view.visados.VisadoActivity
import com.midanex.commonlib.BaseApp
import com.midanex.commonlib.business.AuthSettings
import com.midanex.commonlib.business.IAuthSettings
import com.midanex.commonlib.connection.Connection
import com.midanex.commonlib.connection.ConnectionConfig
import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.connection.IConnectionConfig
import com.midanex.commonlib.connection.IRequestHeaderConfig
import com.midanex.commonlib.daf.ElementsToSyncDAF
import com.midanex.commonlib.daf.IElementsSyncConfig
import com.midanex.commonlib.daf.IElementsToSyncDAF
import com.midanex.commonlib.location.IGpsTracking
import com.midanex.commonlib.location.IRegisterFailedPositions
import com.midanex.commonlib.storeSettings.IPreferenceUtils
import com.midanex.commonlib.storeSettings.PreferenceUtils
import com.midanex.commonlib.taskbackground.IBootServices
import com.midanex.commonlib.taskbackground.PositionService
import com.midanex.commonlib.ui.IPrivacyPolicyShowActivity
import com.midanex.commonlib.utils.DateUtils
import com.midanex.commonlib.utils.GeoUtils
import com.midanex.commonlib.utils.ParseResponse
import com.midanex.commonlib.view.addElement
import com.midanex.commonlibgoogle.fcm.IPushNotification
import com.midanex.commonlibgoogle.fcm.SeseFirebaseMessagingService
import com.midanex.edocplugin.AppInit
import com.midanex.edocplugin.EDocKoinInit
import com.midanex.edocplugin.busines.IDocumentBusines
import com.midanex.edocplugin.busines.IEdocAuthSettings
import com.midanex.edocplugin.busines.ILoginBusines
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Date
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Implements the library callback interfaces, so push messages, GPS fixes, boot, job-driven sync,
 * request headers and privacy-policy checks all arrive at this one object.
 */
class SeseApp : BaseApp(), IPushNotification, IGpsTracking, IRegisterFailedPositions,
    IBootServices, ISynchronizeToServerCallBack, IRequestHeaderConfig, IRestartServices, IPrivacyPolicyShowActivity {

    /**
     * Every `by inject()` field is resolved lazily from Koin on first read, so none of them may be
     * touched before startKoin() runs in onCreate.
     */
    val locationBusiness : ILocationBusiness by inject()
    private val syncServerBusiness: ISyncServerBusiness by inject()
    val syncInsertServerBusiness : ISyncInsertServerBusiness by inject()
    val tripBusiness : ITripBusiness by inject()
    val accountBusiness : IAccountBusiness by inject()
    val applicationBusiness : IApplicationBusiness by inject()
    val authSettings : IAuthSettings by inject()
    private val connectionConfig : IConnectionConfig by inject()

    /**
     * Recomputed on every read from the last known position, each coordinate rounded to two
     * decimals with a dot separator: latitude 40.4168 and longitude -3.7038 give "40.42,-3.70".
     * With no position the value is just ",".
     */
    override val customHeader: Map<String, String> get() {
        val pos = GeoUtils.getLastPosition(this)
        val tmp = (if(pos==null) "" else String.format(Locale.US,"%.2f",pos.latitude))+","+(if(pos==null) "" else String.format(Locale.US,"%.2f",pos.longitude))
        return mapOf(Pair("comseseflota_position",tmp))
    }

    /**
     * Reads the expiry from the payload of the JWT held in the authorization header; returns null
     * when no such header is set, for example after closeSession().
     */
    fun expiredDateToken(): Date? {
        val header = connectionConfig.authHeader
        header["authorization"]?.let { token ->
            val jwt  = token.substring(7)
            val parsedString = jwt.split('.')
            // The payload is the second dot-separated segment; a value with no dot has only one
            // segment, so this index throws.
            val encodedString = parsedString[1]
            val body = Base64.decode(encodedString, Base64.DEFAULT)
            val tokenValues =
                ParseResponse.JSONToObject(String(body, charset("UTF-8")),jwtBodyToken::class.java)
            // The exp claim is in seconds and Date takes milliseconds: exp = 100 becomes
            // Date(100000).
            return Date(tokenValues.exp * 1000)
        }
        return null
    }

    /**
     * Installs a new bearer token and records an analytics event when it differs from the token
     * stored in authSettings.
     */
    fun resetAuthToken(token : String) {
        // Assigning a fresh map discards every header held before, not only authorization; the map
        // is then read back so the new token goes into the map the config now holds.
        connectionConfig.authHeader = LinkedHashMap()
        val header = connectionConfig.authHeader
        // The comparison runs before the header is written, so it checks the incoming token
        // against authSettings and not against the header.
        if(authSettings.token?.token!= token) {
            val map = commonAppCenterAttributes()
            // Only hashes are reported so the tokens themselves never reach analytics
            map["parameterFun"] = token.hashCode().toString()
            map["storedInAuthenticationBusiness"] = authSettings.token?.token?.hashCode()?.toString() ?: "(null)"
            Analytics.trackEvent("LOGIN.TOKENDIFFERENT", map)

        }
        // Lower-case "bearer " followed by the token; expiredDateToken depends on this 7-character
        // prefix.
        header["authorization"] = "bearer $token"
    }

    /**
     * Empties the header map, so later requests go out without authorization and expiredDateToken
     * returns null.
     */
    fun closeSession() {
        connectionConfig.authHeader = LinkedHashMap()
    }

    /**
     * The order matters: the injected fields used by AppInit.init resolve only once startKoin()
     * has run. The crash listener reads accountBusiness only when a report is built, by which
     * point Koin is normally running.
     */
    override fun onCreate() {
        super.onCreate()
        // Opened first so that DAOs built later find the database ready.
        DataBaseOpenHelper.initializeDatabase(this)

        if(!"<APPCENTER_APP_SECRET>".startsWith("000"))
            AppCenter.start(this, "<APPCENTER_APP_SECRET>",
                Analytics::class.java, Crashes::class.java
            )
        // Runs before Koin starts, so the menu may only use itemsMenu and resources, never
        // injected members.
        buildMenu()

        // Attaches a text file with the driver's alias, plate and user id to each crash report
        // sent to AppCenter.
        Crashes.setListener(object : AbstractCrashesListener() {
            override fun getErrorAttachments(report: ErrorReport): Iterable<ErrorAttachmentLog> {
                // Each lookup is guarded on its own, so a failure reading the driver info replaces
                // only that value with its placeholder text.
                val alias = try{ (accountBusiness.storedDriverInfo)?.Alias} catch (e:Exception){userNotAvaibableStr}
                val matricula = try{ (accountBusiness.storedDriverInfo)?.matricula} catch (e:Exception){plateNotAvaibable}
                val userId = try{ (accountBusiness.storedDriverInfo)?.userId.toString()} catch (e:Exception){userIdNotAvaibable}


                return arrayListOf(
                    ErrorAttachmentLog.attachmentWithText(
                        "Alias: $alias\nMatricula: $matricula\nUserId:$userId",
                        "textLog.txt"
                    )
                )
            }
        })

        // Registers the module before AppInit.init reads cnEdoc, edocAuthSettings,
        // logineDocBusiness and documenteDocBusiness, which are resolved from Koin on that first
        // read.
        startKoin()
        AppInit.init(this, cnEdoc, edocAuthSettings,logineDocBusiness,documenteDocBusiness)
        // Logs the FirebaseApp instance that initializeApp returns, which is null when no Firebase
        // options are found.
        val firebaseAppName = FirebaseApp.initializeApp(this)
        Log.i("INFO","Firebase app id $firebaseAppName")
    }

    /**
     * Builds the base analytics properties: userId, alias and matricula, each falling back to its
     * placeholder text on an exception. The map is mutable so that callers can add their own keys
     * before tracking.
     */
    fun commonAppCenterAttributes() : MutableMap<String,String> {
        val alias = try{ (accountBusiness.storedDriverInfo)?.Alias ?: userNotAvaibableStr} catch (e:Exception){userNotAvaibableStr}
        val matricula = try{ (accountBusiness.storedDriverInfo)?.matricula ?: plateNotAvaibable} catch (e:Exception){plateNotAvaibable}
        val userId = try{ (accountBusiness.storedDriverInfo)?.userId.toString()} catch (e:Exception){
            userIdNotAvaibable
        }
        // alias and matricula are converted with toString() because each may be the placeholder or
        // the stored value.
        return mutableMapOf("userId" to userId, "alias" to alias.toString(), "matricula" to matricula.toString())

    }

    /**
     * Declares every dependency in one module. `single` keeps one instance per application,
     * `factory` builds a new one on each resolution, and each get() is resolved by the parameter
     * type the constructor expects.
     */
    private fun startKoin() {
       startKoin {
            androidContext(this@SeseApp)
            modules(
                module {
                    // The connection gets this application as its second argument; the app
                    // implements IRequestHeaderConfig among its other interfaces.
                    single { Connection(get(), this@SeseApp) } bind IConnection::class
                    // The eDoc plugin adds its own definitions to this same module; its base URL
                    // comes from a system property, with a built-in default when the property is
                    // unset.
                    EDocKoinInit.configureKoin(this,System.getProperty("edoc.service.url", "https://api.document-service.example/api"))
                    // The backend base URL also comes from a system property with a default, and
                    // this single config instance holds the auth header map that resetAuthToken
                    // and closeSession replace.
                    single { ConnectionConfig(get(),System.getProperty("flota.backend.url", "https://api.fleet-backend.example/api"))} bind IConnectionConfig::class
                    // A factory, so every consumer gets a new PreferenceUtils bound to the
                    // application context.
                    factory { PreferenceUtils(androidContext()) } bind IPreferenceUtils::class
                    // Each API is a singleton built from the same two resolved dependencies.
                    single { AccountApi(get(),get())} bind IAccountApi::class
                    single { ControlPresencialApi(get(),get())} bind IControlPresencialApi::class
                    single { DiagnosticAPI(get(),get()) } bind IDiagnosticAPI::class
                    single { DocumentacionApi(get(),get()) } bind IDocumentacionApi::class
                    single {  FicheroAPI(get(),get())} bind IFicheroAPI::class
                    single { GasoilApi(get(),get())  } bind IGasoilApi::class
                    single { IncidenceApi(get(),get()) } bind IIncidenceApi::class
                    single { MessageApi(get(),get()) } bind IMessageApi::class
                    single { PosicionApi(get(),get())} bind IPosicionApi::class
                    single { SmartDrivingApi(get(),get())} bind ISmartDrivingApi::class
                    single { SolicitarAccesoApi(get(),get()) } bind ISolicitarAccesoApi::class
                    single { ViajeApi(get(),get()) } bind IViajeApi::class
                    single { DireccionApi(get(),get()) } bind IDireccionApi::class
                    single { VehiculoApi(get(),get()) } bind IVehiculoApi::class
                    single { PedidoApi(get(),get()) } bind IPedidoApi::class
                    single { SyncApi(get(),get()) } bind ISyncApi::class
                    single { ConductorApi(get(),get()) } bind IConductorApi::class

                    // DAOs take no constructor arguments and are shared as singletons.
                    single { ElementsToSyncDAO() } bind IElementsToSyncDAO::class
                    single { ApplicationCrashDAO() } bind IApplicationCrashDAO::class
                    single { FileDAO() } bind IFileDAO::class
                    single { NuevoViajeDAO() } bind INuevoViajeDAO::class
                    single { IncidenceStatusDAO() } bind IIncidenceStatusDAO::class
                    single { MasterDAO() } bind IMasterDAO::class
                    single { MessageDAO() } bind IMessageDAO::class
                    single { ViajeDAO() } bind IViajeDAO::class
                    single { ParamsDAO() } bind IParamsDAO::class

                    // Exposes this application itself to classes that ask for IRestartServices, so
                    // they can call restartPositionServices.
                    single { this@SeseApp } bind IRestartServices::class

                    // Account, trip, application, auth-settings and message business are
                    // factories, so each lazy field or injection point gets its own instance.
                    factory { AccountBusiness(get(), get(), get(), get(), get(), get()) } bind IAccountBusiness::class
                    factory { TripBusiness(get(), get(), get(), get(), get(), get()) } bind ITripBusiness::class

                    factory { ApplicationBusiness(get(), get()) } bind IApplicationBusiness::class
                    factory { AuthSettings(get()) } bind IAuthSettings::class
                    single { DiagnosticBusiness(get(), get(), get(), get(), get(), get(), get()) } bind IDiagnosticBusiness::class
                    single { DocumentacionBusiness(get(), get()) } bind IDocumentacionBusiness::class
                    single { FileBusiness(get(), get(), get()) } bind IFileBusiness::class
                    single { GasoilBusiness(get(), get()) } bind IGasoilBusiness::class
                    single { IncidenceBusiness(get(), get(), get(), get()) } bind IIncidenceBusiness::class
                    single { LocationBusiness(get(), get(), get()) } bind ILocationBusiness::class
                    factory { MessageBusiness(get(), get(), get(), get()) } bind IMessageBusiness::class
                    single { PresenceControlBusiness(get()) } bind IPresenceControlBusiness::class
                    single { RequestAccessBusiness(get()) } bind IRequestAccessBusiness::class
                    single { SmartDrivingBusiness(get()) } bind ISmartDrivingBusiness::class
                    single { DireccionBusiness(get(),get()) } bind IDireccionBusiness::class
                    single { VehiculoBusiness(get()) } bind IVehiculoBusiness::class
                    single { ParamsBusiness(get()) } bind IParamsBusiness::class
                    single { PedidoBusiness(get()) } bind IPedidoBusiness::class
                    single { SyncBusiness(get(),get()) } bind ISyncBusiness::class

                    single { DriverUtils(get() )} bind IDriverUtils::class

                    // Fifteen dependencies are resolved by type; as a factory it is rebuilt per
                    // injection, but the lazy field in this class holds one instance after its
                    // first use.
                    factory {
                        SyncServerBusiness(
                            get(),
                            get(),
                            get(),
                            get(),
                            get(),
                            get(),
                            get(),
                            get(),
                            get(),
                            get(),
                            get(),
                            get(),
                            get(),
                            get(),
                            get()
                        )
                    } bind ISyncServerBusiness::class
                    factory {
                       SyncInsertServerBusiness(get(),get(),get(),get(),get(), get())
                    } bind ISyncInsertServerBusiness::class
                    // The elements-to-sync store is a singleton, while its config is rebuilt on
                    // each request.
                    single { ElementsToSyncDAF() } bind IElementsToSyncDAF::class
                    factory {
                       ElementsSyncConfig(androidContext())
                    } bind IElementsSyncConfig::class
                    // Registered without an interface binding, so it is resolved by its concrete
                    // TripEcmrViewModel type.
                    factory {
                        TripEcmrViewModel(androidApplication(),get(),get(), get())
                    }
                }
            )
        }
    }

    /**
     * Dispatches a push message to the handler class whose NotificationType entry matches the
     * numeric "notificationType" data field.
     */
    override fun manageMessage(message: RemoteMessage?, messageService: SeseFirebaseMessagingService){
        // A null message or a missing field returns at once; a value that is not an integer makes
        // toInt() throw NumberFormatException.
        val notificationType = message?.data?.get("notificationType")?.toInt() ?: return
        // singleOrNull does nothing when no entry matches, or when more than one does. A match is
        // built by reflection through its public no-argument constructor, and a missing one throws
        // NoSuchMethodException.
        NotificationType.entries
            .singleOrNull { it.type == notificationType  }
            ?.classToInstance?.java?.getConstructor()?.newInstance()?.manage(
                messageService,
                message
            )
    }

    /**
     * Sends the refreshed FCM token to the server only while logged in (a stored auth token
     * exists), but always keeps it locally so it can be used after a later login.
     */
    override fun onNewToken(token: String) {
        if(authSettings.token!=null) {
            syncInsertServerBusiness.insertRefreshFirebaseToken(token)
        }
        authSettings.pushToken = token
    }

    /**
     * Called for each GPS callback. It stores the fix, or a re-stamped copy of the last valid one,
     * as a position to send, then starts a positions-only sync.
     */
    override fun trackLocation(location: Location?) {
        try {
            val dtoLocation =
                location.transformLocation(locationBusiness) ?: run {
                    locationBusiness.lastValidLocationSent?.apply {
                        this.dateTimeCreated = DateUtils.currentUtcDateTime()
                    }
                }
            // Signal validity follows only the raw fix, so a reused last location still counts as
            // no signal.
            locationBusiness.validGPSSignal = (location != null)
            // Only a new non-null position replaces lastValidLocationSent; when there is none at
            // all, an analytics event records the trip info and user email instead.
            if (dtoLocation != null) locationBusiness.lastValidLocationSent =
                dtoLocation else Analytics.trackEvent(
                "GPSTRACKLOCATION.NOPOSITION",
                commonAppCenterAttributes().apply {
                    put("tripagency", locationBusiness.additionalInfo()?.get("noTrip") ?: "")
                    put("userId", authSettings.userInfo?.Email ?: "")
                }
            )
            // Called even when dtoLocation is null, so insertGeoLocation receives that null as
            // well.
            syncInsertServerBusiness.insertGeoLocation(dtoLocation)

            // Each position triggers a sync with onlyPositions = true.
            syncServerBusiness.synchronize(this, onlyPositions = true)

        } catch (e: Exception) {
            Analytics.trackEvent(
                "GPSTRACKLOCATION.ERROR", commonAppCenterAttributes().apply {
                    put("error", e.message ?: e::class.java.simpleName)
                    put("stackTrace", StringWriter().also { e.printStackTrace(PrintWriter(it)) }
                        .toString())

                }

            )

        }
    }

    /**
     * Passed to the position service as the "frecuency" extra when it is initialized.
     */
    override fun frecuencyRegisterPosition(): Int {
        return locationBusiness.positionIntervalMs
    }

    /**
     * Boot entry point: services start only when an auth token is stored, and the context argument
     * is not used.
     */
    override fun runServices(ctx: Context) {
        if(authSettings.token!=null) startServices()
    }

    private var intentSync : Intent? = null
    /**
     * The eDoc connection is resolved under the "EDocCn" qualifier, apart from the app's own
     * IConnection.
     */
    private val cnEdoc : IConnection by inject(named("EDocCn"))
    private val edocAuthSettings : IEdocAuthSettings by inject()
    private val logineDocBusiness : ILoginBusines by inject()
    private val documenteDocBusiness : IDocumentBusines by inject()

    /**
     * Schedules SynchronizeToServerJobService as a periodic job under JOB_ID, with any network
     * type. Scheduling again with the same id replaces the earlier job, so repeated calls do not
     * pile up jobs.
     */
    fun startSyncService() {
        val  builder =  JobInfo.Builder(JOB_ID, ComponentName(this,
            SynchronizeToServerJobService::class.java))
            .setPeriodic(this.syncToServerFrecuency())
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setPersisted(true)
        val  jobScheduler =  getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
        val  resultCode  =  jobScheduler.schedule(builder.build())
        // A failed schedule is only logged; nothing is retried.
        if  (resultCode == JobScheduler.RESULT_FAILURE) {
            Log.d("Error", "Fallo de proceso de sincronización")

        }
    }

    /**
     * Starts position tracking, which stops any running tracking first, and then schedules the
     * sync job; both steps are safe to repeat.
     */
    fun startServices() {
        restartPositionServices(false)
        startSyncService()
    }

    /**
     * The reverse of startServices: stops the position service and cancels the sync job under the
     * same JOB_ID.
     */
    fun stopServices() {
        cancelAlarm()
        val  jobScheduler =  getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
        jobScheduler.cancel(JOB_ID)

    }

    /**
     * Sends two commands in order: INITIALIZE with the interval, then START. The service therefore
     * has its frequency before tracking begins.
     */
    private fun startPositionService() {
        Intent(this, PositionService::class.java).let {
            it.putExtra("frecuency",frecuencyRegisterPosition())
            it.putExtra("action", PositionService.INITIALIZE)
            ContextCompat.startForegroundService(this,it)
        }
        // A second intent, so START arrives as a separate command after INITIALIZE.
        Intent(this, PositionService::class.java).let{
            it.putExtra("action", PositionService.START)
            ContextCompat.startForegroundService(this,it)
        }

    }

    /**
     * Sends STOP through startService rather than startForegroundService, since it ends tracking
     * and starts nothing.
     */
    private fun cancelAlarm() {
        Intent(this, PositionService::class.java).apply {
            putExtra("action", PositionService.STOP)
            this@SeseApp.startService(this)
        }
    }

    /**
     * Opens the trip screen in agency mode for the given trip, restarts position tracking, then
     * finishes the calling activity so it leaves the back stack.
     */
    fun agencyStart(act: Activity, viaje : String){
        val intent = Intent (act, ViajeActivity::class.java)
        val bundle = Bundle()
        bundle.putString("viaje", viaje)
        bundle.putBoolean("agency", true)
        intent.putExtras(bundle)
        // Passing false forces the restart whatever the GPS mode, so the mode-1 check sees the
        // current trip state.
        restartPositionServices(false)
        act.startActivity(intent)
        act.finish()
    }

    /**
     * Fine location is always requested; notification permission only exists from API 33
     * (TIRAMISU), so it is added only there.
     */
    override fun listOfPermissions() : MutableList<String> {
        val list = mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            list.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        return list
    }

    /**
     * With onlyRestartIfGpsModeOT = true, anything but gpsMode 1 is left alone. Otherwise tracking
     * is stopped and then restarted when allowed. Examples: (false, mode 2) stops and restarts;
     * (false, mode 1, no trip in transit) stops only; (true, mode 2) does nothing; any other mode
     * stops without restarting.
     */
    override fun restartPositionServices(onlyRestartIfGpsModeOT: Boolean) {
        // gpsMode 1 tracks only while a trip is in transit, 2 tracks always
        if (!onlyRestartIfGpsModeOT || locationBusiness.gpsMode == 1) {
            try {
                // Stopping first means a restart never leaves two tracking sessions and that a
                // mode change takes effect.
                this.cancelAlarm()
                if (locationBusiness.gpsMode == 2 || (locationBusiness.gpsMode == 1 && tripBusiness.isThereInTransint())) {
                    this.startPositionService()
                }
            } catch (e: Exception) {
                // A failure is recorded in analytics and swallowed, so callers such as agencyStart
                // still carry on.
                Analytics.trackEvent(
                    "POSITION.START.ERROR", commonAppCenterAttributes().apply {
                        put("error", e.message ?: e::class.java.simpleName)
                    }

                )

            }
        }
    }

    /**
     * Called by the periodic sync job; runs a full synchronization, unlike the positions-only sync
     * in trackLocation.
     */
    override fun syncToServer() {
        this.syncServerBusiness.synchronize(this)
    }

    /**
     * Period of the sync job in milliseconds, one minute.
     */
    override fun syncToServerFrecuency(): Long {
        return 60000
    }

    /**
     * Opens the privacy policy screen only while it has not been accepted; the ctx argument only
     * builds the intent.
     */
    override fun privacyPolicyShow(ctx : Context){
        if(!applicationBusiness.privacyPolicy) {
            val intent = Intent(ctx, PrivacyPolicyActivity::class.java)
            // Needed because the activity is started from the application context, which has no
            // task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

    }
    /**
     * Registers the menu entries in this sequence; the refueling and presence-control entries pass
     * an extra string array that the others do not.
     */
    override fun buildMenu(){ //utiziza itemsMenu => debe estar instaciado
        itemsMenu.addElement(R.string.trips, R.drawable.viajes, ViajesActivity::class.java, subTitleResource = R.string.trip_module)
        itemsMenu.addElement(R.string.message, R.drawable.mensajeria, MessageActivity::class.java, subTitleResource = R.string.message_module)
        itemsMenu.addElement(R.string.file, R.drawable.descargar, FileActivity::class.java, subTitleResource = R.string.file_module)
        itemsMenu.addElement(R.string.visa, R.drawable.descargar, VisadoActivity::class.java, subTitleResource = R.string.visa_module)
        itemsMenu.addElement(R.string.send, R.drawable.enviar, SendFileActivity::class.java, subTitleResource = R.string.send_module)
        itemsMenu.addElement(R.string.refuel, R.drawable.repostaje, RefuelingActivity::class.java, arrayOf("FLOTA PROPIA"),subTitleResource = R.string.fuel_module)
        itemsMenu.addElement(R.string.presence_control, R.drawable.vacas, HolidayListActivity::class.java, arrayOf("FLOTA PROPIA"),subTitleResource = R.string.holidays_module)
        itemsMenu.addElement(R.string.term_and_conditions, R.drawable.ic_terms_and_conditions, PrivacyPolicyActivity::class.java,subTitleResource = R.string.privacy_policy_module)
    }

    /**
     * Any GPS error marks the signal invalid; the reason code is ignored.
     */
    override fun errorGettingGPS(reason: Int) {
        locationBusiness.validGPSSignal = false
    }

    /**
     * Constants shared with other classes: broadcast actions, the sync job id and analytics
     * placeholder texts.
     */
    companion object {
        const val BROADCAST_ACTION_SD_CALC_OK ="com.belbefen.flota.view.SD.SD_CALC_OK"
        const val BROADCAST_ACTION_SD_ERROR =" com.belbefen.flota.view.SD.SD_ERROR"
        const val SD_HANDLE_RELOAD_PLAN = 87

        const val BROADCAST_RECEIVED_MESSAGE ="com.belbefen.flota.view.SD.BROADCAST_RECEIVED_MESSAGE"
        const val BROADCAST_RECEIVED_TRIP ="com.belbefen.flota.view.SD.BROADCAST_RECEIVED_TRIP"

        /**
         * Shared by startSyncService and stopServices, so the cancel reaches the scheduled job.
         */
        const val JOB_ID = 123


        const val LOGIN_NORMAL = "login"
        const val AppName = "com.belbefen.flota"




        const val channelId = "my_channel_01"

        /**
         * Placeholder texts that stand in for driver info when reading it throws; only the user
         * text is visible outside this class.
         */
        const val userNotAvaibableStr = "User not avaibable"
        private const val plateNotAvaibable = "Plate not avaibable"
        private const val userIdNotAvaibable = "userId not avaibable"
    }


}
