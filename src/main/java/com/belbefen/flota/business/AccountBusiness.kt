/*
 * Implements account operations over the remote account API: each call builds a request DTO,
 * serialises it to JSON, checks the connection result and parses the server response. Tokens and
 * user info are kept in authSettings, while agency mode, the current driver and trip state live in
 * applicationBusiness and tripBusiness. The lite login and token refresh store the new JWT and
 * push it into the app through resetAuthToken. logout clears all of this locally even when the
 * server call fails, and getVersionMasters replaces the cached master tables in masterDAO.
 */
package com.belbefen.flota.business

import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat
import com.ralvavo.DTO.MasterAppViewModel
import com.microsoft.appcenter.analytics.Analytics
import com.belbefen.flota.DAL.IMasterDAO
import com.belbefen.flota.SeseApp
import com.belbefen.flota.connection.IAccountApi
import com.belbefen.flota.dto.FleetUserInfoViewModel
import com.belbefen.flota.dto.toDicitionaryItemDto
import com.belbefen.flota.dto.api.LiteDataDto
import com.belbefen.flota.dto.sync.DtoIdIde
import com.midanex.commonlib.business.CheckConnectionResult
import com.midanex.commonlib.business.IAuthSettings
import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.connection.UrlUtils
import com.midanex.commonlib.dto.ChangePasswordBindingModel
import com.midanex.commonlib.dto.JwtToken
import com.midanex.commonlib.dto.LoginDTO
import com.midanex.commonlib.utils.ParseResponse
import java.io.PrintWriter
import java.io.StringWriter
import java.io.UnsupportedEncodingException

internal class AccountBusiness(private val accountApi: IAccountApi, private val applicationBusiness: IApplicationBusiness,
                               private val masterDAO: IMasterDAO, private val tripBusiness: ITripBusiness,
                                private val authSettings: IAuthSettings, private val cn: IConnection) : IAccountBusiness{

    /**
     * Credential login. The Long versionCode is sent as its decimal string, and the response is
     * checked before it is parsed into the JwtToken returned to the caller; the token is not
     * stored here.
     */
    override suspend fun login(userName: String?, password: String?, application: String?,
                               versionCode: Long, versionName: String?, pushToken: String?, imei: String?): JwtToken {
        val loginDto = LoginDTO()
        loginDto.userName = userName
        loginDto.password = password
        loginDto.application = application
        loginDto.audience = "plus"
        loginDto.registrationId = pushToken
        loginDto.registrationType = "3"
        loginDto.versionName = versionName
        loginDto.versionCode = versionCode.toString()
        loginDto.imei = imei

        val result = accountApi.login(ParseResponse.toJSON(loginDto))
        CheckConnectionResult.check(result)
        return ParseResponse.JSONToObject(result.serverResponse, JwtToken::class.java)
    }

    /**
     * Token-based login with an external provider. It sends the same fields as the credential
     * overload, except that token and loginProvider replace userName and password, and versionCode
     * arrives as an Int.
     */
    override suspend fun login(token: String?, application: String?,
                               versionCode: Int, versionName: String?,
                               pushToken: String?, imei: String?, provider: String?): JwtToken {
        val loginDto = LoginDTO()
        loginDto.token = token
        loginDto.application = application
        loginDto.audience = "plus"
        loginDto.registrationId = pushToken
        loginDto.registrationType = "3"
        loginDto.versionName = versionName
        loginDto.versionCode = versionCode.toString()
        loginDto.imei = imei
        loginDto.loginProvider = provider

        val result = accountApi.login(ParseResponse.toJSON(loginDto))
        CheckConnectionResult.check(result)
        return ParseResponse.JSONToObject(result.serverResponse, JwtToken::class.java)
    }

    override fun ok() {
        val result = accountApi.ok()
        CheckConnectionResult.check(result)
    }

    /**
     * Parses the cached user-info JSON on every read, so each access yields a new object; returns
     * null when nothing is stored.
     */
    override val storedDriverInfo: FleetUserInfoViewModel?
        get() {
            val userInfo = authSettings.getConcretedUserInfo() ?: return null
            return ParseResponse.JSONToObject(userInfo, FleetUserInfoViewModel::class.java)
        }

    override fun refreshFirebaseToken(newFirebaseToken: String) {
        val result = accountApi.refreshFirebaseToken(newFirebaseToken)
        CheckConnectionResult.check(result)
    }

    override fun logout(app : SeseApp) {
        val oldToken = authSettings.token
        // A failed server logout is only reported, with its stack trace; the local cleanup below
        // runs in every case, so the device is signed out regardless.
        try{
            oldToken?.refreshToken?.let{ accountApi.logout(it)}
        }
        catch(e: Exception){
            var attrs = app.commonAppCenterAttributes()
            attrs.put("error", e.message ?: e.javaClass.simpleName)
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            attrs.put("stackTrace", sw.toString())
            Analytics.trackEvent("CLOSESESSION.ERROR", attrs)
        }
        // Clears the session, the stored token and user info, the trips and the agency, driver and
        // plate flags before app.closeSession, so the next login starts from an empty state.
        authSettings.closeSession(cn, false)
        authSettings.token = null
        authSettings.userInfo = null
        applicationBusiness.firstTimeTrips = 0
        tripBusiness.deleteAll()
        applicationBusiness.agencyMode = false
        applicationBusiness.agencyTrip = ""
        applicationBusiness.currentDriverId = 0
        applicationBusiness.datePlateChecked = 0
        app.closeSession()
    }

    override fun userInfo(): FleetUserInfoViewModel {
        val userInfoResult = accountApi.userInfo()
        CheckConnectionResult.check(userInfoResult)
        return ParseResponse.JSONToObject(userInfoResult.serverResponse, FleetUserInfoViewModel::class.java)
    }

    override fun changePassword(changePasswordBindingModel: ChangePasswordBindingModel) {
        val jsonToSend = ParseResponse.toJSON(changePasswordBindingModel)
        val result = accountApi.changePassword(jsonToSend)
        CheckConnectionResult.check(result)
    }

    override fun getVersionMasters(appName: String, mastersVersion: Long): Long {
        val strContent = accountApi.getVersionMasters(appName, mastersVersion.toString())
        CheckConnectionResult.check(strContent)
        val serverResult = ParseResponse.JSONToObject(strContent.serverResponse, MasterAppViewModel::class.java)
        // Masters are replaced only when the server sends a non-empty list; a null or empty list
        // keeps the current rows. Existing rows are deleted first, then each item is inserted
        // under its type.
        if (serverResult.masterItems?.any() == true) {
            masterDAO.deleteAll()
            serverResult.masterItems?.forEach {
                masterDAO.insert(it.toDicitionaryItemDto(), it.type)
            }
        }
        // Returns the version the server reports, which InitialTask stores.
        return serverResult.MastersVersion
    }

    @Throws(PackageManager.NameNotFoundException::class, UnsupportedEncodingException::class)
    override fun refreshToken(app: SeseApp) {
        // Without a stored token there is nothing to refresh, and the method returns silently.
        val token = authSettings.token ?: return
        val packageName = app.packageName
        val packageInfo = app.packageManager.getPackageInfo(packageName, 0)
        val longVersionCode = PackageInfoCompat.getLongVersionCode(packageInfo)
        val currentVersionName = app.packageManager.getPackageInfo(packageName, 0).versionName
        // Both token strings are URL-encoded and sent with the installed app's long version code
        // and version name.
        val refreshResult = accountApi.refreshToken(UrlUtils.encodeParameter(token.token),
            UrlUtils.encodeParameter(token.refreshToken), longVersionCode.toString(), currentVersionName!!)
        CheckConnectionResult.check(refreshResult)
        val jwtToken = ParseResponse.JSONToObject(refreshResult.serverResponse, JwtToken::class.java)
        authSettings.token = jwtToken
        // The second write replaces the first, so the stored token holds the new access token
        // paired with the previous refresh token.
        authSettings.token = JwtToken(jwtToken.token, token.refreshToken)
        app.resetAuthToken(jwtToken.token)

    }

    override var currentDriverId: Int
        get() {
            // Keeps the stored driver id only if it is among the user's drivers. For example,
            // stored id 7 with drivers [3, 7] gives 7, stored id 9 gives 3, and no drivers gives
            // 0.
            if (storedDriverInfo?.conductores?.any{it.id == applicationBusiness.currentDriverId} == true) {
                return applicationBusiness.currentDriverId
            }
            return storedDriverInfo?.conductores?.firstOrNull()?.id ?: 0
        }
        set(id) {
            applicationBusiness.currentDriverId = id
        }

    override fun validateLite(app: SeseApp, noTrip: String, provider: Long, application: String,
                              versionCode: Long, versionName: String, pushToken: String?): DtoIdIde? {
        val loginDto = LiteDataDto()
        // Fixed agency account used for the lite login
        loginDto.userName = "agency@login.example"//userName
        loginDto.password = "PASSWORD_PLACEHOLDER"//password
        loginDto.application = application //application
        loginDto.audience = "plus"
        loginDto.versionName = versionName
        loginDto.versionCode = versionCode.toString()
        loginDto.jit = false
        loginDto.matricula = ""
        loginDto.proveedorId = provider
        loginDto.noViaje = noTrip
        loginDto.registrationId = pushToken
        loginDto.registrationType = "3"
        val resultado = accountApi.loginLite(ParseResponse.toJSON(loginDto))
        CheckConnectionResult.check(resultado)
        val result = ParseResponse.JSONToObject(resultado.serverResponse, JwtToken::class.java)
        authSettings.token = result
        app.resetAuthToken(result.token)
        // A trip number longer than three characters is split into a three-character prefix and
        // the rest. For example, "12345" gives ide 123 and id 45, stored as agency trip "123-45".
        // If either part is not a number, toInt throws.
        if (noTrip.length > 3) {
            val ideId = noTrip.substring(3).toInt()
            val ide = noTrip.substring(0, 3).toInt()
            val dto = DtoIdIde(ideId, ide)
            tripBusiness.retrieve(dto, app, true)
            // Once the trip is retrieved, the token is stored again, agency mode is switched on,
            // position services are restarted and the DTO is returned.
            authSettings.token = result
            applicationBusiness.agencyMode = true
            applicationBusiness.agencyTrip = dto.ide.toString() +"-"+ dto.id
            app.restartPositionServices(false)
            return dto
        }

        // With three or fewer characters no trip is loaded and agency mode is left as it was, but
        // position services still restart and null is returned.
        app.restartPositionServices(false)
        return null
    }

    override fun changePlate(newPlate: String) {
        val result = accountApi.changePlate(newPlate)
        CheckConnectionResult.check(result)
    }
}
