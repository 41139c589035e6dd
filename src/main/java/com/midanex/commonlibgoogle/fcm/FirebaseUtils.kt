/*
 * Hands an FCM push token to the callback: a token already stored in the auth settings is passed
 * straight on, otherwise Firebase Messaging is asked for one asynchronously.
 */
package com.midanex.commonlibgoogle.fcm

import com.google.firebase.messaging.FirebaseMessaging
import com.midanex.commonlib.business.IAuthSettings

object FirebaseUtils {
    fun getFCM(authSettings:IAuthSettings,postaction: (token: String?, ex: Exception?) -> Unit) {
        // A null or empty stored token counts as absent, so only a non-empty value skips the
        // Firebase request.
        if ((authSettings.pushToken ?: "") != "")
            postaction(authSettings.pushToken as String, null)
        else {
            val taskTokenId = FirebaseMessaging.getInstance().token
            taskTokenId.addOnCompleteListener {
                try {
                    postaction(it.result,null)
                }
                catch (ex:Exception){
                    postaction(null,ex)
                }
            }
            taskTokenId.addOnFailureListener {
                postaction(null, it)
            }
        }
    }
}
