/*
 * Thrown when a plan response parses to null, keeping the raw server text.
 */
package com.belbefen.flota.business

class SDEmptyException(val serverResponse:String?):Exception() {

}
