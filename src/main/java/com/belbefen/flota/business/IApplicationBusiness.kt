/*
 * Declares application-wide settings as mutable properties, plus a query returning
 * DictionaryItemDTO entries through getDocTypeOt.
 */
package com.belbefen.flota.business

import com.midanex.commonlib.dto.DictionaryItemDTO

interface IApplicationBusiness {
    var datePlateChecked: Long
    var lastSyncDatetime: String?
    var firstTimeTrips:Int
    var masterRetreivedFirstTime: Int
    var dateStored: Long
    var appMastersVersion: Long
    var privacyPolicy: Boolean
    var agencyMode: Boolean
    var agencyTrip: String
    var currentDriverId: Int

    fun getDocTypeOt(): ArrayList<DictionaryItemDTO>
}
