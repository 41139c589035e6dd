/*
 * Lists vehicle document types from the local master table and passes document uploads, listings
 * and downloads to the documentation API. insert and index serialize their arguments to JSON and
 * check the result with CheckConnectionResult.check. descarga returns the API's string unchanged,
 * without that check.
 */
package com.belbefen.flota.business

import com.belbefen.flota.DAL.IMasterDAO
import com.belbefen.flota.connection.IDocumentacionApi
import com.belbefen.flota.dto.file.DtoFichero
import com.belbefen.flota.dto.file.DtoSendFile
import com.midanex.commonlib.business.CheckConnectionResult
import com.midanex.commonlib.dto.DictionaryItemDTO
import com.midanex.commonlib.utils.ParseResponse

class DocumentacionBusiness(
    private val documentacionApi: IDocumentacionApi,
    private val masterDAO: IMasterDAO
) : IDocumentacionBusiness {
    override val VEHICLE_DOCTYPE = "TIPO_DOC_VEHICULO";

    /**
     * Reads the key through VEHICLE_DOCTYPE, so the lookup and the value exposed to callers
     * share one constant.
     */
    override fun getVehicleMaster(ordered: Boolean) : List<DictionaryItemDTO> = masterDAO.getAll(VEHICLE_DOCTYPE, ordered)

    override fun insert(dtoSendFile: DtoSendFile) {
        val result = documentacionApi.insert(ParseResponse.toJSON(dtoSendFile))
        CheckConnectionResult.check(result)

    }

    /**
     * Each nullable id is serialized on its own before the call, and the server response is parsed
     * as a DtoFichero array.
     */
    override fun index(ide: Int?, idOt: Int?): Array<DtoFichero> {
        val result = documentacionApi.index(ParseResponse.toJSON(ide), ParseResponse.toJSON(idOt))
        CheckConnectionResult.check(result)

        return ParseResponse.JSONToObject(result.serverResponse, Array<DtoFichero>::class.java)
    }

    override fun descarga(id: Long): String {
        return documentacionApi.descarga(id)
    }
}
