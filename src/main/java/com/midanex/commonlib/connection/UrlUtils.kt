/*
 * Form-encodes one parameter value in UTF-8, so spaces become plus signs.
 */
package com.midanex.commonlib.connection

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object UrlUtils {
    @Throws(UnsupportedEncodingException::class)
    fun encodeParameter(parameter: String): String {
        return URLEncoder.encode(parameter, "UTF-8")
    }
}
