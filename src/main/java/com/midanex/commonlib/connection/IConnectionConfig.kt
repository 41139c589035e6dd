/*
 * Contract for a base URL plus a replaceable, mutable request-header map.
 */
package com.midanex.commonlib.connection

interface IConnectionConfig {
    val baseUrl: String
    var authHeader: MutableMap<String, String>
}
