/*
 * Implemented by the application context to receive pushed messages and new tokens.
 */
package com.midanex.commonlibgoogle.fcm

import com.google.firebase.messaging.RemoteMessage

interface IPushNotification {
    fun manageMessage(message: RemoteMessage?, messageService: SeseFirebaseMessagingService)
    fun onNewToken(token: String)
}
