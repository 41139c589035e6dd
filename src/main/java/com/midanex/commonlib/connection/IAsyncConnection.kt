/*
 * Contract for an HTTP connection. It offers a blocking binary fetch, suspend text fetch and send
 * calls with a chosen verb, header maps and parameter encoding. It also has untrustedSSL and
 * closeSessionCookies hooks and a raw connection for file downloads. The default arguments use
 * JSON, 30-second timeouts and POST. The constants in the companion supply those defaults, and
 * callers can reuse the content types.
 */
package com.midanex.commonlib.connection

import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection

interface IAsyncConnection {
    @Throws(Exception::class)
    fun getBinaryContent(url: String, authenticateRequest: Boolean): ByteArray
    /**
     * verb lets this call send methods other than POST. The body is uncompressed by default.
     */
    suspend fun sendContentPost(
        url: String,
        content: String,
        authenticateRequest: Boolean = true,
        contentType: String = APPLICATION_JSON,
        compressed: Boolean = false,
        timeoutConnection: Int = defaultTimeoutConnection,
        readTimeOut: Int = defaultTimeoutSocket,
        verb: String = "POST"
    ): ResponseResult

    /**
     * Unlike the send call, compressed defaults to true here.
     */
    @Throws(Exception::class)
    suspend fun getContent(
        url: String,
        authenticateRequest: Boolean = true,
        contentType: String = APPLICATION_JSON,
        compressed: Boolean = true,
        timeoutConnection: Int = defaultTimeoutConnection,
        readTimeOut: Int = defaultTimeoutSocket
    ): ResponseResult

    val authHeader: Map<String, String?>
    @Throws(UnsupportedEncodingException::class)
    fun encodeParameter(parameter: String): String
    val additionalRequestHeader: Map<String, String>
    fun untrustedSSL()
    fun closeSessionCookies()
    /**
     * Returns the open connection, and the caller reads the stream and disconnects, as
     * DownloadTask does.
     */
    @Throws(Exception::class)
    fun downloadFile(url: String, authenticateRequest: Boolean): HttpURLConnection
    companion object {
        /**
         * Holds the URL-encoded form type, not multipart/form-data.
         */
        const val MULTI_PART = "application/x-www-form-urlencoded"
        const val APPLICATION_JSON = "application/json"
        private const val defaultTimeoutSocket = 30000 // milliseconds
        private const val defaultTimeoutConnection = 30000 // in milliseconds
    }
}
