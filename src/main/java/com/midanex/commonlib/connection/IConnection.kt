/*
 * Contract for the connection used by DownloadTask and other callers. It pairs blocking calls
 * (getBinaryContent, sendContentPost, getContent, downloadFile) with suspend equivalents, get and
 * content, that take the same defaults. The defaults are a JSON content type, 30-second connect
 * and read timeouts and POST for sends. Responses come back as ResponseResult, except binary
 * content and downloadFile, which hands over an open HttpURLConnection for the caller to read and
 * disconnect. The header maps and parameter encoding are members as well.
 */
package com.midanex.commonlib.connection

import java.net.HttpURLConnection

interface IConnection {
    @Throws(Exception::class)
    fun getBinaryContent(url: String, authenticateRequest: Boolean): ByteArray
    /**
     * contentType is nullable here, unlike in getContent and content.
     */
    fun sendContentPost(
            url: String,
            content: String,
            authenticateRequest: Boolean = true,
            contentType: String? = IConnection.APPLICATION_JSON,
            compressed: Boolean = false,
            timeoutConnection: Int = IConnection.defaultTimeoutConnection,
            readTimeOut: Int = IConnection.defaultTimeoutSocket,
            verb: String = "POST",
    ): ResponseResult

    @Throws(Exception::class)
    fun getContent(
            url: String,
            authenticateRequest: Boolean = true,
            contentType: String = IConnection.APPLICATION_JSON,
            compressed: Boolean = true,
            timeoutConnection: Int = IConnection.defaultTimeoutConnection,
            readTimeOut: Int = IConnection.defaultTimeoutSocket
    ): ResponseResult

    val authHeader: Map<String, String?>
    fun encodeParameter(parameter: String): String
    /**
     * Values may be null here, unlike in IAsyncConnection.
     */
    val additionalRequestHeader: Map<String, String?>
    fun untrustedSSL()
    fun closeSessionCookies()
    @Throws(Exception::class)
    fun downloadFile(url: String, authenticateRequest: Boolean): HttpURLConnection
    /**
     * Suspend form of getContent with the same defaults.
     */
    suspend fun get(
        url: String,
        authenticateRequest: Boolean = true,
        contentType: String = IConnection.APPLICATION_JSON,
        compressed: Boolean = true,
        timeoutConnection: Int = IConnection.defaultTimeoutConnection,
        readTimeOut: Int = IConnection.defaultTimeoutSocket,
    ): ResponseResult
    /**
     * Suspend form of sendContentPost, but with a non-null contentType.
     */
    suspend fun content(
        url: String,
        content: String,
        authenticateRequest: Boolean = true,
        contentType: String = IConnection.APPLICATION_JSON,
        compressed: Boolean = false,
        timeoutConnection: Int = IConnection.defaultTimeoutConnection,
        readTimeOut: Int = IConnection.defaultTimeoutSocket,
        verb: String = "POST",
    ): ResponseResult
    /**
     * Same values as in IAsyncConnection. The timeouts are private and serve only as default
     * arguments.
     */
    companion object {
        const val MULTI_PART = "application/x-www-form-urlencoded"
        const val APPLICATION_JSON = "application/json"
        private const val defaultTimeoutSocket = 30000 // milliseconds
        private const val defaultTimeoutConnection = 30000 // in milliseconds
    }
}
