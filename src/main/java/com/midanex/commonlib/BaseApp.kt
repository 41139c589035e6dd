/*
 * Base Application that holds the shared menu list and builds the runtime permission lists the app
 * asks for, choosing permission names by API level. Subclasses may override the permission and
 * menu hooks.
 */
package com.midanex.commonlib

import android.Manifest
import android.app.Application
import android.os.Build
import com.midanex.commonlib.dto.ModuleViewModel

abstract class BaseApp : Application() {

    var itemsMenu = ArrayList<ModuleViewModel>()

    /**
     * Façade (común)
     */
    open fun listOfPermissions() : List<String> {
        // Overriding storagePermissions also changes this result.
        val rslt = mutableListOf(Manifest.permission.CAMERA)
        rslt.addAll(storagePermissions())
        return rslt
    }

    open fun storagePermissions() : List<String> {
        // On API 34 this gives READ_MEDIA_IMAGES, so listOfPermissions returns CAMERA and
        // READ_MEDIA_IMAGES. On API 30 it gives WRITE_EXTERNAL_STORAGE instead.
        return if (Build.VERSION.SDK_INT >= 33) {
            listOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    fun locationPermissions() : List<String> {
        // Q is API 29. From that level, background location is a separate permission from fine
        // location.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        } else {
            listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * Does nothing by default.
     */
    open fun buildMenu() {
    }
}
