/*
 * Styles a TextView as a status label over the flag's background. None clears the text, Orange
 * uses mainBlack text, and every other flag uses whiteColor text.
 */
package com.midanex.commonlib.view

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.midanex.commonlib.R

fun TextView.changeColorSemaphore(colorFlag: ColorFlag, message: String) {
    text = if (colorFlag == ColorFlag.None) "" else message
    setBackgroundResource(colorFlag.color)
    setTextColor(ContextCompat.getColor(context, if (colorFlag == ColorFlag.Orange) R.color.mainBlack else R.color.whiteColor))
}
