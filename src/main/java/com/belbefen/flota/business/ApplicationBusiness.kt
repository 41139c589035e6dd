package com.belbefen.flota.business

import com.belbefen.flota.DAL.IMasterDAO
import com.midanex.commonlib.dto.DictionaryItemDTO
import com.midanex.commonlib.storeSettings.IPreferenceUtils

/**
 * Wraps stored preferences and the master-data DAO. Every getter falls back to a fixed default (0,
 * false or an empty string) when its key has never been stored.
 */
class ApplicationBusiness(private val masterDAO: IMasterDAO, private val settings: IPreferenceUtils) : IApplicationBusiness {

    override fun getAppMastersVersion(): Long = settings.getLong("mastersVersion", 0L)

    override fun setAppMastersVersion(value: Long) = settings.storeLong("mastersVersion", value)

    override fun getMasterRetreivedFirstTime(): Int = settings.getInt("masterRetreivedFirstTime", 0)

    override fun setMasterRetreivedFirstTime(value: Int) = settings.storeInt("masterRetreivedFirstTime", value)

    override fun getFirstTimeTrips(): Int = settings.getInt("firstTimeTrips", 0)
    override fun setFirstTimeTrips(value: Int) = settings.storeInt("firstTimeTrips", value)

    //-----------------TIPOS--------------------
    val TipoDocOT = "TIPO_DOC_OT"
    /**
     * true fills the same argument that the other master lookups pass as their ordered flag.
     */
    override fun getDocTypeOt(): ArrayList<DictionaryItemDTO> {
        return masterDAO.getAll(TipoDocOT, true);
    }

    override fun getCurrentDriverId(): Int = settings.getInt("currentDriver", 0)
    override fun setCurrentDriverId(value: Int) = settings.storeInt("currentDriver", value)

    override fun getAgencyMode(): Boolean = settings.getBoolean("agencyMode", false)
    override fun setAgencyMode(value: Boolean) = settings.storeBoolean("agencyMode", value)

    /**
     * The elvis fallback means callers always get a non-null string, empty when no agency trip is
     * stored.
     */
    override fun getAgencyTrip(): String = settings.getString("agencyTrip", "") ?: ""
    override fun setAgencyTrip(value: String) = settings.storeString("agencyTrip", value)

    override fun getLastSyncDatetime(): String? =
        settings.getString("lastSyncDatetime", "")

    /**
     * A null value is stored as an empty string, so reading it back gives "" rather than null.
     */
    override fun setLastSyncDatetime(value: String?) = settings.storeString("lastSyncDatetime", value ?: "")

    override fun getPrivacyPolicy(): Boolean = settings.getBoolean("privacyPolicy", false)
    override fun setPrivacyPolicy(value: Boolean) = settings.storeBoolean("privacyPolicy", value)

    override fun getDateStored(): Long = settings.getLong("dateStored", 0L)
    override fun setDateStored(value: Long) = settings.storeLong("dateStored", value)

    override fun getDatePlateChecked(): Long = settings.getLong("datePlateChecked", 0L)
    override fun setDatePlateChecked(value: Long) = settings.storeLong("datePlateChecked", value)

}
