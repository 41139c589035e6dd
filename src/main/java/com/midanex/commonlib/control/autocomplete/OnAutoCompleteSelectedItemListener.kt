/*
 * Callback that receives a selected item, which may be null.
 */
package com.midanex.commonlib.control.autocomplete

interface OnAutoCompleteSelectedItemListener {
    fun onSelectedItem(item: Any?)
}
