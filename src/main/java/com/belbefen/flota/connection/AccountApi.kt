/*
 * Builds Account endpoint URLs as baseUrl, a slash, APIName and the action name, and sends them
 * through the injected IConnection. Login, Ok and UserInfo are sent with getContent or content,
 * while most other actions use sendContentPost, some with an explicit verb. Each method returns
 * the ResponseResult from the connection unchanged, and string arguments reach the server through
 * query parameters or as the raw body.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.IApiBase
import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.connection.IConnectionConfig
import com.midanex.commonlib.connection.ResponseResult

class AccountApi (private val cn:IConnection, private val config:IConnectionConfig): IApiBase, IAccountApi{
    /**
     * Ends with a slash so that action names can be appended directly, for example
     * baseUrl/Account/Login.
     */
    override var APIName = "Account/"

    /**
     * The only suspending call here; the others block on the connection.
     */
    override suspend fun login(loginDTOString: String): ResponseResult {
        val url = "${config.baseUrl}/${APIName}Login"
        return cn.content(url, loginDTOString, false)
    }

    override fun ok() : ResponseResult
    {
        val url = "${config.baseUrl}/${APIName}Ok"
        return cn.getContent(url, false)
    }

    override fun userInfo() : ResponseResult
    {
        val url = "${config.baseUrl}/${APIName}UserInfo"
        return cn.getContent(url)
    }

    @Throws(Exception::class)
    override fun logout(refreshToken: String) : ResponseResult
    {
        // The token is encoded for the query string and the body is empty.
        val url = "${config.baseUrl}/${APIName}Logout?refreshToken=${cn.encodeParameter(refreshToken)}"
        return cn.sendContentPost(url, "")
    }

    override fun refreshFirebaseToken(newFirebaseToken: String) : ResponseResult
    {
        val url = "${config.baseUrl}/${APIName}RefreshFirebaseToken?newFirebaseToken=${cn.encodeParameter(newFirebaseToken)}"
        return cn.getContent(url)
    }

    override fun validateLite(body: String) : ResponseResult
    {
        val url = "${config.baseUrl}/${APIName}ValidateLite"
        return cn.sendContentPost(url, body, verb = "POST")
    }

    override fun loginLite(body: String) : ResponseResult
    {
        val url = "${config.baseUrl}/${APIName}LoginLite"
        return cn.sendContentPost(url, body, verb = "POST")
    }

    override fun changePassword(changePasswordString: String): ResponseResult {
        val url = "${config.baseUrl}/${APIName}ChangePassword"
        return cn.sendContentPost(url, changePasswordString)
    }

    override fun getVersionMasters(appName: String,mastersAppVersion:String): ResponseResult {
        // appName is encoded, while mastersAppVersion is inserted as given.
        val url = "${config.baseUrl}/${APIName}VersionMaster?AppName=${cn.encodeParameter(appName)}&appVersion=$mastersAppVersion"
        return cn.getContent(url)
    }

    override fun refreshToken(expiredToken: String, refreshToken: String, versionCode: String, versionName: String): ResponseResult {
        // All four values are encoded, and the request carries them only in the query string with
        // an empty POST body.
        val url = "${config.baseUrl}/${APIName}RefreshToken?expiredToken=${cn.encodeParameter(expiredToken)}&refreshToken=${cn.encodeParameter(refreshToken)}" +
                "&versionCode=${cn.encodeParameter(versionCode)}&versionName=${cn.encodeParameter(versionName)}"

        return cn.sendContentPost(url, "", verb = "POST")
    }

    override fun changePlate(newPlate: String): ResponseResult {
        val url = "${config.baseUrl}/${APIName}ChangePlate?newPlate=${cn.encodeParameter(newPlate)}"
        // The new plate travels in the query string, not in the body.
        return cn.sendContentPost(url, "")
    }

}
