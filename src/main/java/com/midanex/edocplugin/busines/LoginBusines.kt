/*
 * Logs the device in through the identity API and keeps the resulting JWT in IEdocAuthSettings,
 * whose token EdocConnectionConfig turns into the bearer header. authToApi posts the credentials
 * as JSON and stores the parsed token. refreshToken posts the stored refresh token and replaces
 * the token with the response.
 */
package com.midanex.edocplugin.busines

import android.content.Context

import com.midanex.commonlib.dto.JwtToken
import com.midanex.commonlib.login.NotAuthenticateException
import com.midanex.commonlib.utils.ParseResponse
import com.midanex.commonlib.utils.UIUtils
import com.midanex.edocplugin.connection.IIdentityApi
import com.midanex.edocplugin.dto.api.AuthenticateMachineRequest

class LoginBusines(
    private val ctx: Context,
    private val api: IIdentityApi,
    private val authSettings: IEdocAuthSettings
) :
    ILoginBusines {


    override fun closeSession() {
        authSettings.closeSession()
    }

    override suspend fun authToApi(clientId: String, clientSecret: String) {
        authSettings.uniqueIdDevice = UIUtils.getUniqueDeviceId(ctx)

        val model = AuthenticateMachineRequest()
        model.clientId = clientId
        model.clientSecret = clientSecret

        // The session is cleared before the request, so if the check or the parsing fails, the
        // earlier token is already gone.
        authSettings.closeSession()

        val body = ParseResponse.toJSON(model)
        val res = api.login_machine(body)
        CheckConnectionResult.check(res)
        authSettings.token = ParseResponse.JSONToObject(res.serverResponse, JwtToken::class.java)
    }


    /**
     * @throws : NotAuthenticateException
     */
    @Throws(NotAuthenticateException::class)
    override suspend fun refreshToken() {
        // Without a refresh token there is nothing to send, so the session is closed and callers
        // see a signed-out state along with the exception.
        if (authSettings.token?.refreshToken == null) {
            authSettings.closeSession()
            throw NotAuthenticateException("No refresh token stored")
        }
        val rft = (authSettings.token ?: return).refreshToken ?: return

        try {
            val res = api.refresh_token(body = rft)
            CheckConnectionResult.check(res)
            authSettings.token = ParseResponse.JSONToObject(res.serverResponse, JwtToken::class.java)

        } catch (ex: Exception) {
            authSettings.closeSession()
            throw ex
        }
    }

}
