/*
 * Contract for running a suspending task followed by a callback.
 */
package com.midanex.commonlib.async

interface IUICoAsync {

    fun execute(
        fnAsync: suspend () -> Unit,
        fnPost: () -> Unit
    )
}
