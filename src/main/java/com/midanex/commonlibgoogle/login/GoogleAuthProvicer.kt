/*
 * Signs the user in with a device Google account. login checks connectivity and launches the
 * system account chooser through the launcher registered at construction. The chosen name is
 * matched to a Google account, and AccountManager is asked for an OAuth token. If consent is
 * needed, the returned intent goes through the same launcher, so its result re-enters
 * activityGoogleResult. The mail and token are then passed to performLogin inside scope, and
 * success or error is reported from scopeUI.
 */
package com.midanex.commonlibgoogle.login

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.OperationCanceledException
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import com.midanex.commonlib.connection.NetworkUtil
import com.midanex.commonlib.login.IAuthProvider
import com.midanex.commonlib.login.ILoginResult
import com.midanex.commonlib.login.NotAuthenticateException
import com.midanex.commonlib.ui.ScreenHelpers

import kotlinx.coroutines.launch

class GoogleAuthProvicer(val activity:AppCompatActivity,val loginResult: ILoginResult) : IAuthProvider(loginResult) {
    /**
     * Registering during construction matters because activity result launchers must be registered
     * before the activity is started.
     */
    private val registerResult:ActivityResultLauncher<Intent> = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        activityGoogleResult(it.resultCode, it.data)
    }
    companion object{
        /**
         * The oauth2: prefix followed by space-separated scope URLs asks getAuthToken for an
         * access token covering profile and email.
         */
        private const val SCOPE = "oauth2:https://www.googleapis.com/auth/userinfo.profile https://www.googleapis.com/auth/userinfo.email"
        private const val googleAccountNamespace = "com.google"
    }
    private var token: String? = null

    override fun login() {
        // Without a connection the chooser is never shown and the error goes straight to
        // loginResult.
        if (!NetworkUtil.hasInternetConnection(activity)) {
            loginResult.loginError(activity.resources.getString(com.midanex.commonlib.R.string.no_internet_connection))
            return
        }
        // Below API 23 the older overload with the extra boolean is used; both limit the chooser
        // to Google accounts and preselect none.
        val intet = if (Build.VERSION.SDK_INT < 23)
            AccountManager.newChooseAccountIntent(null, null,
                    arrayOf(googleAccountNamespace), false, null, null, null, null)
        else
            AccountManager.newChooseAccountIntent(null, null,
                    arrayOf(googleAccountNamespace), null, null, null, null)
        registerResult.launch(intet)
    }

    private fun activityGoogleResult(resultCode: Int, data: Intent?) {
        val accountManager = AccountManager.get(activity)
        if (resultCode == Activity.RESULT_OK) {
            // A missing extra becomes an empty name, which normally matches no account, so
            // getAuthToken then gets a null account.
            val user = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) ?: ""
            requestGoogleToken(accountManager, user)
        } else {
            // A cancelled chooser is told apart: no Google account on the device versus the user
            // not choosing one.
            val googleAccounts = accountManager.getAccountsByType(googleAccountNamespace)
            val msg = if (googleAccounts.isEmpty())
                activity.getString(com.midanex.commonlib.R.string.needsGoogleAccount)
            else
                activity.getString(com.midanex.commonlib.R.string.no_account_selected)
            loginResult.loginError(msg)
        }
    }

    private fun requestGoogleToken(accountManager: AccountManager, user: String) {
        val googleAccounts = accountManager.getAccountsByType(googleAccountNamespace)
        val userAccount = googleAccounts.firstOrNull { it.name == user }
        requestGoogleToken(accountManager, userAccount)
    }

    private fun requestGoogleToken(accountManager: AccountManager, userAccount: Account?) {
        // With a null handler the callback runs on the main thread, so it can launch intents and
        // report errors directly.
        accountManager.getAuthToken(userAccount, SCOPE, null, activity, {
            try {
                val bnd: Bundle = it.result
                // A KEY_INTENT means the user must approve access first.
                val launch: Intent? = bnd.get(AccountManager.KEY_INTENT) as Intent?
                if (launch != null) {
                    registerResult.launch(launch)
                } else {
                    val mail = bnd.getString(AccountManager.KEY_ACCOUNT_NAME)
                    token = bnd.getString(AccountManager.KEY_AUTHTOKEN)
                    // If either value is missing, the cast throws and the generic catch below
                    // reports it.
                    serverLogin(mail as String, token as String)
                }
            } catch (e: OperationCanceledException) {
                // Cancelling the token request closes the activity instead of reporting an error.
                activity.finish()
            } catch (e: Exception) {
                loginResult.loginError(ScreenHelpers.asyncConnectionManageError(activity, e))
            }
        }, null)
    }

    private fun serverLogin(mail: String, accessToken: String) {
        scope.launch {
            // Holding the exception lets it be reported from the UI launch rather than escaping
            // this coroutine.
            var ex: Exception? = null
            try {
                loginResult.performLogin(mail, accessToken, "Google")
            } catch (i: Exception) {
                ex = i
            }
            scopeUI.launch {
                if (ex == null) {
                    loginResult.loginSuccess()

                } else {
                    // Only NotAuthenticateException gets the Google-specific wrong-login message;
                    // other errors are turned into text by ScreenHelpers.
                    var msg: String = if (ex is NotAuthenticateException)
                        activity.getString(com.midanex.commonlib.R.string.incorrect_login_google)

                    else
                        ScreenHelpers.asyncConnectionManageError(activity, ex!!)
                    loginResult.loginError(msg)
                }
            }
        }
    }
}
