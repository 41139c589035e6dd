/*
 * Downloads a URL into the app's internal files directory on a background thread, reporting
 * progress and the outcome on the main thread. The constructor resets the progress bar and takes a
 * partial wake lock. fire() runs the transfer: it opens the connection through the given
 * IConnection, streams 4 KB chunks to the file and posts progress updates. It then posts
 * complete(), which releases the lock, shows a toast and calls the callback. The path written is
 * exposed in fileSaved.
 */
package com.midanex.commonlib.connection

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.widget.ProgressBar
import android.widget.Toast
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DownloadTask(
    private val context: Context, private val stringURL: String?, private val fileName: String, private val relativePath: String,
    private val progressBar: ProgressBar, private val cn: IConnection, callback: IDownloadCallback?) {



    var callback: IDownloadCallback? = callback

    var fileSaved: String? = null
        private set

    /**
     * Taken at construction, not in fire(), and freed only by complete() or its ten-minute
     * timeout.
     */
    private var mWakeLock: PowerManager.WakeLock

    init {
        progressBar.progress = 0

        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        this.mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, javaClass.name)
        this.mWakeLock.acquire(10*60*1000L /*10 minutes*/)
    }

    public fun fire() {
        // A new single-thread executor per call. shutdown() right after execute lets the queued
        // job finish and then ends the thread.
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())

        executor.execute {
            var output: FileOutputStream? = null
            var connection:HttpURLConnection? = null
            var input: InputStream? = null

            try {
                // A null URL throws inside the try and is reported through complete like any other
                // error.
                connection = cn.downloadFile(stringURL!!, true)

                // Any status other than 200, including other 2xx codes, is reported as an error.
                // The return still runs the finally block, which disconnects.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    handler.post {
                        complete("Server returned HTTP " + connection.responseCode
                                + " " + connection.responseMessage)
                    }
                    return@execute
                }

                // -1 when the server sends no length, and then the progress value is never set.
                val fileLength = connection.contentLength

                // download the file
                input = connection.inputStream

                val dirFile =  File(context.filesDir.absolutePath + File.separator + relativePath)

                if(!dirFile.exists()) {
                    dirFile.mkdirs()
                }

                // Set before writing starts, so it holds a path even when the download later
                // fails.
                fileSaved = dirFile.path + "/" + fileName

                output = FileOutputStream(fileSaved)
                val data = ByteArray(4096)
                var total: Long = 0
                var count: Int
                // read returns -1 at end of stream, and a null input is also mapped to -1, which
                // ends the loop.
                while (input?.read(data).also { count = it ?: -1 } != -1) {
                    total += count
                    // publishing the progress....
                    handler.post {
                        if (fileLength > 0) {// only if total length is known
                            this.progressBar.isIndeterminate = false
                        }
                        this.progressBar.max = 100
                        // E.g. 2048 of 8192 bytes gives 2048*100/8192 = 25. Because total is a
                        // Long, the multiplication does not overflow on large files.
                        if (fileLength > 0) this.progressBar.progress = (total * 100 / fileLength).toInt()
                    }


                    output.write(data, 0, count)
                }

                // Posted after the last chunk, so it runs behind every queued progress update.
                handler.post {
                    complete(null)
                }
            } catch (e: Exception) {
                handler.post {
                    complete(e.message?:e.toString())
                }
            } finally {
                // Errors while closing are ignored, so they never trigger a second complete().
                try {
                    output?.close()
                    input?.close()
                } catch (ignored: IOException) {
                }
                connection?.disconnect()
            }
        }
        executor.shutdown()
    }

    /**
     * Runs on the main thread via the handler. A non-null result means failure, and its text is
     * shown and passed on.
     */
    fun complete(result: String?) {
        // the wake lock may already have been released by its timeout
        if (mWakeLock.isHeld) {
            mWakeLock.release()
        }

        if(result != null) {
            Toast.makeText(context, "Download error: $result", Toast.LENGTH_LONG).show()
            callback?.finishDownload(false, result)
        }else {
            Toast.makeText(context, "File downloaded", Toast.LENGTH_SHORT).show()
            // If the callback throws on success, it is called again with false and the exception
            // message.
            try {
                callback?.finishDownload(true, null)
            }catch (ex: Exception){
                Toast.makeText(context, ex.message, Toast.LENGTH_LONG).show()
                callback?.finishDownload(false, ex.message)
            }
        }
    }
}
