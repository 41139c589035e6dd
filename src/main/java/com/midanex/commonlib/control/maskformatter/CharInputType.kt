/*
 * Picks the soft-keyboard input type for the next mask character: digits and 'd' get a numeric
 * keyboard, 'A', 'Z' and '%' get capitalized text, and anything else gets plain text.
 */
package com.midanex.commonlib.control.maskformatter

import android.text.InputType

object CharInputType {
    fun getKeyboardTypeForNextChar(nextChar: Char): Int {
        return when {
            nextChar.isDigit() -> InputType.TYPE_CLASS_NUMBER
            nextChar == 'd' -> InputType.TYPE_CLASS_NUMBER
            nextChar == 'A' || nextChar == 'Z' || nextChar == '%' -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            else -> InputType.TYPE_CLASS_TEXT
        }
    }
}
