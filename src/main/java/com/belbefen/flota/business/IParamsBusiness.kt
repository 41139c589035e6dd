/*
 * Declares storing and retrieving a JSON string keyed by an activity name; retrieval may return
 * null.
 */
package com.belbefen.flota.business

interface IParamsBusiness {
    fun setParams(activity: String, json: String)
    fun getParams(activity: String): String?
}
