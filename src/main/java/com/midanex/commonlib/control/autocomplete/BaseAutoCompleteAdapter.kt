/*
 * Feeds an autocomplete dropdown from a query object. The filter passes the typed text to
 * getElements, and the returned array becomes resultList, which getCount and getItem read. Errors
 * caught during filtering are held until results are published, then passed to onError. After
 * setCancel, filtering returns empty results and the dropdown is neither refreshed nor
 * invalidated.
 */
package com.midanex.commonlib.control.autocomplete

import android.content.Context
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import com.midanex.commonlib.R
import java.io.Serializable

class BaseAutoCompleteAdapter<T> : ArrayAdapter<T>, Filterable where T : Serializable {
    protected var cancelled: Boolean = false
    /**
     * Stays null until results are first published, so getCount returns 0 and getItem returns
     * null.
     */
    protected var resultList: Array<T>? = null
    protected val autoCompleteQuery: IServiceAutocompleteQuery<T>
    protected val ctx: Context
    var key: String? = null

    constructor(ctx: Context, autoCompleteQuery: IServiceAutocompleteQuery<T>) : this(
        ctx,
        autoCompleteQuery,
        R.layout.simple_dropdown_item_1line
    )

    constructor(
        ctx: Context,
        autoCompleteQuery: IServiceAutocompleteQuery<T>,
        layoutId: Int = R.layout.simple_dropdown_item_1line
    ) : super(
        ctx, layoutId
    ) {
        this.ctx = ctx
        this.autoCompleteQuery = autoCompleteQuery
    }

    override fun getCount(): Int {
        return if (resultList != null) resultList!!.size else 0
    }

    override fun getItem(position: Int): T? {
        return if (resultList != null) resultList!![position] else null
    }

    /**
     * Cancellation is one-way, because nothing here resets the flag.
     */
    fun setCancel() {
        this.cancelled = true
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Carries an exception from performFiltering to publishResults, which reports it once
             * and then clears it.
             */
            var e: Exception? = null

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                if (constraint != null && !cancelled) {
                    try {
                        // Retrieve the autocomplete results.
                        val elements = autoCompleteQuery.getElements(constraint)

                        // Assign the data to the FilterResults
                        filterResults.values = elements
                        filterResults.count = elements!!.size
                    } catch (ex: Exception) {
                        Log.e("CTRLERROR", ex.message ?: ex.toString())
                        e = ex
                    }

                }
                return filterResults
            }


            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                (results?.values as? Array<T>)?.let { resultList = it }
                if (e != null) {
                    autoCompleteQuery.onError(e!!)
                    e = null
                }
                // Empty or null results invalidate the list rather than refresh it.
                if (!cancelled && results != null && results.count > 0) {
                    notifyDataSetChanged()
                } else {
                    if (!cancelled) notifyDataSetInvalidated()
                }
            }
        }
    }
}
