package com.belbefen.flota.push

import com.belbefen.flota.R
import com.belbefen.flota.dto.NotificationType
import com.belbefen.flota.view.message.MessageActivity

/**
 * A vehicle alert; the notification opens the messages.
 */
class VehicleAlertShowMessage : NotificationPush(NotificationType.VEHICLE_ALERT_SHOW_MESSAGES.type,
    R.string.vehicle, MessageActivity::class.java, R.drawable.mensajeria)
