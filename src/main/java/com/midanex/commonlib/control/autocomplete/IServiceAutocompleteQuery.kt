package com.midanex.commonlib.control.autocomplete

interface IServiceAutocompleteQuery<T> {
    /**
     * Called on the Filter worker thread. A thrown exception reaches onError on the UI thread.
     */
    fun getElements(constraint: CharSequence): Array<T>
    fun onError(ex: Exception)

    /** The query key that reopens the dropdown when it changes; none by default. */
    fun getAutoCompleteString(): String? = null
}
