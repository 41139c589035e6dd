package com.midanex.commonlib.control.autocomplete

interface IServiceAutocompleteQuery<T> {
    /**
     * Called on the Filter worker thread. A thrown exception reaches onError on the UI thread.
     */
    fun getElements(constraint: CharSequence): Array<T>
    fun onError(ex: Exception)
}
