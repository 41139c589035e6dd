/*
 * Downloads a URL through the given IConnection into a file under the app's external files
 * directory. The download runs on a background thread and posts progress and the outcome to the
 * main thread. Construction resets the progress bar and holds a partial wake lock for at most ten
 * minutes. complete releases the lock and reports through a toast and the callback. Each path
 * through a fire call posts complete once.
 */
package com.belbefen.flota.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.widget.ProgressBar
import android.widget.Toast
import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.connection.IDownloadCallback
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.concurrent.Executors

/**
 * Async Task to download file from provided URL
 */

@Suppress("DEPRECATION")
class DownloadNoAuthTask(private val context: Context,
                         private val stringURL: String?,
                         private val fileName: String,
                         private val relativePath: String,
                         private val progressBar: ProgressBar,
                         private val cn: IConnection,
                         var callback: IDownloadCallback?) {

    /**
     * Full path of the output file, set only after an HTTP 200 and before writing; it stays null
     * on an HTTP error or an earlier failure, and may name a partial file if copying fails.
     */
    var fileSaved: String? = null
        private set
    /**
     * Acquired in init and released in complete.
     */
    private val mWakeLock: PowerManager.WakeLock

    fun fire() {
        // A new single-thread executor per call; shutdown right after execute lets the queued task
        // finish and then ends the thread.
        val executor = Executors.newSingleThreadExecutor()
        // Bound to the main looper so progress bar updates, toasts and the callback run on the UI
        // thread.
        val handler = Handler(Looper.getMainLooper())
        executor.execute {
            var output: FileOutputStream? = null
            var input: InputStream? = null
            var connection: HttpURLConnection? = null
            try {
                // A null stringURL makes !! throw; the catch below reports that as a download
                // error.
                connection = cn.downloadFile(stringURL!!, false)
                // Any status other than 200 is reported with its code and message, and no file is
                // created.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    handler.post {
                        this.complete(
                            "Server returned HTTP " + connection!!.responseCode
                                    + " " + connection!!.responseMessage
                        )
                    }
                } else {
                    // this will be useful to display download percentage
                    // might be -1: server did not report the length
                    val fileLength = connection.contentLength

                    // download the file
                    input = connection.inputStream
                    val externalFilesDir = context.getExternalFilesDir(relativePath)
                    // getExternalFilesDir can return null when storage is unavailable; the !! then
                    // throws and is reported as an error.
                    fileSaved = externalFilesDir!!.path + "/" + fileName
                    output = FileOutputStream(fileSaved)
                    val data = ByteArray(4096)
                    var total: Long = 0
                    var count: Int
                    // Ends when read returns -1; a null input is also mapped to -1.
                    while (input?.read(data).also { count = it ?: -1 } != -1) {
                        total += count.toLong()
                        // The posted lambda reads total when it runs on the main thread, so it may
                        // show more bytes than when it was posted.
                        handler.post {
                            // publishing the progress....
                            if (fileLength > 0) { // only if total length is known
                                progressBar.isIndeterminate = false
                                progressBar.max = 100
                                // Long arithmetic keeps total*100 from overflowing for large
                                // files; e.g. 2048 of 8192 bytes gives 2048*100/8192 = 25.
                                progressBar.progress = (total * 100 / fileLength).toInt()
                            }
                        }
                        // Only count bytes are written, so the last, partly filled buffer is
                        // copied correctly.
                        output.write(data, 0, count)
                    }
                    handler.post { this.complete(null) }
                }
            } catch (e: Exception) {
                // Exceptions without a message fall back to toString so the error text is never
                // null.
                val error = e.message ?: e.toString()
                handler.post { this.complete(error) }
            } finally {
                // Close failures are ignored so they do not replace the result already posted.
                try {
                    output?.close()
                } catch (ignored: IOException) {
                }
                try {
                    input?.close()
                } catch (ignored: IOException) {
                }
                connection?.disconnect()
            }
        }
        executor.shutdown()
    }

    fun complete(result: String?) {
        // Released first, on both success and error.
        mWakeLock.release()
        if (result != null) {
            Toast.makeText(context, "Download error: $result", Toast.LENGTH_LONG).show()
            callback?.finishDownload(false, result)
        } else {
            Toast.makeText(context, "File downloaded", Toast.LENGTH_SHORT).show()
            // If the callback throws on success, it is called again with false and that message,
            // so it can get finishDownload twice.
            try {
                callback?.finishDownload(true, null)
            } catch (e: Exception) {
                Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
                callback?.finishDownload(false, e.message)
            }
        }
    }

    init {
        // Keeping the CPU awake during the download
        progressBar.progress = 0
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                                   javaClass.name)
        // 10*60*1000 = 600000 ms; the lock is released automatically after that even if complete
        // never runs.
        mWakeLock.acquire(10 * 60 * 1000L /*10 minutes*/)
    }

}
