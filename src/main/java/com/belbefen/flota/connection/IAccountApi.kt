/*
 * Declares the account operations: login is the only suspending call, every method returns a
 * ResponseResult, and request data is passed in as strings.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.ResponseResult

interface IAccountApi
{
    /**
     * Determina o nombre del servicio
     */
    var APIName: String

    suspend fun login(loginDTOString: String): ResponseResult

    fun loginLite(body: String) : ResponseResult

    fun validateLite(body: String) : ResponseResult

    fun logout(refreshToken: String): ResponseResult

    fun userInfo(): ResponseResult

    fun getVersionMasters(appName : String, mastersAppVersion: String): ResponseResult

    // Takes both the expired token and the refresh token, together with the app's version code and
    // version name.
    fun refreshToken(expiredToken: String, refreshToken: String, versionCode : String, versionName : String) : ResponseResult

    fun refreshFirebaseToken(newFirebaseToken: String): ResponseResult

    fun changePlate(newPlate: String): ResponseResult

    fun changePassword(changePasswordString: String): ResponseResult

    fun ok(): ResponseResult
}
