/*
 * Reports whether the active network looks usable, using the older network-info API below API 23
 * and network capability checks from API 23 on.
 */
package com.midanex.commonlib.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object NetworkUtil {

    fun hasInternetConnection(ctx: Context, checkInternetAccess: Boolean = false): Boolean {
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Below API 23 only the connected flag is read, so checkInternetAccess has no effect
        // there.
        return if (Build.VERSION.SDK_INT < 23) {
            (cm.activeNetworkInfo?.isConnected ?: false)
        } else {
            // No active network, or no capabilities for it, falls through to false.
            cm.activeNetwork?.let { network ->
                cm.getNetworkCapabilities(network)?.let { nc ->
                    if (nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
                        // A Wi-Fi network with INTERNET but not VALIDATED gives false when
                        // checkInternetAccess is set and true otherwise; transports other than
                        // cellular and Wi-Fi always give false.
                        if (checkInternetAccess && !nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
                            false
                        else
                            nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                    || nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    else
                        false
                }
            } ?: false
        }
    }
}
