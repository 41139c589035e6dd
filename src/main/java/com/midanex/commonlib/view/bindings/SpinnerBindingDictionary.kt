/*
 * Provides two-way data binding between a Spinner and a DictionaryItemDTO, plus a helper that
 * fills the spinner with dictionary items behind a placeholder entry. The setter selects the
 * matching item and stores its position in the spinner's tag. The change listener reports only
 * selections whose position differs from that tag, and the getter reads the selected item back.
 * The adapter has to be set, for example through fillSpinnerBindingDictionaryWithNullItem, before
 * the setter runs, because the setter does nothing without one.
 */
package com.midanex.commonlib.view.bindings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.lifecycle.LiveData

import com.midanex.commonlib.R
import com.midanex.commonlib.dto.DictionaryItemDTO
import com.midanex.commonlib.utils.ComboUtils

import java.util.Locale

@BindingAdapter("spinner_dictionary_dto_selectedValue")
fun Spinner.setSpinnerDictionaryDtoSelectedValue(selectedValue: DictionaryItemDTO?) {
    this.adapter?.let {
        val adapter = this.adapter as ArrayAdapter<Any>
        // ArrayAdapter.getPosition matches by equals and returns -1 when the value is not among
        // the items.
        val position: Int = adapter.getPosition(selectedValue)
        this.setSelection(position, false)
        this.tag = position
    }

}

@BindingAdapter("spinnerDictionaryDtoSelectedValueAttrChanged")
fun Spinner.setSpinnerDictionaryDtoSelectedValueAttrChanged(listener: InverseBindingListener?) {
    // A spinner holds a single item-selected listener, so this replaces any other, and a null
    // binding listener removes it.
    this.onItemSelectedListener =
        if (listener == null) null
        else object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                // the tag holds the position set programmatically, so only user changes are reported
                if (this@setSpinnerDictionaryDtoSelectedValueAttrChanged.tag != position) {
                    listener.onChange()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

}

@InverseBindingAdapter(
    attribute = "spinner_dictionary_dto_selectedValue",
    event = "spinnerDictionaryDtoSelectedValueAttrChanged"
)
fun Spinner.getSpinnerDictionaryDtoSelectedValue(): DictionaryItemDTO? {
    // Choosing the placeholder row returns the placeholder item with id -1, not null.
    return (this.selectedItem as DictionaryItemDTO?)
}

fun fillSpinnerBindingDictionaryWithNullItem(
    view: Spinner,
    items: LiveData<Array<DictionaryItemDTO>>, type: String,
) {

    // Reads the LiveData's current value once and does nothing when it is null; later changes to
    // items are not picked up here.
    items.value?.let {
        val list = it.toMutableList()
        val first = DictionaryItemDTO()
        // The placeholder with id -1 and no name goes in at index 0, so every real item moves down
        // one position.
        first.id = -1
        first.name = null
        list.add(0, first)
        val adapter = object : ArrayAdapter<DictionaryItemDTO>(
            view.context,
            android.R.layout.simple_spinner_item,
            list.toTypedArray()
        ) {
            var inflater = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // The select string is formatted with type in lower case, so "Country" becomes
                // "country"; the closed view and the dropdown rows get the same arguments.
                val str = view.context.getString(R.string.select)
                return ComboUtils.commonDropDown(
                    dtoLayout = list.toTypedArray(),
                    inflater = inflater,
                    position,
                    convertView,
                    DictionaryItemDTO::name,
                    String.format(str, type.lowercase(Locale.getDefault()))
                )
            }

            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                val str = view.context.getString(R.string.select)
                return ComboUtils.commonDropDown(
                    dtoLayout = list.toTypedArray(),
                    inflater = inflater,
                    position,
                    convertView,
                    DictionaryItemDTO::name,
                    String.format(str, type.lowercase(Locale.getDefault()))
                )
            }

        }

        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)

        // con esto se deselecciona el item seleccionado

        view.adapter = adapter
    }
}
