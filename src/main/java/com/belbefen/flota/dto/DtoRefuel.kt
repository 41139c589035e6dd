/*
 * Carries one refuelling record to and from JSON: Gson maps each property to the capitalised key
 * named in its @SerializedName, and implementing java.io.Serializable lets the whole record be
 * passed around as a single serialized object.
 */
package com.belbefen.flota.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

/**
 * Latitude, longitude and kilometers are non-null and default to 0.0, so a record built without
 * them reads as zero rather than missing; every other field defaults to null.
 */
data class DtoRefuel(
    @SerializedName("Latitude")
    var latitude: Double = 0.0,
    @SerializedName("Longitude")
    var longitude: Double = 0.0,
    @SerializedName("Litres")
    var litres: Double? = null,
    @SerializedName("TicketNumber")
    var ticketNumber: String? = null,
    @SerializedName("FuelTypeId")
    var fuelTypeId: Int? = null,
    @SerializedName("FuelTypeName")
    var fuelTypeName: String? = null,
    @SerializedName("FuelCardId")
    var fuelCardId: Int? = null,
    @SerializedName("FuelCardName")
    var fuelCardName: String? = null,
    @SerializedName("FuelStationId")
    var fuelStationId: Int? = null,
    @SerializedName("FuelStationName")
    var fuelStationName: String? = null,
    @SerializedName("Locality")
    var locality: String? = null,
    @SerializedName("Notes")
    var notes: String? = null,
    @SerializedName("Kilometers")
    var kilometers: Double = 0.0,
    @SerializedName("Amount")
    var amount: Double? = null,
    @SerializedName("DateTime")
    var dateTime: Date? = null,
    @SerializedName("Filled")
    var filled: Boolean? = null
) : Serializable
