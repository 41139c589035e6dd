/*
 * Gson-mapped key/value document identifier with document number and pickup and delivery place
 * names; the strings default to empty.
 */
package com.belbefen.flota.dto.trip

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.UUID

class EDocIdentifier : Serializable {

    @SerializedName("Key")
    var key: String = ""

    @SerializedName("Value")
    var value: String = ""

    /**
     * A fresh random UUID is set on construction; a JSON value replaces it, and an explicit null
     * clears it.
     */
    @SerializedName("UniqueIdentifier")
    var uniqueIdentifier: UUID? = UUID.randomUUID()

    @SerializedName("DocNum")
    var docNum: String = ""

    @SerializedName("PickupPlaceName")
    var pickupPlaceName: String = ""

    @SerializedName("DeliveryPlaceName")
    var deliveryPlaceName: String = ""

}
