/*
 * Base for login providers: subclasses implement login() with protected IO and Main scopes, and
 * their SupervisorJob keeps one failing child from cancelling the rest.
 */
package com.midanex.commonlib.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

abstract class IAuthProvider(result: ILoginResult) {
    protected val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    protected val scopeUI = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    abstract fun login()
}
