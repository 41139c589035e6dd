/*
 * Step functions for tests that drive the fleet app under Robolectric: they log in and walk to the
 * trip list or a trip, tap stop cards, dialogs and snackbars, and fake device conditions such as a
 * GPS fix, installed camera and maps apps, granted permissions, a camera result and one sync job
 * run. RecyclerViews get no real layout pass, so the list helpers measure and lay them out by hand
 * before reading rows. `openTrip` builds on `openTrips`, and `moreAction` builds on `rows`.
 * `FakeMap` feeds a map screen a `GoogleMap` built on reflection proxies and collects the marker
 * positions it adds.
 */
package com.belbefen.flota.support

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbefen.flota.DAL.IViajeDAO
import com.belbefen.flota.R
import com.belbefen.flota.dto.dal.DtoLocalViaje
import com.belbefen.flota.sync.SynchronizeToServerJobService
import com.belbefen.flota.view.adapter.TripActivityDialogAdapter
import com.belbefen.flota.view.trip.ViajesActivity
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL

/** Login, then the menu's trips tile (position 0): the trip list. */
fun AppTest.openTrips(mail: String): ViajesActivity {
    val menu = loginToMenu(mail)
    val grid = menu.findViewById<RecyclerView>(R.id.gridModule)
    // The condition holds only once the adapter has bound position 0, because
    // `findViewHolderForAdapterPosition` returns null until then and the click below would throw.
    waitFor("menu tiles") { grid.findViewHolderForAdapterPosition(0) != null }
    grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    val next = nextStarted(menu)
    // The tile at position 0 must start `ViajesActivity`. Any other target fails here, before the
    // cast in `follow` is reached.
    assertEquals(ViajesActivity::class.java.name, next.component!!.className)
    return follow(next) as ViajesActivity
}

/** From the launcher to the screen a tap on trip [key]'s card opens (found in tab [tab]). */
fun AppTest.openTrip(mail: String, key: String, tab: Int = R.id.navigation_current): Activity {
    val list = openTrips(mail)
    list.findViewById<BottomNavigationView>(R.id.navigation2).selectedItemId = tab
    val list2 = list.findViewById<RecyclerView>(R.id.gridTrip)
    // `layout` runs inside the condition on every check, because `childCount` stays 0 until a
    // layout pass creates the card views.
    waitFor("card $key") { layout(list2); (0 until list2.childCount).any { card(list2, it).text.toString() == key } }
    (0 until list2.childCount).map { list2.getChildAt(it) }.first { it.findViewById<TextView>(R.id.txtOtId).text.toString() == key }.performClick()
    return follow(nextStarted(list))
}

/**
 * This reads the order-number text of the card that is currently child `i`. The index counts
 * laid-out children, not adapter positions.
 */
private fun card(list: RecyclerView, i: Int) = list.getChildAt(i).findViewById<TextView>(R.id.txtOtId)

private fun layout(list: RecyclerView) {
    // The fixed 1080×8000 px exact size is tall enough that every card of a short list becomes a
    // child. Cards below 8000 px would not be created.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 8000)
}

/** The row views of a list once it shows [count] rows. */
fun AppTest.rows(activity: Activity, listId: Int, count: Int): List<View> {
    val list = activity.findViewById<RecyclerView>(listId)
    // Both counts must match. For example, with count 3, an adapter holding 3 items but only 0
    // laid-out children fails until the layout pass creates all 3.
    waitFor("$count rows") { layout(list); list.adapter?.itemCount == count && list.childCount == count }
    return (0 until count).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
}

/** A stop card's "more" menu ([row] in the trip screen), then its [action] (detail, map, photo, undo). */
fun AppTest.moreAction(trip: Activity, row: Int, action: String) {
    // This drains every intent recorded as started so far. A later lookup of a started screen then
    // cannot pick up one launched before this action.
    while (shadowOf(trip).nextStartedActivity != null) Unit
    // The row count comes from the adapter itself, so `rows` waits until every stop card is laid
    // out. Then it taps the "more" icon of card `row`.
    rows(trip, R.id.rvItems, trip.findViewById<RecyclerView>(R.id.rvItems).adapter!!.itemCount)[row].findViewById<View>(R.id.ivMore).performClick()
    val actions = latestDialog().findViewById<RecyclerView>(R.id.recyclerViewTripActions)
    layout(actions)
    val adapter = actions.adapter as TripActivityDialogAdapter
    // The index picked is the first position whose element equals `action`. An action the dialog
    // does not offer throws `NoSuchElementException`.
    actions.findViewHolderForAdapterPosition((0 until adapter.itemCount).first { adapter.getElement(it) == action })!!.itemView.performClick()
    ShadowLooper.idleMainLooper()
}

fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()
/**
 * This gives null when there is no dialog, when the latest one is no longer showing, or when it
 * has no standard message view.
 */
fun dialogMessage(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()
fun dialogButton(which: Int) {
    // Only framework and AppCompat alert dialogs get a button click. Any other dialog type is
    // skipped, but the main looper is still idled.
    when (val d = latestDialog()) {
        is android.app.AlertDialog -> d.getButton(which).performClick()
        is androidx.appcompat.app.AlertDialog -> d.getButton(which).performClick()
    }
    ShadowLooper.idleMainLooper()
}

/**
 * This gives null when no snackbar is in the window's view tree.
 */
fun snackbarText(activity: Activity): String? =
    activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

/** The trip's row in the app's local table. */
/** The office takes a trip back from its driver (the backend's RechazarTramo). */
fun officeTakesBack(ide: Int, id: Int) =
    (URL(AppTest.fleet.baseUrl() + "/Viaje/RechazarTramo?ide=$ide&id=$id").openConnection() as HttpURLConnection).run { requestMethod = "POST"; assertEquals(200, responseCode) }

/**
 * A key such as "24-201" splits at its first dash into ide "24" and id "201", which are passed as
 * (id, ide). The `!!` fails when the local table has no such trip.
 */
fun localTrip(key: String): DtoLocalViaje =
    GlobalContext.get().get<IViajeDAO>().getByIdAndIde(key.substringAfter('-'), key.substringBefore('-'))!!

/** The device's last GPS fix, as the location manager would hold it. */
fun AppTest.fix(lat: Double, lng: Double) {
    // Accuracy is 5 m and the timestamp is now, so the fix looks fresh and precise to code that
    // checks either value.
    val l = Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis() }
    // The Location is handed to the shadow location manager of the application context, not of any
    // single activity.
    shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(l)
}

/** One run of the periodic sync job (the JobScheduler would start it every minute). */
fun AppTest.runSyncJob() {
    // The service is built and created through Robolectric, then `onStartJob` is called directly
    // with null job parameters. Nothing reschedules it.
    Robolectric.buildService(SynchronizeToServerJobService::class.java).create().get().onStartJob(null)
}

/**
 * The fake resolve entry names the activity "$pkg.Main", for example "com.example.camera.Main".
 * Intents matching `intent` then resolve to an activity in `pkg`.
 */
private fun AppTest.installApp(intent: Intent, pkg: String) = shadowOf(app.packageManager).addResolveInfoForIntent(intent,
    ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" } })

/** A camera app on the device. */
fun AppTest.cameraApp() {
    // After this, an ACTION_IMAGE_CAPTURE intent resolves, so the app finds a camera to launch.
    installApp(Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.example.camera")
}
/** The Google Maps app, answering its navigation links. */
fun AppTest.mapsApp() {
    val maps = ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
    shadowOf(app.packageManager).addActivityIfNotPresent(maps)
    // The filter accepts ACTION_VIEW intents in the DEFAULT category whose URI uses the
    // google.navigation scheme.
    shadowOf(app.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("google.navigation") })
}

/** The system grants the permission request [activity] made last. */
fun grantCamera(activity: Activity) {
    val req = shadowOf(activity).lastRequestedPermission
    // Every requested permission is answered PERMISSION_GRANTED, and the original request code is
    // echoed back.
    activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, IntArray(req.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
}

/** The camera app answers [activity]'s capture request: a picture in the file the app named and RESULT_OK, or cancelled. */
fun AppTest.takePicture(activity: Activity, ok: Boolean = true) {
    var capture = nextStarted(activity)
    // Intents started before the capture request are skipped and discarded.
    while (capture.action != MediaStore.ACTION_IMAGE_CAPTURE) capture = nextStarted(activity)
    // The JPEG goes to Pictures/image.jpg in the activity's external files directory. A cancelled
    // capture writes no file.
    if (ok) FileOutputStream(File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "image.jpg")).use {
        Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }
    shadowOf(activity).receiveResult(capture, if (ok) Activity.RESULT_OK else Activity.RESULT_CANCELED, Intent())
    // Idling runs the work the result handler posted to the main thread before the caller's
    // assertions.
    ShadowLooper.idleMainLooper()
}

/**
 * Stand-in for the Maps SDK's renderer, which needs Play services: hands [screen] a GoogleMap whose delegate keeps
 * the markers added; returns their positions.
 */
object FakeMap {
    fun readyOn(screen: OnMapReadyCallback): List<LatLng> {
        // Every `addMarker` call on the map appends here. The list is returned live, so markers
        // added after `readyOn` returns also show up.
        val markers = mutableListOf<LatLng>()
        // Methods that return `IObjectWrapper` are answered with a wrapper around their first
        // argument, or around the method name when they take no arguments. All other methods fall
        // back to the defaults in `fake`.
        val wrap = { m: java.lang.reflect.Method, a: Array<Any?> -> if (m.returnType.name.endsWith("IObjectWrapper")) ObjectWrapper.wrap<Any>(a.firstOrNull() ?: m.name) else null }
        BitmapDescriptorFactory.zza(fake(zzi::class.java, wrap))
        CameraUpdateFactory.zza(fake(ICameraUpdateFactoryDelegate::class.java, wrap))
        // The map delegate answers only `addMarker`. Every other call gets `fake`'s default for
        // its return type.
        screen.onMapReady(GoogleMap(fake(IGoogleMapDelegate::class.java) { m, a ->
            if (m.name != "addMarker") null else {
                val position = (a[0] as MarkerOptions).position
                markers += position
                // The returned `zzah` proxy answers its LatLng-returning methods with the recorded
                // position.
                fake(zzah::class.java) { m2, _ -> if (m2.returnType == LatLng::class.java) position else null }
            }
        }))
        // Idling lets work the screen posted from `onMapReady` add its markers before the list is
        // returned.
        ShadowLooper.idleMainLooper()
        return markers
    }

    /**
     * `Proxy` passes null args for methods without parameters, hence the empty array. Null answers
     * for boolean, int, float and double returns are replaced with false or 0, because a proxy
     * that returns null for a primitive type throws.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> fake(c: Class<T>, answer: (java.lang.reflect.Method, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(c.classLoader, arrayOf(c)) { _, m, a ->
            if (m.name == "toString") c.simpleName else answer(m, a ?: arrayOf()) ?: when (m.returnType) {
                java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; java.lang.Float.TYPE -> 0f; java.lang.Double.TYPE -> 0.0; else -> null
            }
        } as T
}
