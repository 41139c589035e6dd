/*
 * Carries a serializable snapshot of device and app diagnostics. Constructor values are fixed once
 * built, while the body fields stay mutable. Because the body fields sit outside the constructor,
 * they are left out of equals, hashCode, copy and toString.
 */
package com.belbefen.flota.dto

import java.io.Serializable
import java.util.Date

/**
 * The first nine parameters have no defaults and must be passed, though all but masterVersion
 * accept null.
 */
data class DiagnosticDTO(
    val userId : Int?,
    val masterVersion : Long,
    val driverPlate: String?,
    val gtmZone: Float?,
    val dateRecord: Date?,
    val connected: Boolean?,
    val mobileBrand : String?,
    val mobileDevice : String?,
    val buildId : String?,
    val buildProduct : String? = null,
    val androidVersionSDK: Int? = null,
    val androidVersionRelease: String? = null,
    val androidVersionIncremental: String? = null,
    val jsonLogOneEventon: String? = null,
    val configDriverGpsEnabled: Boolean? = null,
    val gpsMode: Int? = null,
    val positionIntervalGps: Int? = null,
    val jsonDiagnosticApp : String? = null,
    val imei: String? = null
):Serializable {
    var pendingInformation : Int? = null
    var pendingInformationEx : String? = null
    var triedSendToDiscard : Int? = null
    var callingStatusHtmlCode : Int? = null
    var msgException : String? = null
    var lastSyncDatetime: String? = null
    /**
     * Holds zero until assigned, unlike the nullable fields around it.
     */
    var versionCode: Long = 0
    var versionName: String = ""
    var gpsEnabled: Boolean?= null
    var firebaseToken: String? = null
}
