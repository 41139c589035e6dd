package com.belbefen.flota.push

import com.belbefen.flota.R
import com.belbefen.flota.dto.NotificationType
import com.belbefen.flota.view.presentialControl.HolidayListActivity

/**
 * A holiday request changed status; the notification opens the holiday list.
 */
class ChangePresentialControlStatus : NotificationPush(NotificationType.CHANGE_PRESENTIAL_CONTROL_STATUS.type,
    R.string.presence_control, HolidayListActivity::class.java, R.drawable.vacas)
