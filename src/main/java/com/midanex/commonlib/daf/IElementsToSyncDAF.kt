/*
 * Declares file access for sync data. Each call takes a config holding the base directory and a
 * file name, which ElementsToSyncDAF turns into a .json file in that directory.
 */
package com.midanex.commonlib.daf

import java.io.File

interface IElementsToSyncDAF {
    val subdirectory: String
    fun retrieveFileObj(config: IElementsSyncConfig, nombreFichero: String): File
    fun createFile(config: IElementsSyncConfig, json: String, nombreFichero: String)
    fun existFile(config: IElementsSyncConfig, nombreFichero: String): Boolean
    fun readFile(config: IElementsSyncConfig, nombreFichero: String): String
    fun deleteFile(config: IElementsSyncConfig, nombreFichero: String)
}
