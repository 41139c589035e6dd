package com.belbefen.flota.support

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbefen.flota.R
import com.belbefen.flota.view.MainActivity
import com.google.gson.JsonObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.fleet.StubServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Helpers of the session and account job tests. */

/** Answers the activity's last permission request as the system does (the request then counts as done). */
fun AppTest.answer(activity: Activity, grant: Boolean = true) {
    val req = shadowOf(activity).lastRequestedPermission ?: return
    val results = IntArray(req.requestedPermissions.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
    shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", req.requestCode, Activity.RESULT_OK,
        Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", req.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results))
    ShadowLooper.idleMainLooper()
}

/** The launcher's login screen on a device set up as a driver's (policy accepted, permissions answered). */
fun AppTest.loginScreen(): MainActivity {
    grantPermissions()
    app.applicationBusiness.privacyPolicy = true
    return launch(MainActivity::class.java).also { answer(it) }
}

/** The dialog last shown (platform or AppCompat), waited for until [cond] holds on it. */
fun AppTest.dialog(what: String = "a dialog", cond: (Dialog) -> Boolean = { it.isShowing }): Dialog {
    var d: Dialog? = null
    waitFor(what) { d = ShadowDialog.getLatestDialog(); d?.let(cond) == true }
    return d!!
}

/** The dialog showing [text] in its message. */
fun AppTest.dialogSaying(text: String): Dialog = dialog("a dialog saying \"$text\"") { it.isShowing && message(it).contains(text) }

fun message(d: Dialog): String = d.findViewById<TextView>(android.R.id.message)?.text?.toString().orEmpty()

fun AppTest.press(d: Dialog, which: Int = DialogInterface.BUTTON_POSITIVE) {
    ((d as? AlertDialog)?.getButton(which) ?: (d as androidx.appcompat.app.AlertDialog).getButton(which)).performClick()
    ShadowLooper.idleMainLooper()
}

/** What the backend recorded of [kind] for [mail]. */
fun recorded(kind: String, mail: String) = AppTest.fleet.records(kind).filter { it.get("driver")?.takeUnless { e -> e.isJsonNull }?.asString == mail }

/** Waits for an activity of [cls] to be started (by any context), skipping other started intents. */
fun AppTest.started(from: Activity, cls: Class<*>): Intent {
    var found: Intent? = null
    waitFor("${cls.simpleName} started") {
        generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }?.let { found = it }
        found != null
    }
    return found!!
}

/** The tile titles the menu grid shows, with their badge ("" when hidden). */
fun menuTiles(menu: Activity): Map<String, String> {
    val grid = menu.findViewById<RecyclerView>(R.id.gridModule)
    grid.measure(0, 0); grid.layout(0, 0, 1080, 4000)
    return (0 until grid.childCount).map { grid.getChildAt(it) }.associate {
        val badge = it.findViewById<TextView>(R.id.txtNumber)
        it.findViewById<TextView>(R.id.txtText1).text.toString() to (if (badge.visibility == 0) badge.text.toString() else "")
    }
}

/** A DtoViaje with a pick-up and a delivery planned for now. */
fun tripOt(): JsonObject = StubServer.json("""{"Remolque1":"1234-TRL","Actividades":[
    {"Numero":1,"Tipo":"R","Poblacion":"Madrid","FechaPrevista":"${SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(Date())}"},
    {"Numero":2,"Tipo":"E","Poblacion":"Lisboa"}]}""")

/** The texts the activity shows. */
fun texts(activity: Activity): List<String> {
    fun walk(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { walk(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }
    val root = activity.window.decorView
    root.measure(0, 0); root.layout(0, 0, 1080, 4000)
    return walk(root)
}
