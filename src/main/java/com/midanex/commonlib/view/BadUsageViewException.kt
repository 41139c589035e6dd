/*
 * Exception type carrying no message, cause or extra state.
 */
package com.midanex.commonlib.view

class BadUsageViewException() : Exception()
