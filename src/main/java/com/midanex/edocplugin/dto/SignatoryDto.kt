/*
 * Holds one signatory's actor, user, seal, signature and image strings; Type defaults to "0",
 * every other field to null.
 */
package com.midanex.edocplugin.dto

class SignatoryDto {
    var ActorId: String? = null
    var ActorName: String? = null
    var SealData: String? = null
    var SignatureData: String? = null
    var Type: String = "0"
    var UserId: String? = null
    var UserName: String? = null
    var SignatureImage: String? = null

    var StampImage: String? = null
}
