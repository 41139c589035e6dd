/*
 * Exception type whose message is the given string, also kept as str.
 */
package com.belbefen.flota.business.exception

class NoRetrievedTripException(val str:String):Exception(str)
