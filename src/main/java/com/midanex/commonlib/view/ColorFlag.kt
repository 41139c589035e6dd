/*
 * Each flag holds a colour resource id; None uses transparent.
 */
package com.midanex.commonlib.view

import com.midanex.commonlib.R

enum class ColorFlag(val color: Int) {
    None(android.R.color.transparent),
    Green(R.color.commonGreen),
    White(R.color.mainBlack),
    Orange(R.color.commonYellow),
    Red(R.color.commonRed),
    Purple(R.color.purple)
}
