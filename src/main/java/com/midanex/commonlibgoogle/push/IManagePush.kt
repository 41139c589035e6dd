/*
 * Contract for handling one received Firebase push message with a context.
 */
package com.midanex.commonlibgoogle.push

import android.content.Context

import com.google.firebase.messaging.RemoteMessage

interface IManagePush {
    fun manage(ctx: Context, message: RemoteMessage)
}
