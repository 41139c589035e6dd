package com.midanex.commonlibgoogle.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

open class SeseFirebaseMessagingService :  FirebaseMessagingService() {
    companion object {
        private const val TAG = "MyGcmListenerService"
    }

    /**
     * Messages are silently dropped when the application context does not implement
     * IPushNotification.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        if (applicationContext is IPushNotification)
            (applicationContext as IPushNotification).manageMessage(remoteMessage,this)
    }

/* El token se prodruce cuando se instala la aplicacion o si se obtiene un nuevo token por refrescco de lss aplicaciones*/
    override fun onNewToken(token: String) {
        // New tokens are likewise lost unless the application implements IPushNotification, so the
        // stored push token would stay stale.
        super.onNewToken(token)
        if (applicationContext is IPushNotification)
            (applicationContext as IPushNotification).onNewToken(token)
    }
}
