/*
 * Tests sending a picture to the office, taken with the camera or picked from a test gallery
 * provider. Each test logs in, waits for the seeded document types to load and opens the send
 * tile. It answers the permission request before reading the picture intent. The camera test
 * writes a JPEG to the file the capture intent names and returns RESULT_OK, while the gallery test
 * points a content provider at a cached JPEG. After send, the sync job must run before the backend
 * record is awaited, and a second class checks the screen when no document types are seeded.
 */
package com.belbefen.flota.send

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.Spinner
import android.widget.TextView
import com.belbefen.flota.R
import com.belbefen.flota.support.OfficeJobs
import com.belbefen.flota.support.cameraApp
import com.belbefen.flota.view.MenuActivity
import com.midanex.commonlib.dto.DictionaryItemDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A photo from the camera or the gallery, with a document type and comments, sent to the office. */
class SendFileTest : OfficeJobs() {

    /**
     * Seeds the two document types once; the backend records must carry their ids, 71 or 72.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun documentTypes() {
            fleet.addMaster(71, "Invoice", "TIPO_DOC_VEHICULO")
            fleet.addMaster(72, "Insurance", "TIPO_DOC_VEHICULO")
        }
    }

    private fun menuWithTypes(mail: String): MenuActivity {
        val menu = loginToMenu(mail)
        // The document type spinner is filled from these masters, so the tile is opened only after
        // this wait.
        waitFor("masters loaded") { app.applicationBusiness.masterRetreivedFirstTime == 1 }
        return menu
    }

    /**
     * Keeps only this driver's records, so files from other tests do not change the counts.
     */
    private fun sentFiles(mail: String) = fleet.records("sentFiles").filter { it.get("driver").asString == mail }

    @Test
    fun photoFromCameraReachesTheOffice() {
        val mail = newDriver()
        val send = openTile(menuWithTypes(mail), R.string.send)
        cameraApp()
        click(send, R.id.btnTakePhoto)
        // The capture intent is read only after the permission answer, so nextStarted comes after
        // it.
        answerPermissions(send)
        val capture = nextStarted(send)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val out = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The JPEG is written under the app's pictures folder with the name EXTRA_OUTPUT gives,
        // before RESULT_OK is delivered; the size check below shows that content was sent.
        File(send.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.lastPathSegment!!).outputStream().use {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(send).receiveResult(capture, Activity.RESULT_OK, Intent())

        val types = send.findViewById<Spinner>(R.id.spinDocumentType)
        // Same name lookup as the refuel test's pick; first throws if the type is absent.
        types.setSelection((0 until types.count).first { (types.getItemAtPosition(it) as DictionaryItemDTO).name == "Invoice" })
        type(send, R.id.txtComments, "Renewed policy")
        click(send, R.id.btnSend)
        waitFor("screen closes") { send.isFinishing }
        runSyncJob()
        waitFor("file at the backend") { sentFiles(mail).size == 1 }
        val got = sentFiles(mail).single()
        assertEquals(71, got.get("documentTypeId").asInt)
        assertEquals("Renewed policy", got.get("comments").asString)
        // A size above zero shows the record is not for an empty file.
        assertTrue(got.get("size").asInt > 0)
    }

    /** The device's media store, answering the path of a picked picture. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Any query, whatever its arguments, gets a single row whose DATA column holds the path in
         * picture.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(picture)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        /**
         * Set by the test before the provider is registered, so the query answers with the cached
         * file's path.
         */
        companion object { var picture = "" }
    }

    @Test
    fun pictureFromGalleryIsSentAndNothingWithoutOne() {
        val mail = newDriver()
        val send = openTile(menuWithTypes(mail), R.string.send)
        // Sending with no picture chosen shows select_picture, and the test then goes on with the
        // same screen.
        click(send, R.id.btnSend)
        dialogShows(app.getString(R.string.select_picture))
        closeDialog()

        val name = "holiday_photo_from_the_gallery_2024.jpg"
        // The JPEG is written to the cache folder, and its path becomes the gallery's answer.
        Gallery.picture = File(app.cacheDir, name).apply {
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }.path
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        click(send, R.id.btnPicture)
        answerPermissions(send)
        val pick = nextStarted(send)
        assertEquals(Intent.ACTION_PICK, pick.action)
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/internal/images/media/7")))
        // The label keeps only the last 27 characters after three dots; this name has 39
        // characters, so its first 12 are dropped.
        assertEquals("..." + name.takeLast(27), send.findViewById<TextView>(R.id.tvPhotoName).text.toString())

        click(send, R.id.btnSend)
        waitFor("screen closes") { send.isFinishing }
        runSyncJob()
        waitFor("file at the backend") { sentFiles(mail).size == 1 }
        // No type is picked in this test, and the record must carry 72, the second type seeded
        // above.
        assertEquals(72, sentFiles(mail).single().get("documentTypeId").asInt)
    }
}

/** Sending a file with no document types in the masters: the screen says so and closes. */
class SendFileWithoutMastersTest : OfficeJobs() {
    @Test
    fun noDocumentTypesShowsItsMessage() {
        // This class seeds no masters of its own.
        val menu = loginToMenu(newDriver())
        waitFor("masters loaded") { app.applicationBusiness.masterRetreivedFirstTime == 1 }
        val send = openTile(menu, R.string.send)
        // With no document types, the screen shows master_error, and closing the dialog leaves the
        // screen finishing.
        dialogShows(app.getString(R.string.master_error))
        closeDialog()
        assertTrue(send.isFinishing)
    }
}
