/*
 * Declares DtoFichero persistence: insert-or-update, refresh and full listing, a suspending query
 * by idConductor, two String lookups by id, and a server fetch that needs a Context.
 */
package com.belbefen.flota.business

import android.content.Context

import com.belbefen.flota.dto.file.DtoFichero

interface IFileBusiness {
    fun insertOrUpdate(dtoFile: DtoFichero)
    fun refresh(): Array<DtoFichero>
    fun getAll(): List<DtoFichero>
    suspend fun getAllVisados(idConductor: Int): Array<DtoFichero>
    fun actualizaDescargado(dtoFichero: DtoFichero) : Int
    fun descargarRutaOtros(id: Long): String
    fun descargarRutaConductor(id: Long): String
    fun retrieveInformationFromServer(id: Long, ctx: Context)
}
