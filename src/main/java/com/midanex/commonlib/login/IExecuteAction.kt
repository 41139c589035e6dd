/*
 * Single-method callback that runs an action with no arguments or result.
 */
package com.midanex.commonlib.login

interface IExecuteAction {
    fun executeAction()
}
