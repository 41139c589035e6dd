/*
 * Single-method callback contract: implementers receive untyped, possibly null data through
 * refreshAdapter.
 */
package com.midanex.commonlib.ui

interface IDetailRefreshList {
    fun refreshAdapter(data: Any?)
}
