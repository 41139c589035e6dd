/*
 * Hands local files to other apps: it builds a file URI that suits the platform version, opens a
 * file in a viewer app with read and write grants, and checks whether a package is installed.
 * CameraUtils also calls getURIFile and isPackageExisted. The authority strings passed in must
 * match a FileProvider declared by the app, because FileProvider.getUriForFile resolves files
 * through it.
 */
package com.midanex.commonlib.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import java.io.File

object FileUtils {

    fun getURIFile(ctx : Context, file: File, stringAuthority : String): Uri {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        val fileUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                ctx,
                stringAuthority,
                file
            )
        } else {
            Uri.fromFile(file)
        }
        return  fileUri;

    }

    @Deprecated("No used it")
    fun showFile(ctx : Context, file: File, contentType : String,stringAuthority : String) {

        val packageName: String  =  if (ctx.packageName != null) {ctx.packageName} else ""

        // Creacin del intent
        val intent = Intent()

        intent.action = Intent.ACTION_VIEW

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FIXME: controlar lo de stringAuthority(ponerlo en properties).
            val fileUri  = FileProvider.getUriForFile(
                ctx,
                stringAuthority,
                file
            )

            if (fileUri != null) {
                ctx.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(fileUri, contentType)
                intent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                ctx.startActivity(intent)
            } else {
                throw RuntimeException("$packageName:showFile:fileUri null")
            }
        } else {  // less than 24
            val fileUri = Uri.fromFile(file)
            if (fileUri != null) {
                intent.setDataAndType(fileUri, contentType)
                ctx.startActivity(intent)
            } else {
                throw RuntimeException("$packageName:showFile:fileUri null less than N")
            }
        }
    }

    @Deprecated("No used it")
    fun showFile(ctx : Context, file: File, contentType : String) {

        val packageName: String  =  if (ctx.packageName != null) {ctx.packageName} else ""

        // Creacin del intent
        val intent = Intent()

        intent.action = Intent.ACTION_VIEW

            val fileUri = Uri.fromFile(file)
            if (fileUri != null) {
                intent.setDataAndType(fileUri, contentType)
                ctx.startActivity(intent)
            } else {
                throw RuntimeException("$packageName:showFile:fileUri null less than N")
            }
    }

    /**
     * Opens pathDirectory/fileName in a viewer for contentType. When defaultAppNameSpace names an
     * installed package, the intent is tied to that package; otherwise the system picks a handler,
     * and startActivity throws ActivityNotFoundException if none exists.
     */
    fun showFile(
        ctx: Context,
        packageName: String,
        fileAuthority: String,
        pathDirectory: String,
        fileName: String,
        contentType: String,
        defaultAppNameSpace: String? = null
    ) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        if (defaultAppNameSpace != null && isPackageExisted(ctx, defaultAppNameSpace)) {
            intent.setPackage(defaultAppNameSpace)
        }

        // The leading separator in the child name still joins to pathDirectory/fileName.
        // getUriForFile throws IllegalArgumentException if that file lies outside the provider's
        // configured paths.
        val fileUri = FileProvider.getUriForFile(ctx, fileAuthority, File(pathDirectory, File.separator + fileName))
        fileUri?.let {
            // This grants access to packageName explicitly, while the flags set below grant it to
            // whichever activity receives the intent; assigning flags replaces any flags set
            // earlier.
            ctx.grantUriPermission(
                packageName,
                fileUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            intent.setDataAndType(fileUri, contentType)
            intent.flags =
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            ctx.startActivity(intent)
        } ?: throw RuntimeException("$packageName:showFile:fileUri null")
    }

    /**
     * getPackageInfo throws NameNotFoundException for packages that are not installed or, from
     * Android 11, not visible to this app; both cases give false.
     */
    fun isPackageExisted(ctx : Context,packageName: String): Boolean {
        return try {
            ctx.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
