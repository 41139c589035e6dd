/*
 * Describes one menu item: its title or title resource, image, a Class reference, action,
 * background, roles, notification count, and submenu and sibling items that are themselves
 * ModuleViewModels.
 */
package com.midanex.commonlib.dto

import android.os.Bundle

import com.midanex.commonlib.login.IExecuteAction

import java.io.Serializable
import java.util.UUID

open class ModuleViewModel() : Serializable {
    var title: String? = null

    /**
     * Each instance gets a fresh random UUID, so two entries with identical content still have
     * different ids unless id is assigned.
     */
    var id = UUID.randomUUID()
    var imageIdentifier: Int = 0
    var classType: Class<*>? = null
    var subMenuItems: List<ModuleViewModel>? = null
    var siblingMenuItems: List<ModuleViewModel>? = null
    var executeAction: IExecuteAction? = null
    var backGroundResource: Int? = null
    var menuIdentifier: Int = 0

    /**
     * Use [activityBundle] to pass
     * information to new activities if need
     */
    @Deprecated(
            message = "Use activityBundle instead",
            replaceWith = ReplaceWith("activityBundle")
    )
    var bundleParams: Map<String, String>? = null
    var activityBundle: Bundle? = null
    var roles: Array<out String>? = null
    var notificationNumber: Int? = null
    var titleResource: Int? = null
    var subTitleResource: Int? = null
    var isDisabled = false
    var isUsedToPaintParent = false
    /**
     * Counts roles, returning 0 when roles is null.
     */
    fun size(): Int {
        return roles?.size ?: 0
    }
}
