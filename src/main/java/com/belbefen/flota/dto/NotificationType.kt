/*
 * Pairs each numeric push notification code with a KClass implementing IManagePush. An incoming
 * code can then be matched against type to pick the class that handles it.
 */
package com.belbefen.flota.dto

import com.belbefen.flota.push.Alert
import com.belbefen.flota.push.ChangePresentialControlStatus
import com.belbefen.flota.push.FileReceived
import com.belbefen.flota.push.GPSParametersQuery
import com.belbefen.flota.push.GpsIntervalChange
import com.belbefen.flota.push.GpsModeChange
import com.belbefen.flota.push.LogoutByPush
import com.belbefen.flota.push.MastersReload
import com.belbefen.flota.push.Message
import com.belbefen.flota.push.RequestDiagnostic
import com.belbefen.flota.push.RequestPosition
import com.belbefen.flota.push.ResetErrorCount
import com.belbefen.flota.push.ResetSendToDiscard
import com.belbefen.flota.push.SmartDrivingCalcOk
import com.belbefen.flota.push.SmartDrivingError
import com.belbefen.flota.push.TripDelete
import com.belbefen.flota.push.TripSent
import com.belbefen.flota.push.VehicleAlertShowMessage
import com.midanex.commonlibgoogle.push.IManagePush
import kotlin.reflect.KClass

/**
 * type is the code carried by a push, and classToInstance is bounded to IManagePush subclasses, so
 * no other class can be registered here.
 */
enum class NotificationType(val type: Int, val classToInstance: KClass<out IManagePush>) {
    MESSAGE(0, Message::class),
    FILE_RECEIVED(1, FileReceived::class),
    GPS_INTERVAL_CHANGE(2, GpsIntervalChange::class),
    GPS_MODE_CHANGE(3, GpsModeChange::class),
    TRIP_SENT(4, TripSent::class),
    CHANGE_PRESENTIAL_CONTROL_STATUS(5, ChangePresentialControlStatus::class),
    TRIP_DELETE(6, TripDelete::class),
    MASTERS_RELOAD(7, MastersReload::class),

    CALC_OK(8, SmartDrivingCalcOk::class),

    SMART_DRIVING_ERROR(9, SmartDrivingError::class),
    GPS_PARAMETERS_QUERY(10, GPSParametersQuery::class),
    REQUEST_POSITION(11, RequestPosition::class),
    REQUEST_DIAGNOSTIC(12, RequestDiagnostic::class),
    /**
     * The codes jump from 12 to 15 here, since 13 and 14 are unused. RESET_ERROR_COUNT has ordinal
     * 13 but type 15, so from this entry on, ordinal and type differ. Lookups must compare type
     * and cannot index by ordinal.
     */
    RESET_ERROR_COUNT(15, ResetErrorCount::class),
    RESET_SEND_DISCARD(16, ResetSendToDiscard::class),
    ALERTS(17, Alert::class),
    VEHICLE_ALERT_SHOW_MESSAGES(18, VehicleAlertShowMessage::class),
    LOGOUT(19, LogoutByPush::class)
}
