/*
 * Wraps two GET calls to the SmartDriving endpoints through the shared IConnection. Each URL is
 * built from config.baseUrl, a slash, APIName and the action.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.connection.IConnectionConfig
import com.midanex.commonlib.connection.ResponseResult

class SmartDrivingApi(private val cn: IConnection, private val config: IConnectionConfig) : ISmartDrivingApi {
    override var APIName: String = "SmartDriving/"

    override fun index(
        ide: String,
        ot: String,
        latitud: String,
        longitud: String,
        nivelDeposito: String?,
        language: String,
        versionMessage: String,
        versionAPKCode: String,
        sendPush: String,
        callGeneratedId: String,
        pointMode: String
    ): ResponseResult {
        // Every argument is inserted into the query as given, without encoding, so callers must
        // supply query-safe text. A null nivelDeposito appears as the text null.
        val url = """${config.baseUrl}/${APIName}Index?ide=$ide&ot=$ot&latitud=$latitud&longitud=$longitud&nivelDeposito=$nivelDeposito&language=$language&versionMessage=$versionMessage&versionAPKCode=$versionAPKCode&sendPush=$sendPush&callGeneratedId=$callGeneratedId&pointMode=$pointMode"""
        return cn.getContent(url)
    }

    override fun getPlan(id: Int): ResponseResult {
        // The Int id is written in decimal, so id 7 requests <base>/SmartDriving/Plan?id=7.
        val url = """${config.baseUrl}/${APIName}Plan?id=$id"""
        return cn.getContent(url)
    }
}
