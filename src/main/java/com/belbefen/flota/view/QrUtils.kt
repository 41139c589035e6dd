/*
 * Starts a ZXing barcode scan that accepts Data Matrix, every one-dimensional type and QR codes,
 * through a launcher the caller registered, so the result reaches the caller's callback; an
 * exception is only printed.
 */
package com.belbefen.flota.view

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.google.zxing.integration.android.IntentIntegrator

object QrUtils {
    fun launchCodeScanning(act: Activity, registerResult: ActivityResultLauncher<Intent>) {
        try {
            val integrator = IntentIntegrator(act)
            val formats = mutableListOf("DATA_MATRIX")
            formats.addAll(IntentIntegrator.ONE_D_CODE_TYPES)
            formats.add("QR_CODE")
            integrator.setDesiredBarcodeFormats(formats)
            registerResult.launch(integrator.createScanIntent())
        }
        catch (e: Exception)
        {
            println(e)
        }
    }
}
