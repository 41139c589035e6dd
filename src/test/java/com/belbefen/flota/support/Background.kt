package com.belbefen.flota.support

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbefen.flota.DAL.ElementsToSyncDAO
import com.belbefen.flota.R
import com.belbefen.flota.SeseApp
import com.belbefen.flota.dto.dal.LocalElementDTO
import com.belbefen.flota.sync.SynchronizeToServerJobService
import com.belbefen.flota.view.MenuActivity
import com.midanex.commonlib.taskbackground.PositionService
import com.google.firebase.messaging.RemoteMessage
import com.midanex.commonlibgoogle.fcm.SeseFirebaseMessagingService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The periodic sync job as JobScheduler holds it (null when none is scheduled). */
fun AppTest.syncJob(): JobInfo? =
    (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).getPendingJob(SeseApp.JOB_ID)

/** Runs the scheduled sync job once, as JobScheduler would, and waits until it reports finished. */
fun AppTest.runScheduledSyncJob() {
    val job = syncJob() ?: throw AssertionError("no sync job scheduled")
    assert(job.service.className == SynchronizeToServerJobService::class.java.name)
    val service = Robolectric.buildService(SynchronizeToServerJobService::class.java).create().get()
    service.onStartJob(null)
    waitFor("sync job finished") { shadowOf(service).isJobFinished }
}

/** The offline queue (table ElementsToSync), oldest first. */
fun queue(): List<LocalElementDTO> = ElementsToSyncDAO().getAll()

/** Hands FCM data to the app's messaging service, as a push from the backend arrives. */
fun AppTest.push(type: Int?, vararg data: Pair<String, String>) {
    val b = RemoteMessage.Builder("x")
    type?.let { b.addData("notificationType", it.toString()) }
    data.forEach { (k, v) -> b.addData(k, v) }
    Robolectric.buildService(SeseFirebaseMessagingService::class.java).create().get().onMessageReceived(b.build())
}

fun AppTest.notifications(): List<Notification> =
    shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

fun Notification.title() = extras.getCharSequence(Notification.EXTRA_TITLE).toString()

fun Notification.text() = extras.getCharSequence(Notification.EXTRA_TEXT).toString()

/** The screen a tap on the notification opens. */
fun Notification.opens(): String = shadowOf(contentIntent).savedIntents.last().component!!.className

/** The commands the app sent to PositionService since the last call ("action" extras: 0 initialize, 1 start, 2 stop). */
fun AppTest.positionCommands(): List<Intent> = generateSequence { shadowOf(app).nextStartedService }
    .filter { it.component?.className == PositionService::class.java.name }.toList()

/** The activities started from [ctx] since the last call, class names. */
fun startedActivities(ctx: Context): List<String> = generateSequence { shadowOf(ctx as android.content.ContextWrapper).nextStartedActivity }
    .map { it.component?.className ?: it.action!! }.toList()

/** Taps menu tile [pos] and opens the screen it starts. */
fun AppTest.openTile(menu: MenuActivity, pos: Int): Activity {
    val grid = menu.findViewById<RecyclerView>(R.id.gridModule)
    waitFor("menu tile $pos") { grid.findViewHolderForAdapterPosition(pos) != null }
    grid.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    return follow(nextStarted(menu))
}

fun AppTest.locationManager() = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

fun gpsFix(lat: Double, lng: Double, accuracy: Float = 5f) = Location(LocationManager.GPS_PROVIDER).apply {
    latitude = lat; longitude = lng; this.accuracy = accuracy; time = System.currentTimeMillis()
    elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
}

/** Every visible text of a screen (lists included once laid out). */
fun screenTexts(activity: Activity): List<String> {
    val root = activity.window.decorView
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 1080, 4000)
    fun walk(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is RecyclerView -> {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            v.layout(0, 0, 1080, 4000)
            (0 until v.childCount).flatMap { walk(v.getChildAt(it)) }
        }
        v is ViewGroup -> (0 until v.childCount).flatMap { walk(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }
    return walk(root)
}
