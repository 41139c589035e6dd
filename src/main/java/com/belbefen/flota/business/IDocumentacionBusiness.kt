/*
 * Declares listing DtoFichero entries by nullable ide and idOt, reading vehicle master entries,
 * inserting a DtoSendFile and fetching a String by id.
 */
package com.belbefen.flota.business

import com.belbefen.flota.dto.file.DtoFichero
import com.belbefen.flota.dto.file.DtoSendFile
import com.midanex.commonlib.dto.DictionaryItemDTO

interface IDocumentacionBusiness {
    val VEHICLE_DOCTYPE: String

    fun index(ide: Int?, idOt: Int?) : Array<DtoFichero>
    fun getVehicleMaster(ordered: Boolean): List<DictionaryItemDTO>
    fun insert(dtoSendFile: DtoSendFile)
    fun descarga(id: Long): String
}
