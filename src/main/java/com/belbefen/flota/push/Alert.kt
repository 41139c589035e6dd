package com.belbefen.flota.push

import com.belbefen.flota.R
import com.belbefen.flota.dto.NotificationType
import com.belbefen.flota.view.MenuActivity

/**
 * Notification-only push with the app name as fallback title; tapping it opens MenuActivity.
 */
class Alert : NotificationPush(NotificationType.ALERTS.type, R.string.app_name, MenuActivity::class.java, R.drawable.info)
