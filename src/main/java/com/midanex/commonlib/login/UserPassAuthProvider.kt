/*
 * Runs performLogin() on the IO scope, catches any exception, then reports loginSuccess() or
 * loginError() through the Main scope.
 */
package com.midanex.commonlib.login

import android.app.Activity
import com.midanex.commonlib.R
import com.midanex.commonlib.ui.ScreenHelpers
import kotlinx.coroutines.launch

class UserPassAuthProvider(val activity: Activity,
                           private val loginResult: ILoginResult
) : IAuthProvider(loginResult) {

    override fun login() {
        scope.launch {
            var ex:Exception? = null
            try{
                loginResult.performLogin()
            }catch (e:Exception){
                ex = e
            }
            // The outcome is delivered on Dispatchers.Main, so callbacks may touch the UI. A
            // NotAuthenticateException gives the incorrect-login string, and any other exception
            // is passed to ScreenHelpers for its message.
            scopeUI.launch {
                if(ex == null){
                    loginResult.loginSuccess()
                }else{
                    var messageError:String?
                    if(ex is NotAuthenticateException){
                        messageError = activity.getString(R.string.incorrect_login_google)
                    }else{
                        messageError = ScreenHelpers.asyncConnectionManageError(activity, ex)
                    }

                    loginResult.loginError(messageError!!)

                }

            }
        }

    }
}
