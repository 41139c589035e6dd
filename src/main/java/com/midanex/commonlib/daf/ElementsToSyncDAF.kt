/*
 * Persists JSON strings as files named <name>.json in the directory given by config.storagedPath.
 * Every operation resolves its file through retrieveFileObj, which first creates that directory if
 * it is missing. createFile writes or overwrites the whole text, readFile throws
 * FileNotFoundException for an absent file, and deleteFile only logs when there is nothing to
 * delete.
 */
package com.midanex.commonlib.daf

import android.util.Log

import java.io.File
import java.io.FileNotFoundException

class ElementsToSyncDAF : IElementsToSyncDAF {
    override val subdirectory: String = "sync/"
    override fun createFile(config: IElementsSyncConfig, json: String, nombreFichero: String) {
        val file = retrieveFileObj(config, nombreFichero)
        if(!file.exists()) {
            file.createNewFile()
        }
        file.writeText(json)
    }

    override fun existFile(config: IElementsSyncConfig, nombreFichero: String): Boolean {
        return retrieveFileObj(config, nombreFichero).exists()
    }

    override fun readFile(config: IElementsSyncConfig, nombreFichero: String): String {
        val file = retrieveFileObj(config, nombreFichero)
        if(file.exists()) {
            return file.readText()
        } else {
            Log.e("FATAL", "fatal error, file not exists")
            throw FileNotFoundException()
        }
    }

    override fun deleteFile(config: IElementsSyncConfig, nombreFichero: String) {
        val file = retrieveFileObj(config, nombreFichero)
        if(file.exists()) {
            file.delete()
        } else {
            Log.e("ERROR","File does not exists")
        }
    }

    override fun retrieveFileObj(config: IElementsSyncConfig, nombreFichero: String): File {
        val path = config.storagedPath
        val mainDir = File(path)
        if(!mainDir.exists()) {
            Log.e("",mainDir.mkdirs().toString())
        }
        // Path and name are joined with no separator, so storagedPath must end with one:
        // "/data/sync/" and "orders" give "/data/sync/orders.json".
        val file = File("$path$nombreFichero.json")
        return File(file.path)
    }
}
