/*
 * Declares the account operations: two suspending login overloads that return a JwtToken, logout
 * and token refresh that both take the SeseApp, plate and password changes, a master-version
 * lookup and reading the driver's user info, either fetched or stored.
 */
package com.belbefen.flota.business

import android.content.pm.PackageManager

import com.belbefen.flota.SeseApp
import com.belbefen.flota.dto.FleetUserInfoViewModel
import com.belbefen.flota.dto.sync.DtoIdIde
import com.midanex.commonlib.dto.ChangePasswordBindingModel
import com.midanex.commonlib.dto.JwtToken

import java.io.UnsupportedEncodingException

interface IAccountBusiness {
    /**
     * Token-based login: versionCode is an Int here, while the password overload takes a Long, so
     * callers must pass the matching type.
     */
    suspend fun login(token: String?, application: String?, versionCode: Int, versionName: String?, pushToken: String?, imei: String?, provider: String?) : JwtToken
    suspend fun login(userName: String?, password: String?, application: String?, versionCode: Long, versionName: String?, pushToken: String?, imei: String?) : JwtToken
    fun logout(app: SeseApp)
    fun changePlate(newPlate: String)
    fun changePassword(changePasswordBindingModel : ChangePasswordBindingModel)
    fun ok()
    fun getVersionMasters(appName: String, mastersVersion: Long) : Long
    fun userInfo() : FleetUserInfoViewModel
    val storedDriverInfo: FleetUserInfoViewModel?
    @Throws(PackageManager.NameNotFoundException::class, UnsupportedEncodingException::class)
    fun refreshToken(app: SeseApp)
    fun refreshFirebaseToken(newFirebaseToken: String)
    /**
     * The result is nullable, so callers must handle a missing DtoIdIde.
     */
    fun validateLite(app: SeseApp, noTrip: String, provider: Long, application: String, versionCode: Long, versionName: String, pushToken: String?): DtoIdIde?

    var currentDriverId: Int
}
