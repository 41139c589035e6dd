/*
 * Connects an array of header TextViews to the adapter's sort. Clicking the header at index i
 * sorts by field i, then every header is redrawn: the clicked one shows the ascending or
 * descending arrow and padding, and the others show none.
 */
package com.midanex.commonlib.view

import android.widget.TextView
import com.midanex.commonlib.R

fun BaseAdapter<*, *>.orderButtonEvent(orderButton: Array<TextView>) {
    var i = 0
    orderButton.forEach {
        // Copied per header so each click listener keeps its own index.
        val index = i
        it.setOnClickListener({ this.orderButton(index, orderButton) })
        i += 1
    }
}

fun BaseAdapter<*, *>.orderButton(fieldInt: Int, orderButton: Array<TextView>) {
    order(fieldInt)
    var i = 0
    orderButton.forEach {
        i += 1
        // i is incremented first, so i - 1 is this header's index.
        it.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (vm.asc == true && i - 1 == fieldInt) R.drawable.ic_order_asc else if (vm.asc == false && i - 1 == fieldInt) R.drawable.ic_order_desc else 0,
            0
        )
        it.compoundDrawablePadding = if (i - 1 == fieldInt) 5 else 0
    }
}
