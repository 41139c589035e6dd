/*
 * Connects a progress-showing autocomplete field to a lookup function. An optional preselected
 * item first fills the text and the selection. Each typed constraint is then passed to the
 * function as a string, any error puts a generic message on the field, and the given progress bar
 * becomes its loading indicator.
 */
package com.belbefen.flota.util

import android.widget.ProgressBar
import android.widget.TextView
import com.belbefen.flota.R
import com.midanex.commonlib.control.autocomplete.IServiceAutocompleteQuery
import com.midanex.commonlib.control.autocomplete.ProgressAutoCompleteTextView
import com.midanex.commonlib.dto.DictionaryItemStringDTO

object FilterUtils {
    fun fillAdapters(view: ProgressAutoCompleteTextView, viewPorgress: ProgressBar, fn: (filterText: String) -> Array<DictionaryItemStringDTO>, elemento: DictionaryItemStringDTO?) {
        if (elemento != null) {
            // The EDITABLE buffer lets the user keep typing over the preset value.
            view.setText(elemento.value, TextView.BufferType.EDITABLE)
            view.selectedItem = elemento
        }
        view.manageAdapter(object : IServiceAutocompleteQuery<DictionaryItemStringDTO> {
            override fun getElements(constraint: CharSequence): Array<DictionaryItemStringDTO> {
                return fn(constraint.toString())
            }

            override fun onError(ex: java.lang.Exception) {
                view.error = view.context.getString(R.string.error_ocurred)
            }
        })
        view.setLoadingIndicator(viewPorgress)
    }
}
