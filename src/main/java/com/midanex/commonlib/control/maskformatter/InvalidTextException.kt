/*
 * Declares an exception type that carries no message or cause.
 */
package com.midanex.commonlib.control.maskformatter

class InvalidTextException : Exception()
