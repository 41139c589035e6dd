/*
 * Contract for playing a sound resource and releasing the players afterwards.
 */
package com.midanex.commonlib.ui.sound

import android.content.Context

interface IUISoundUtils {
    fun startSound(ctx : Context,id : Int)
    fun onDestroy()
}
