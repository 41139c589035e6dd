/*
 * Holds a single message in the shape Gson reads and writes, mapping the PascalCase JSON keys onto
 * Kotlin properties. Serializable also lets it go through Java serialization.
 */
package com.belbefen.flota.dto

import com.google.gson.annotations.SerializedName
import com.belbefen.flota.dto.enums.MessageInOutEnum
import com.belbefen.flota.dto.enums.MessageStatusEnum
import java.io.Serializable
import java.util.Date
import java.util.UUID

/**
 * Latitude and longitude are nullable, so a message may carry no position. Id, coordinates and
 * newMessage are fixed at creation, while the others can be changed afterwards.
 */
data class DtoMessage(
    @SerializedName("Id")
    val id: UUID,
    @SerializedName("Text")
    var text: String,
    @SerializedName("DateSent")
    var dateSent: Date,
    @SerializedName("InOut")
    var inOut: MessageInOutEnum,
    @SerializedName("StatusTyped")
    var statusTyped: MessageStatusEnum,
    @SerializedName("User")
    var user: String?,
    @SerializedName("Latitude")
    val latitude : Double?,
    @SerializedName("Longitude")
    val longitude : Double?,
    @SerializedName("NewMessage")
    val newMessage : Boolean
) : Serializable
