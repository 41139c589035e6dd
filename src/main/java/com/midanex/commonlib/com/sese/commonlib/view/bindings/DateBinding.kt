/*
 * Data-binding adapters that write a Date into a TextView as day/month/year, with or without
 * 24-hour time, in the device locale.
 */
package com.midanex.commonlib.com.sese.commonlib.view.bindings

import android.widget.TextView
import androidx.databinding.BindingAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@BindingAdapter("convert_to_date")
fun convertToDate(view: TextView, date: Date?) {
    val formatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    // A null date leaves whatever text the view already had.
    date?.let { view.text = formatter.format(it) }
}
@BindingAdapter("convert_to_date_time")
fun convertToDateTime(view: TextView, date: Date?) {
    val formatter = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
    date?.let { view.text = formatter.format(it) }
}
