/*
 * Declares the stored authentication and user settings, plus the session-closing calls that
 * AuthSettings implements over preferences.
 */
package com.midanex.commonlib.business

import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.dto.CredentialsViewModel
import com.midanex.commonlib.dto.JwtToken
import com.midanex.commonlib.dto.TokenLogin
import com.midanex.commonlib.dto.UserInfoViewModel

interface IAuthSettings{

    var token: JwtToken?
    var tokenLogin: TokenLogin?
    var language:String

    var pushToken:String?
    var userInfo: UserInfoViewModel?

    var storedUser: String?

    fun getConcretedUserInfo(): String?

    var credentialViewModel:CredentialsViewModel?

    fun closeSession( cn: IConnection, deleteCredentialsViewModel: Boolean )
    /**
     * Overload without the flag, which AuthSettings treats as also deleting credentials.
     */
    fun closeSession( cn: IConnection )

}
