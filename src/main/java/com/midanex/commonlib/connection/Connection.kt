/*
 * Performs HTTP calls with HttpURLConnection. Every request goes through open, which sets the
 * method, timeouts, content type, optional gzip, headers and stored cookies. Responses are read
 * through responseStream, which saves the response cookies and unwraps gzip. The blocking calls
 * disconnect in finally, and get and content run those same calls on Dispatchers.IO for coroutine
 * callers. One cookie store serves all requests of an instance until closeSessionCookies clears
 * it.
 */
package com.midanex.commonlib.connection

import com.midanex.commonlib.business.CheckConnectionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.net.CookieManager
import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.zip.GZIPInputStream
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * HttpURLConnection implementation of IConnection. The authorization header comes from config
 * (only when authenticateRequest), the custom headers from requestHeaderConfig on every request.
 */
class Connection(
    private val config: IConnectionConfig,
    private val requestHeaderConfig: IRequestHeaderConfig? = null
) : IConnection {

    /**
     * In-memory session cookies, filled by responseStream and read by open, so a server session
     * carries across this instance's requests.
     */
    private val cookies = CookieManager()
    private var untrustedSocketFactory: SSLSocketFactory? = null

    /**
     * Read from config on every request, so a changed token applies to the next call.
     */
    override val authHeader: Map<String, String?>
        get() = config.authHeader

    /**
     * Evaluated per request; without requestHeaderConfig no extra headers are added.
     */
    override val additionalRequestHeader: Map<String, String?>
        get() = requestHeaderConfig?.customHeader ?: emptyMap()

    override fun encodeParameter(parameter: String): String = UrlUtils.encodeParameter(parameter)

    /**
     * Non-2xx answers go through CheckConnectionResult, so they throw as in the other calls' callers.
     */
    override fun getBinaryContent(url: String, authenticateRequest: Boolean): ByteArray {
        val cn = open(url, "GET", authenticateRequest, null, false, DEFAULT_TIMEOUT, DEFAULT_TIMEOUT)
        try {
            // Integer division keeps only the status class: 204/100 = 2 passes, while 304/100 = 3
            // or 404/100 = 4 read the error body and go to CheckConnectionResult.
            if (cn.responseCode / 100 != 2)
                CheckConnectionResult.check(ResponseResult(readText(cn), cn.responseCode))
            // Reached only when the code is 2xx or check returns; the bytes are raw, gunzipped
            // only when the server marks them as gzip.
            return responseStream(cn).use { it.readBytes() }
        } finally {
            cn.disconnect()
        }
    }

    override fun sendContentPost(
        url: String, content: String, authenticateRequest: Boolean, contentType: String?, compressed: Boolean,
        timeoutConnection: Int, readTimeOut: Int, verb: String
    ): ResponseResult {
        // A null contentType falls back to JSON; verb lets this same path send PUT or other
        // methods.
        val cn = open(url, verb, authenticateRequest, contentType ?: IConnection.APPLICATION_JSON, compressed, timeoutConnection, readTimeOut)
        try {
            cn.doOutput = true
            val bytes = content.toByteArray(Charsets.UTF_8)
            // The declared length is the UTF-8 byte count, not the character count: "ñ" is one
            // char but two bytes.
            cn.setFixedLengthStreamingMode(bytes.size)
            cn.outputStream.use { it.write(bytes) }
            // Non-2xx answers are returned with their error body here, not thrown.
            return result(cn)
        } finally {
            cn.disconnect()
        }
    }

    override fun getContent(
        url: String, authenticateRequest: Boolean, contentType: String, compressed: Boolean,
        timeoutConnection: Int, readTimeOut: Int
    ): ResponseResult {
        val cn = open(url, "GET", authenticateRequest, contentType, compressed, timeoutConnection, readTimeOut)
        try {
            return result(cn)
        } finally {
            cn.disconnect()
        }
    }

    override suspend fun get(
        url: String, authenticateRequest: Boolean, contentType: String, compressed: Boolean,
        timeoutConnection: Int, readTimeOut: Int
    ): ResponseResult = withContext(Dispatchers.IO) {
        getContent(url, authenticateRequest, contentType, compressed, timeoutConnection, readTimeOut)
    }

    override suspend fun content(
        url: String, content: String, authenticateRequest: Boolean, contentType: String, compressed: Boolean,
        timeoutConnection: Int, readTimeOut: Int, verb: String
    ): ResponseResult = withContext(Dispatchers.IO) {
        sendContentPost(url, content, authenticateRequest, contentType, compressed, timeoutConnection, readTimeOut, verb)
    }

    /**
     * Returns the connection with the request sent; the caller reads it and disconnects.
     */
    override fun downloadFile(url: String, authenticateRequest: Boolean): HttpURLConnection {
        val cn = open(url, "GET", authenticateRequest, null, false, DEFAULT_TIMEOUT, DEFAULT_TIMEOUT)
        // Only opens the request; response cookies are not stored, since responseStream is never
        // called on this path.
        cn.connect()
        return cn
    }

    /**
     * From now on this connection's HTTPS requests accept any certificate and host name.
     */
    override fun untrustedSSL() {
        val trustAll = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
            override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
            override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
        }
        untrustedSocketFactory = SSLContext.getInstance("TLS").apply {
            init(null, arrayOf(trustAll), SecureRandom())
        }.socketFactory
    }

    override fun closeSessionCookies() {
        // Clears every stored cookie, so the next request carries none from the previous session.
        cookies.cookieStore.removeAll()
    }

    private fun open(
        url: String, verb: String, authenticateRequest: Boolean, contentType: String?, compressed: Boolean,
        timeoutConnection: Int, readTimeOut: Int
    ): HttpURLConnection {
        val cn = URL(url).openConnection() as HttpURLConnection
        untrustedSocketFactory?.let { factory ->
            (cn as? HttpsURLConnection)?.apply {
                sslSocketFactory = factory
                setHostnameVerifier { _, _ -> true }
            }
        }
        cn.requestMethod = verb
        cn.connectTimeout = timeoutConnection
        cn.readTimeout = readTimeOut
        // Disables HTTP caching so every call reaches the server.
        cn.useCaches = false
        if (contentType != null) cn.setRequestProperty("Content-Type", contentType)
        // Set by hand, so the response is unzipped here (responseStream) on every platform.
        if (compressed) cn.setRequestProperty("Accept-Encoding", "gzip")
        if (authenticateRequest)
            // Null values are skipped, so a missing token sends no header instead of an empty one.
            authHeader.forEach { (k, v) -> if (v != null) cn.setRequestProperty(k, v) }
        // Set after the auth headers, so a custom header with the same name replaces the auth
        // value.
        additionalRequestHeader.forEach { (k, v) -> if (v != null) cn.setRequestProperty(k, v) }
        // CookieManager returns e.g. Cookie -> [a=1, b=2]; joining gives the single header "a=1;
        // b=2".
        cookies.get(cn.url.toURI(), emptyMap()).forEach { (k, v) ->
            if (v.isNotEmpty()) cn.setRequestProperty(k, v.joinToString("; "))
        }
        return cn
    }

    private fun result(cn: HttpURLConnection): ResponseResult {
        // Reading the code first completes the request; readText then picks the input or error
        // stream by that code.
        val code = cn.responseCode
        return ResponseResult(readText(cn), code)
    }

    private fun readText(cn: HttpURLConnection): String =
        responseStream(cn).use { it.readBytes().toString(Charsets.UTF_8) }

    /**
     * The body of a 4xx/5xx answer comes from the error stream; empty when there is none.
     */
    private fun responseStream(cn: HttpURLConnection): InputStream {
        // Runs before any body is read, so Set-Cookie headers are kept from error answers too.
        cookies.put(cn.url.toURI(), cn.headerFields)
        // Codes of 400 and up read errorStream, all others inputStream; a null stream becomes an
        // empty body.
        val stream = (if (cn.responseCode >= 400) cn.errorStream else cn.inputStream)
            ?: return ByteArrayInputStream(ByteArray(0))
        // Unzips only when Content-Encoding says gzip, compared ignoring case.
        return if ("gzip".equals(cn.contentEncoding, true)) GZIPInputStream(stream) else stream
    }

    companion object {
        /**
         * Milliseconds, used for both connect and read in getBinaryContent and downloadFile.
         */
        private const val DEFAULT_TIMEOUT = 30000
    }
}
