/*
 * Default photo file name used when callers of CameraUtils.dispatchTakePictureIntent give none.
 */
@file:JvmName("CameraUtilsKt")

package com.midanex.commonlib.utils

internal const val defaultFileImageName = "image.jpg"
