/*
 * Login callbacks: two suspend login variants, then a success or error notification.
 */
package com.midanex.commonlib.login

interface ILoginResult {
    fun loginError(messageError: String)
    fun loginSuccess()
    suspend fun performLogin(userName:String,token:String,provider: String)
    suspend fun performLogin()
}
