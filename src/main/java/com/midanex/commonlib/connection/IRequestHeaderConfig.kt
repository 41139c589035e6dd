/*
 * Contract for supplying a fixed map of extra request headers.
 */
package com.midanex.commonlib.connection

interface IRequestHeaderConfig {
    val customHeader: Map<String, String>
}
