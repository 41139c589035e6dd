/*
 * Talks to the smart driving API: index reports a trip with the device position and app details,
 * while getPlan and getLegacyPlan call the same plan endpoint and parse the body into two
 * different types, throwing SDEmptyException when parsing gives null.
 */
package com.belbefen.flota.business

import com.belbefen.flota.connection.ISmartDrivingApi
import com.belbefen.flota.dto.trip.sd.SmartPlan
import com.belbefen.flota.dto.trip.sd.SygicSerializeToClient
import com.midanex.commonlib.business.CheckConnectionResult
import com.midanex.commonlib.utils.ParseResponse
import java.util.UUID

class SmartDrivingBusiness(private val smartDrivingApi: ISmartDrivingApi) : ISmartDrivingBusiness {
    override fun index(viaje: String, latitude: Double, longitude: Double, language: String, versionMessage: String, versionAPKCode: Long, positionMode: Int) {
        // viaje must hold at least one '-': "12-ABC" gives vehicleId "12" and plateNumber "ABC";
        // with no '-' the destructuring throws IndexOutOfBoundsException, and any pieces after the
        // second are dropped.
        val (vehicleId, plateNumber) = viaje.split('-')
        // Numbers are sent as their toString text, and a fresh random UUID is generated on every
        // call.
        val res = smartDrivingApi.index(
            vehicleId,plateNumber,latitude.toString(),longitude.toString(),"",
            language, versionMessage, versionAPKCode.toString(),"true",UUID.randomUUID().toString(),positionMode.toString())
        CheckConnectionResult.check(res)
    }

    @Throws(SDEmptyException::class)
    override fun getPlan(id: Int): SygicSerializeToClient {
        val res = smartDrivingApi.getPlan(id)
        CheckConnectionResult.check(res)
        return ParseResponse.JSONToObject(res.serverResponse,SygicSerializeToClient::class.java)?:
                throw SDEmptyException(res.serverResponse)
    }
    @Throws(SDEmptyException::class)
    override fun getLegacyPlan(id: Int): SmartPlan {
        val res = smartDrivingApi.getPlan(id)
        CheckConnectionResult.check(res)
        return ParseResponse.JSONToObject(res.serverResponse,SmartPlan::class.java)?:
                throw SDEmptyException(res.serverResponse)
    }
}
