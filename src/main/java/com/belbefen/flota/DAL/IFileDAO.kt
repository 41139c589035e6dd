package com.belbefen.flota.DAL

import com.belbefen.flota.dto.file.DtoFichero

/**
 * Files are keyed by id, except in get, which looks up by name and returns the first match. update
 * leaves the download flag untouched; after insert, only confirmDownload changes it.
 */
interface IFileDAO {
    /**
     * Obtener todos los ficheros.
     *
     * @return Lista con todos los ficheros.
     */
    fun getAll(): List<DtoFichero>

    /**
     * Insertar fichero en base de datos.
     *
     * @param dtoFichero Fichero a insertar.
     * @return Id de la fila insertada.
     */
    fun insert(dtoFichero: DtoFichero): Long

    /**
     * Actualizacion de fichero en base de datos.
     *
     * @param dtoFichero Fichero a actualizar.
     * @return Numero de filas actualizadas.
     */
    fun update(dtoFichero: DtoFichero): Int

    /**
     * Eliminar todos los ficheros.
     *
     * @return Numero de filas eliminadas.
     */
    fun delete(): Int

    /**
     * Fichero existente en base de datos.
     *
     * @param id Id del fichero.
     * @return Si el fichero existe.
     */
    fun exists(id: Long): Boolean

    /**
     * Obtiene un fichero por nombre de fichero.
     *
     * @param nombreFichero Nombre del fichero.
     * @return El fichero o null si no existe.
     */
    fun get(nombreFichero: String): DtoFichero?

    /**
     * Confirma la descarga del fichero.
     *
     * @param id Id del fichero.
     * @return Numero de filas actualizadas.
     */
    fun confirmDownload(id : Long) : Int
}
