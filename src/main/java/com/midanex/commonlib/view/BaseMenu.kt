/*
 * Subclasses build a menu from a list of module entries.
 */
package com.midanex.commonlib.view

import com.midanex.commonlib.dto.ModuleViewModel

abstract class BaseMenu {
    abstract fun build(itemsMenu: ArrayList<ModuleViewModel>)
}
