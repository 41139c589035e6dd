/*
 * Gives the sync storage path: the app's private files directory plus a trailing separator,
 * rebuilt on each read.
 */
package com.belbefen.flota.daf

import android.content.Context
import com.midanex.commonlib.daf.IElementsSyncConfig
import java.io.File

class ElementsSyncConfig(val ctx: Context) : IElementsSyncConfig {
    override val storagedPath: String get() {
        return ctx.filesDir.absolutePath + File.separator
    }
}
