/*
 * Gson writes each nullable string under the capitalized JSON name of its SerializedName
 * annotation; every field starts null, and a field left null is dropped from the body unless
 * serializeNulls is enabled on the Gson instance. The class is open, so subclasses can add fields
 * to the same body.
 */
package com.midanex.commonlib.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Body of Account/Login: user/password, or a provider token with loginProvider.
 */
open class LoginDTO : Serializable {
    @SerializedName("UserName")
    var userName: String? = null

    @SerializedName("Password")
    var password: String? = null

    @SerializedName("Application")
    var application: String? = null

    @SerializedName("Audience")
    var audience: String? = null

    @SerializedName("RegistrationId")
    var registrationId: String? = null

    @SerializedName("RegistrationType")
    var registrationType: String? = null

    @SerializedName("VersionName")
    var versionName: String? = null

    /**
     * VersionCode is a string, so the JSON carries it quoted, not as a number.
     */
    @SerializedName("VersionCode")
    var versionCode: String? = null

    @SerializedName("Imei")
    var imei: String? = null

    @SerializedName("Token")
    var token: String? = null

    @SerializedName("LoginProvider")
    var loginProvider: String? = null
}
