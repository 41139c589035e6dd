/*
 * Three overloads that create a ModuleViewModel from a title resource, image identifier, target
 * activity class, optional roles and an optional bundle. Each appends it to the receiver list and
 * returns it, so callers can set further fields. The overloads differ only in whether they set a
 * subtitle or a background resource.
 */
package com.midanex.commonlib.view

import android.os.Bundle
import com.midanex.commonlib.dto.ModuleViewModel

fun ArrayList<ModuleViewModel>.addElement(
    textResource: Int,
    id: Int,
    openActivity: Class<*>,
    roles: Array<out String>? = null,
    bundle: Bundle? = null,
    subTitleResource: Int? = null
): ModuleViewModel {

    val mvm = ModuleViewModel()
    mvm.titleResource = textResource
    mvm.subTitleResource = subTitleResource
    mvm.imageIdentifier = id
    mvm.classType = openActivity
    mvm.roles = roles
    mvm.activityBundle = bundle

    add(mvm)

    return mvm
}

/**
 * Same as the other overloads, but also stores color as backGroundResource.
 */
@Deprecated("Not pass color argument")
fun ArrayList<ModuleViewModel>.addElement(
    textResource: Int,
    id: Int,
    color: Int,
    openActivity: Class<*>,
    roles: Array<out String>? = null,
    bundle: Bundle? = null
): ModuleViewModel {

    val mvm = ModuleViewModel()
    mvm.titleResource = textResource
    mvm.imageIdentifier = id
    mvm.backGroundResource = color
    mvm.classType = openActivity
    mvm.roles = roles
    mvm.activityBundle = bundle

    add(mvm)

    return mvm
}

/**
 * When no subtitle is passed, Kotlin picks this overload over the first one, because it leaves
 * fewer default parameters unspecified.
 */
fun ArrayList<ModuleViewModel>.addElement(
    textResource: Int,
    id: Int,
    openActivity: Class<*>,
    roles: Array<out String>? = null,
    bundle: Bundle? = null
): ModuleViewModel {

    val mvm = ModuleViewModel()
    mvm.titleResource = textResource
    mvm.imageIdentifier = id
    mvm.classType = openActivity
    mvm.roles = roles
    mvm.activityBundle = bundle

    add(mvm)

    return mvm
}
