/*
 * Two-way data binding between an EditText and a nullable String under the set_string attribute.
 * The setter writes the bound value into the field and registers a text watcher that tells the
 * binding on each change. The binding then calls the inverse adapter to read the current text back
 * into the model.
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

@BindingAdapter("set_string", "custom:AttrChanged", requireAll = false)
fun EditText.updateString(str: String?, listener: InverseBindingListener) {
    // Text is only written when it differs, because setText would move the cursor and fire the
    // watcher, feeding the same value back through the binding.
    if(text.toString() != str) {
        // Null is shown as an empty field.
        if(str == null) setText("")
        else setText(str)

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

@InverseBindingAdapter(attribute = "set_string", event = "custom:AttrChanged")
fun EditText.getUpdatedSring(): String {
    // Never null: an empty field reads back as "", so a bound null becomes "" after any edit.
    return text.toString()
}
