/*
 * Callback told whether a download succeeded, with an error text on failure.
 */
package com.midanex.commonlib.connection

interface IDownloadCallback {
    fun finishDownload(result: Boolean, error: String?)
}
