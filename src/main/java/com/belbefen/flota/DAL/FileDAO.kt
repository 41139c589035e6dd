/*
 * Reads and writes file records in the "Fichero" table and maps each row to a DtoFichero. Every
 * read names the same seven columns in the same order and passes null as the last DtoFichero
 * argument. The downloaded flag is stored as 1 or 0 and read back with == 1. update leaves that
 * flag alone, so only insert and confirmDownload set it.
 */
package com.belbefen.flota.DAL

import android.content.ContentValues

import com.belbefen.flota.dto.file.DtoFichero

class FileDAO : IFileDAO {
    /**
     * Obtener vector con todos los elementos.
     *
     * @return Lista con todos los ficheros.
     */
    override fun getAll(): List<DtoFichero>{
        val result = ArrayList<DtoFichero>()

        // The null selection and order arguments return every row in the order SQLite chooses.
        DataBaseOpenHelper.getDB()
            .query(
                tableName,
                arrayOf("id", "nombreFichero", "tamanno", "descargado", "fecha", "recibido", "leido"),
                null, null, null, null, null
            )
            .use { c ->
                while (c.moveToNext()) {
                    // Column indexes 0 to 6 follow the projection array order: id, name, size,
                    // downloaded, date, received, read.
                    result.add(
                        DtoFichero(
                            c.getLong(0),
                            c.getString(1),
                            c.getLong(2),
                            c.getInt(3) == 1,
                            c.getLong(4),
                            c.getLong(5),
                            c.getLong(6),
                            null
                        )
                    )
                }
            }
        return result
    }

    /**
     * Añadir un elemento.
     *
     * @param dtoFichero Fichero a insertar.
     * @return Id de la fila insertada.
     */
    override fun insert(dtoFichero: DtoFichero): Long{
        // id is written explicitly, so inserting an existing id fails if the schema enforces it as
        // a key.
        val cv = ContentValues()
        cv.put("id", dtoFichero.id)
        cv.put("nombreFichero", dtoFichero.nombreFichero)
        cv.put("tamanno", dtoFichero.tamanno)
        // The Boolean is stored as 1 or 0, which is what the readers compare against.
        cv.put("descargado", dtoFichero.descargado)
        cv.put("fecha", dtoFichero.fecha)
        cv.put("recibido", dtoFichero.recibido)
        cv.put("leido", dtoFichero.leido)

        // insertOrThrow throws on failure instead of returning -1.
        return DataBaseOpenHelper.getDB().insertOrThrow(tableName, null, cv)
    }

    /**
     * Actualizar un elemento existente.
     *
     * @param dtoFichero Fichero a actualizar.
     * @return Numero de filas actualizadas.
     */
    override fun update(dtoFichero : DtoFichero) : Int{
        // descargado is left out, so updating a record keeps its downloaded state.
        val cv = ContentValues()
        cv.put("nombreFichero", dtoFichero.nombreFichero)
        cv.put("tamanno", dtoFichero.tamanno)
        cv.put("fecha", dtoFichero.fecha)
        cv.put("recibido", dtoFichero.recibido)
        cv.put("leido", dtoFichero.leido)

        // Returns 0 when no row has this id.
        return DataBaseOpenHelper.getDB()
            .update(tableName, cv, "id=?", arrayOf("${dtoFichero.id}"))
    }

    /**
     * Eliminar todos los elementos.
     *
     * @return Numero de filas eliminadas.
     */
    override fun delete(): Int {
        return DataBaseOpenHelper.getDB().delete(tableName, null, null)
    }

    /**
     * Comprobar existencia de un elemento.
     *
     * @param id Id del fichero.
     * @return Si el fichero existe.
     */
    override fun exists(id: Long): Boolean{
        // Fetches whole rows even though only their presence is checked.
        val response = DataBaseOpenHelper.getDB()
            .query(
                tableName,
                arrayOf("id", "nombreFichero", "tamanno", "descargado", "fecha", "recibido", "leido"),
                "id=?", arrayOf("$id"), null, null, null
            )
            .use {
                // True when at least one row matches, false on an empty cursor.
                it.moveToNext()
            }

        return response
    }


    /**
     * Get file
     *
     * @param nombreFichero
     * @return
     */
    override fun get(nombreFichero: String): DtoFichero? {
        DataBaseOpenHelper.getDB()
            .query(tableName,
                arrayOf("id", "nombreFichero", "tamanno", "descargado", "fecha", "recibido", "leido"),
                "nombreFichero=?", arrayOf(nombreFichero), null, null, null)
            .use {
                // Returns on the first matching row, so duplicate names give only the first one.
                // use still closes the cursor on this return.
                while (it.moveToNext()) {
                    return DtoFichero(it.getLong(0), it.getString(1), it.getLong(2), it.getInt(3) == 1, it.getLong(4), it.getLong(5), it.getLong(6), null)
                }
            }
        // Reached only when no row has this name.
        return null
    }

    /**
     * Confirm download file
     *
     * @param id
     * @return
     */
    override fun confirmDownload(id : Long) : Int{
        val cv = ContentValues()
        // Stored as 1, which getAll and get read back as downloaded.
        cv.put("descargado", true)

        return DataBaseOpenHelper.getDB()
            .update(tableName, cv, "id=?",
                arrayOf("$id"))
    }

    companion object {
        /**
         * Also used by DataBaseOpenHelper.deleteDatabase to clear this table.
         */
        val tableName = "Fichero"
    }
}
