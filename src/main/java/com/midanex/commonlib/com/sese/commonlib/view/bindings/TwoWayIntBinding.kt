package com.midanex.commonlib.com.sese.commonlib.view.bindings

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener

/**
 * The current text is compared as a number so that text like "007" bound to 7 is left alone and
 * the cursor does not jump.
 */
@BindingAdapter("set_integer", "custom:AttrChanged", requireAll = false)
fun EditText.updateInteger(integer: Int?, listener: InverseBindingListener) {
    if(text.toString().toIntOrNull() != integer) {
        // A null value shows an empty field.
        val str = integer?.toString() ?: ""
        setText(str)
    }

    // Every edit, including the setText above, notifies the binding, which then reads back through
    // getUpdatedInteger.
    addTextChangedListener(object: TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            return
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            return
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            listener.onChange()
        }
    })

}

/**
 * Text that is empty or not a valid Int reads back as null.
 */
@InverseBindingAdapter(attribute = "set_integer", event = "custom:AttrChanged")
fun EditText.getUpdatedInteger(): Int? {
    return text.toString().toIntOrNull()
}
