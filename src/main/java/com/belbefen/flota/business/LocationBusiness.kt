/*
 * Keeps GPS settings and the last sent position in preference storage, and sends positions and GPS
 * parameters to the position API. Each property reads or writes its own preference key on every
 * access, so nothing is held in the object and values outlast the instance. Each send turns its
 * DTO into JSON, calls the API and passes the result to CheckConnectionResult.check.
 * additionalInfo adds a trip number taken from the application business when agency mode is on.
 */
package com.belbefen.flota.business

import com.belbefen.flota.connection.IPosicionApi
import com.belbefen.flota.dto.DtoLocation
import com.belbefen.flota.dto.DtoParametrosGps
import com.midanex.commonlib.business.CheckConnectionResult
import com.midanex.commonlib.storeSettings.IPreferenceUtils
import com.midanex.commonlib.utils.ParseResponse

class LocationBusiness(private val posicionApi: IPosicionApi,
                       private val applicationBusiness: IApplicationBusiness,
                       private val settings: IPreferenceUtils): ILocationBusiness {

    override var lastValidLocationSent: DtoLocation?
        get() {
            // An empty stored string means no position has been saved yet, so the getter returns
            // null instead of parsing.
            val data = settings.getString("lastPositionSent", "")

            return if (data == "")
                null
            else
                ParseResponse.JSONToObject(data, DtoLocation::class.java)
        }
        set(value) {
            settings.storeString("lastPositionSent", ParseResponse.toJSON(value))
        }

    override var totalAcumulatedMeter: Float
        get() = settings.getFloat("totalAcumulatedMeter", 0f)
        set(value) {
            settings.storeFloat("totalAcumulatedMeter", value)
        }

    override var positionIntervalMs: Int
        get() = settings.getInt("positionIntervalMs", 300000)
        set(value) {
            settings.storeInt("positionIntervalMs", value)
        }

    override var gpsMode: Int
        get() = settings.getInt("GpsMode", 2)
        set(value) {
            settings.storeInt("GpsMode", value)
        }

    override var SDPositionCalculationMode: Int
        get() = settings.getInt("SDPositionCalculationMode", 1)
        set(value) {
            settings.storeInt("SDPositionCalculationMode", value)
        }

    override var validGPSSignal: Boolean
        get() = settings.getBoolean("ValidGPSSignal", true)
        set(value) {
            settings.storeBoolean("ValidGPSSignal", value)
        }

    /**
     * Built from the stored mode and interval on each call, so it never returns null even though
     * the type allows it.
     */
    override fun getGPSParameters(): DtoParametrosGps? =
        DtoParametrosGps(gpsMode, positionIntervalMs)

    override fun sendGpsParameters(dtoParametrosGps: DtoParametrosGps) {
        CheckConnectionResult.check(posicionApi.parametrosGps(ParseResponse.toJSON(dtoParametrosGps)))
    }

    override fun sendLocation(dtoLocation: DtoLocation) {
        CheckConnectionResult.check(posicionApi.sendPositionPost(ParseResponse.toJSON(dtoLocation)))
    }

    override fun sendLocation(dtoLocation: List<DtoLocation?>) {
        CheckConnectionResult.check(posicionApi.adds(ParseResponse.toJSON(dtoLocation)))
    }

    /**
     * A null interval leaves the stored value unchanged, and the same holds for changeGpsMode.
     */
    override fun changeGpsInterval(interval: Int?) {
        if (interval != null)
            positionIntervalMs = interval
    }

    override fun changeGpsMode(mode: Int?) {
        if (mode != null)
            gpsMode = mode
    }

    /**
     * Returns null when agency mode is off; otherwise returns a one-entry map whose noTrip value
     * is empty when no agency trip is set.
     */
    override fun additionalInfo(): Map<String, String>? {
        var info: MutableMap<String, String>? = null
        if (applicationBusiness.agencyMode)
        {
            var noTrip = ""
            val agencyTrip = applicationBusiness.agencyTrip

            if (agencyTrip != "") {
                val z = agencyTrip.split("-")
                // Only the first and last dash-separated parts are used, and the first is
                // left-padded to three digits, so "7-8-123" gives "007" + "123" = "007123".
                noTrip = z.first().padStart(3, '0') + z.last()
            }
            info = mutableMapOf("noTrip" to noTrip)
        }
        return info
    }
}
