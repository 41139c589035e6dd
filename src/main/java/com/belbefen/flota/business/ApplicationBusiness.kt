/*
 * Stores app-wide state as properties backed by the injected preference store, and serves the
 * work-order document type list from the master table. Each getter and setter reads or writes
 * settings directly under a fixed key, so this object caches nothing. Two instances over the same
 * store therefore see the same values.
 */
package com.belbefen.flota.business

import com.belbefen.flota.DAL.IMasterDAO
import com.midanex.commonlib.dto.DictionaryItemDTO
import com.midanex.commonlib.storeSettings.IPreferenceUtils

class ApplicationBusiness(private val masterDAO: IMasterDAO, private val settings: IPreferenceUtils) : IApplicationBusiness {

    /**
     * Reads 0 until a masters version has been stored, so 0 means none has been recorded yet.
     */
    override var appMastersVersion: Long
        get() = settings.getLong("mastersVersion", 0L)
        set(value) = settings.storeLong("mastersVersion", value)

    override var masterRetreivedFirstTime: Int
        get() = settings.getInt("masterRetreivedFirstTime", 0)
        set(value) = settings.storeInt("masterRetreivedFirstTime", value)

    override var firstTimeTrips: Int
        get() = settings.getInt("firstTimeTrips", 0)
        set(value) = settings.storeInt("firstTimeTrips", value)

    //-----------------TIPOS--------------------
    val TipoDocOT = "TIPO_DOC_OT"
    /**
     * Returns the master rows filed under TipoDocOT, passing true for the flag that other master
     * getters call ordered.
     */
    override fun getDocTypeOt(): ArrayList<DictionaryItemDTO> {
        return masterDAO.getAll(TipoDocOT, true);
    }

    /**
     * Keys do not always match property names: this one is stored as "currentDriver" and the
     * masters version as "mastersVersion", so renaming a property keeps its stored value only if
     * the key string stays the same.
     */
    override var currentDriverId: Int
        get() = settings.getInt("currentDriver", 0)
        set(value) = settings.storeInt("currentDriver", value)

    override var agencyMode: Boolean
        get() = settings.getBoolean("agencyMode", false)
        set(value) = settings.storeBoolean("agencyMode", value)

    /**
     * The elvis operator turns a null from the store into the default, so callers always get a
     * non-null String.
     */
    override var agencyTrip: String
        get() = settings.getString("agencyTrip", "") ?: ""
        set(value) = settings.storeString("agencyTrip", value)

    /**
     * Unlike agencyTrip, the getter can return null. Writing null stores the default value
     * instead, so a cleared value reads back as the default and never as null.
     */
    override var lastSyncDatetime: String?
        get() = settings.getString("lastSyncDatetime", "")
        set(value) = settings.storeString("lastSyncDatetime", value ?: "")

    override var privacyPolicy: Boolean
        get() = settings.getBoolean("privacyPolicy", false)
        set(value) = settings.storeBoolean("privacyPolicy", value)

    /**
     * This property and datePlateChecked read 0 until something is stored.
     */
    override var dateStored: Long
        get() = settings.getLong("dateStored", 0L)
        set(value) = settings.storeLong("dateStored", value)

    override var datePlateChecked: Long
        get() = settings.getLong("datePlateChecked", 0L)
        set(value) = settings.storeLong("datePlateChecked", value)

}
