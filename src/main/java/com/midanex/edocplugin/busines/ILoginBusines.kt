/*
 * Machine login with client credentials, token refresh that may throw NotAuthenticateException,
 * and session closing.
 */
package com.midanex.edocplugin.busines

import com.midanex.commonlib.login.NotAuthenticateException

interface ILoginBusines {


    suspend fun authToApi(clientId: String, clientSecret: String)

    /**
     * @throws : NotAuthenticateException
     */
    @Throws(NotAuthenticateException::class)
    suspend fun refreshToken()

    fun closeSession()
}
