/*
 * Reads a device identifier. getImei returns null when READ_PHONE_STATE is not granted or on
 * Android 10 and later. It returns the IMEI on Android 8 and 9, and deviceId below that.
 * getUniqueDeviceId falls back to Settings.Secure.ANDROID_ID whenever getImei gives null.
 */
package com.midanex.commonlib.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.app.ActivityCompat

object UIUtils {
    @SuppressLint("HardwareIds")
    fun getImei(ctx: Context): String? {
        val manager = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return if (ActivityCompat.checkSelfPermission(
                ctx,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            null
        } else when {
            // From Android 10 the IMEI is not read, even with the permission granted.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> null
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> manager.imei
            else -> manager.deviceId
        }

    }

    @SuppressLint("HardwareIds")
    fun getUniqueDeviceId(ctx: Context): String {
        var deviceId = getImei(ctx)
        if (deviceId == null)
            deviceId = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)

        return deviceId!!
    }
}
