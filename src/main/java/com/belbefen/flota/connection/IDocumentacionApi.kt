/*
 * Contract for DocumentacionApi; descarga returns a URL String rather than a ResponseResult, so
 * that call makes no request.
 */
package com.belbefen.flota.connection

import com.midanex.commonlib.connection.ResponseResult

interface IDocumentacionApi
{
    /**
     * Obtiene el nombre del APIController
     */
    var APIName: String

    fun insert(dtoSendFile: String): ResponseResult

    fun index(ide: String, idOt: String): ResponseResult

    fun descarga(id: Long) : String
}
