/*
 * Supplies the base directory path that ElementsToSyncDAF prefixes to every file name.
 */
package com.midanex.commonlib.daf

interface IElementsSyncConfig {

    val storagedPath: String
}
