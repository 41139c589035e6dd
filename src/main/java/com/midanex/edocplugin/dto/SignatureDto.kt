/*
 * Groups a signature's date, place, coordinates and type with its signatories, which start as an
 * empty list.
 */
package com.midanex.edocplugin.dto

class SignatureDto {
    var Date: String? = null
    var Latitude: Double? = null
    var Longitude: Double? = null
    var Place: String? = null
    var Type: String = "0"

    var Signatories: MutableList<SignatoryDto> = ArrayList()
}
