package com.midanex.edocplugin.dto.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The service's error body (problem details); detail explains the error.
 */
class ProblemDetails : Serializable {
    @SerializedName("detail")
    var detail: String? = null
}
