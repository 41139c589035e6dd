package com.midanex.commonlib.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object ParseResponse {

    val JSONDATEFORMAT = "yyyy-MM-dd'T'HH:mm:ss"
    val STANDARDATEFORMAT = "dd/MM/yyyy HH:mm"

    /**
     * Dates are written and read as "yyyy-MM-dd'T'HH:mm:ss" with no zone, in the default timezone.
     */
    private val gson = GsonBuilder().setDateFormat(JSONDATEFORMAT).create()

    fun <T> toJSON(src: T?): String {
        return gson.toJson(src)
    }

    /**
     * Null or empty input gives null, which the non-null T does not check.
     */
    fun <T> JSONToObject(json: String?, type: Class<T>): T {
        return gson.fromJson(json, type)
    }
}
