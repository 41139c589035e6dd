/*
 * Exception for a missing GPS position, carrying only a message.
 */
package com.belbefen.flota.view.sd

class NoGpsException(msg: String) : Exception(msg)
