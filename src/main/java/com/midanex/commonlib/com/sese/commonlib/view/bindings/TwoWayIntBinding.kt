/*
 * Two-way data binding between an EditText and a nullable Int under the set_integer attribute. The
 * setter adapter pushes the bound value into the field and attaches a text watcher whose every
 * change calls the binding's listener. The binding then reads the field back through the inverse
 * adapter, which parses the text. Together they keep the model and the field in step in both
 * directions.
 */
package com.midanex.commonlib.com.sese.commonlib.view.bindings

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.ListenerUtil
import androidx.databinding.library.baseAdapters.R

@BindingAdapter("set_integer", "custom:AttrChanged", requireAll = false)
fun EditText.updateInteger(integer: Int?, listener: InverseBindingListener) {
    // Comparing parsed numbers leaves text alone when it already means the bound value, e.g. "007"
    // for 7. This keeps the cursor in place and stops setText from firing the watcher into an
    // endless update loop.
    if(text.toString().toIntOrNull() != integer) {
        // A null value clears the field.
        val str = integer?.toString() ?: ""
        setText(str)
    }

    val watcher = object: TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            return
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            return
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            listener.onChange()
        }
    }
    // The watcher of an earlier run is swapped for this one, so each edit notifies the binding once.
    ListenerUtil.trackListener(this, watcher, R.id.textWatcher)?.let { removeTextChangedListener(it) }
    addTextChangedListener(watcher)

}

@InverseBindingAdapter(attribute = "set_integer", event = "custom:AttrChanged")
fun EditText.getUpdatedInteger(): Int? {
    // Empty, non-numeric or out-of-range text (e.g. "99999999999") yields null.
    return text.toString().toIntOrNull()
}
