/*
 * Builds a DiagnosticDTO snapshot of driver, device, app build, connectivity, GPS and sync
 * backlog, and sends such a DTO to the server as JSON. buidDiagnosticObject first fills the
 * constructor with values read without a guard. It then runs two guarded phases: package and
 * location lookups whose errors are ignored, and server and database queries whose error text is
 * written into the DTO. insertDiagnostic only serializes and posts what it is given, so it relies
 * on a DTO already built.
 */
package com.belbefen.flota.business

import android.content.Context
import android.location.LocationManager
import android.os.Build

import androidx.core.content.pm.PackageInfoCompat

import com.belbefen.flota.DAL.IElementsToSyncDAO
import com.belbefen.flota.connection.IAccountApi
import com.belbefen.flota.connection.IDiagnosticAPI
import com.belbefen.flota.dto.DiagnosticDTO
import com.midanex.commonlib.business.CheckConnectionResult
import com.midanex.commonlib.business.IAuthSettings
import com.midanex.commonlib.connection.NetworkUtil
import com.midanex.commonlib.utils.DateUtils
import com.midanex.commonlib.utils.ParseResponse
import com.midanex.commonlib.utils.UIUtils

class DiagnosticBusiness(private val accountBusiness: IAccountBusiness,
                         private val applicationBusiness: IApplicationBusiness,
                         private val accountApi: IAccountApi,
                         private val diagnosticAPI: IDiagnosticAPI,
                         private val locationBusiness: ILocationBusiness,
                         private val elementsToSyncDAO: IElementsToSyncDAO,
                         private val authSettings:IAuthSettings) : IDiagnosticBusiness {

    /**
     * storedDriverInfo is read once for userId and once for matricula. When no driver is stored,
     * both stay null.
     */
    override fun buidDiagnosticObject(ctx: Context): DiagnosticDTO {
        // storedDriverInfo is read once per field. When no driver is stored, userId and
        // matricula stay null.
        val dtoDiagnostic = DiagnosticDTO(accountBusiness.storedDriverInfo?.userId,
                applicationBusiness.appMastersVersion,
                accountBusiness.storedDriverInfo?.matricula,
                DateUtils.gmtZone(),
                DateUtils.currentUtcDateTime(),
                NetworkUtil.hasInternetConnection(ctx),
                Build.BRAND,
                Build.DEVICE,
                Build.ID,
                Build.PRODUCT,
                Build.VERSION.SDK_INT,
                Build.VERSION.RELEASE,
                Build.VERSION.INCREMENTAL,
                null,
                null,
                locationBusiness.gpsMode,
                locationBusiness.positionIntervalMs,
                null,
                UIUtils.getImei(ctx))

        // These are the defaults kept when the lookups below throw: gpsEnabled stays null, meaning
        // unknown, and versionCode stays 0.
        var gpsEnabled: Boolean? = null
        var verCode: Long = 0
        var verName = ""
        try {
            // A throw at any step skips every step after it. For example, if the package lookup
            // fails, gpsEnabled stays null even when GPS is on.
            verCode = PackageInfoCompat.getLongVersionCode(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0))
            verName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName

            val manager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            //no controlamos ningún error en esto
        }

        try {

            // Order matters here. If userInfo or either getAll throws, every later assignment is
            // skipped, including versionCode, versionName, gpsEnabled and firebaseToken computed
            // above, so those fields stay unset.
            dtoDiagnostic.callingStatusHtmlCode = accountApi.userInfo().statusCode
            // getAll(null) counts every row to sync. The second call passes a condition so only
            // rows flagged sendedToDiscard are counted.
            dtoDiagnostic.pendingInformation = elementsToSyncDAO.getAll(null).size
            dtoDiagnostic.triedSendToDiscard = elementsToSyncDAO.getAll("sendedToDiscard=1").size
            dtoDiagnostic.lastSyncDatetime = applicationBusiness.lastSyncDatetime
            dtoDiagnostic.versionCode = verCode
            dtoDiagnostic.versionName = verName
            dtoDiagnostic.gpsEnabled = gpsEnabled
            dtoDiagnostic.firebaseToken = authSettings.pushToken
        } catch (e: Exception) {
            // The same text, the message followed by one stack frame per line, goes into both
            // exception fields.
            dtoDiagnostic.msgException = e.message+" "+e.stackTrace.joinToString("\n")
            dtoDiagnostic.pendingInformationEx = e.message+" "+e.stackTrace.joinToString("\n")
        }

        return dtoDiagnostic
    }

    override fun insertDiagnostic(dtoDiagnostic: DiagnosticDTO) {
        // The method returns nothing, so any handling of a failed post is left to
        // CheckConnectionResult.check.
        CheckConnectionResult.check(diagnosticAPI.enviar(ParseResponse.toJSON(dtoDiagnostic)))
    }

}
