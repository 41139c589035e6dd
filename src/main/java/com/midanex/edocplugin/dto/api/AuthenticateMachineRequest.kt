package com.midanex.edocplugin.dto.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Contract class for the machine (client credentials) login in the service (server).
 */
class AuthenticateMachineRequest : Serializable {
    @SerializedName("clientId")
    var clientId: String? = null

    @SerializedName("clientSecret")
    var clientSecret: String? = null
}
