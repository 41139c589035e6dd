/*
 * Signs the user into the app's server with a Microsoft access token. login builds a
 * single-account MSAL client from a raw config resource. If the device already has an account, a
 * token is fetched silently; otherwise an interactive sign-in starts. Both token paths end in
 * serverLogin, which calls performLogin on scope and reports the outcome on scopeUI. Errors always
 * go through loginResult, and several paths then sign out of the MSAL client on a short-lived
 * background thread.
 */
package com.midanex.commonlibmicrosoft.login

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.SilentAuthenticationCallback
import com.microsoft.identity.client.exception.MsalException
import com.midanex.commonlib.login.IAuthProvider
import com.midanex.commonlib.login.ILoginResult
import com.midanex.commonlib.login.NotAuthenticateException
import com.midanex.commonlib.ui.ScreenHelpers
import com.midanex.commonlibmicrosoft.R

import java.util.concurrent.Executors

import kotlinx.coroutines.launch

class MicrosoftAuthProvider(
    val activity: AppCompatActivity,
    val loginResult: ILoginResult
) : IAuthProvider(loginResult) {
    companion object {
        /**
         * Scopes requested by both the silent token call and the interactive sign-in.
         */
        val msUserReadNamespace = arrayOf("user.read")
    }

    /**
     * Assigned when the MSAL client is created; serverLogin reads it to sign out once the server
     * login succeeds.
     */
    private var mSingleAccountApp: ISingleAccountPublicClientApplication? = null
    /**
     * Holds the account found on the device or returned by a successful interactive sign-in.
     */
    var mAccount: IAccount? = null

    /**
     * Client creation is asynchronous, so login returns at once and every result is reported later
     * from the nested listener callbacks.
     */
    override fun login() {
        PublicClientApplication.createSingleAccountPublicClientApplication(
            activity as Context,
            R.raw.auth_config_single_account,
            object : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
                override fun onCreated(application: ISingleAccountPublicClientApplication) {
                    mSingleAccountApp = application
                    application.getCurrentAccountAsync(object :
                        ISingleAccountPublicClientApplication.CurrentAccountCallback {
                        // A non-null account means MSAL already has a signed-in user, so a token
                        // is requested without UI; null leads to interactive sign-in instead.
                        override fun onAccountLoaded(activeAcconut: IAccount?) {
                            if (activeAcconut != null) {// Check if already logged-in
                                mAccount = activeAcconut
                                // Reuses the stored account's authority with the same user.read
                                // scopes.
                                application.acquireTokenSilentAsync(
                                    msUserReadNamespace,
                                    activeAcconut.authority,
                                    object : SilentAuthenticationCallback {
                                        override fun onSuccess(authenticationResult: IAuthenticationResult?) {
                                            // Only the access token is passed on; from here
                                            // serverLogin owns the success or error reporting.
                                            if (authenticationResult != null)
                                                serverLogin(authenticationResult.accessToken)
                                            else {
                                                loginResult.loginError("(null authenticationResult SilentAuthenticationCallback.onSuccess)")
                                                // The sign-out runs on a one-task executor, and its
                                                // exceptions are only logged, so a sign-out failure
                                                // never replaces the error already sent to
                                                // loginResult.
                                                val executor = Executors.newSingleThreadExecutor()
                                                executor.execute {// Free  background thread
                                                    try {
                                                        signOut(application)
                                                    } catch (ex: Exception) {
                                                        Log.e(
                                                            "LOGOUT MS",
                                                            ex.message ?: "$ex"
                                                        )
                                                    }
                                                }
                                                // shutdown lets the submitted sign-out finish and
                                                // then lets the executor thread end.
                                                executor.shutdown()
                                            }
                                        }

                                        override fun onError(exception: MsalException?) {
                                            // Falls back from the message, to toString, to a fixed
                                            // text, so loginError always receives a non-null
                                            // string.
                                            loginResult.loginError(
                                                exception?.message ?: exception?.toString()
                                                ?: "(null ex on SilentAuthenticationCallback.onError)"
                                            )
                                            val executor = Executors.newSingleThreadExecutor()
                                            executor.execute {// Free  background thread
                                                try {
                                                    signOut(application)
                                                } catch (ex: Exception) {
                                                    Log.e("LOGOUT MS", ex.message ?: "$ex")
                                                }
                                            }
                                            executor.shutdown()
                                        }
                                    })
                            } else // User not already sign-in
                                singIn(application)
                        }

                        // An account change while loading only triggers a sign-out; nothing is
                        // reported to loginResult on this path.
                        override fun onAccountChanged(
                            priorAccount: IAccount?,
                            currentAccount: IAccount?
                        ) {
                            val executor = Executors.newSingleThreadExecutor()
                            executor.execute {// Free  background thread
                                try {
                                    signOut(application)
                                } catch (ex: Exception) {
                                    Log.e("LOGOUT MS", ex.message ?: "$ex")
                                }
                            }
                            executor.shutdown()
                        }

                        // Account lookup failed: the error is reported first, then the client is
                        // signed out in the background.
                        override fun onError(exception: MsalException) {
                            loginResult.loginError(
                                exception.message ?: exception.toString()
                            )// Like IAuthenticationResult.onError
                            val executor = Executors.newSingleThreadExecutor()
                            executor.execute {// Free  background thread
                                try {
                                    signOut(application)
                                } catch (ex: Exception) {
                                    Log.e("LOGOUT MS", ex.message ?: "$ex")
                                }
                            }
                            executor.shutdown()
                        }
                    })
                }

                // Creation failed, so no application exists to sign out of; only the error is
                // reported.
                override fun onError(exception: MsalException) {
                    loginResult.loginError(exception.message ?: exception.toString())
                }
            })
    }

    /**
     * Runs the server call on scope, then switches to scopeUI so that loginSuccess or loginError
     * is called from the UI scope.
     */
    private fun serverLogin(msAccessToken: String) {
        scope.launch {
            var ex: Exception? = null
            try {
                // Any exception here skips the MSAL sign-out below and is kept in ex for the UI
                // step.
                loginResult.performLogin("", msAccessToken, "Microsoft")
                if ( mSingleAccountApp != null ) {// Log out from MS sdk
                    try {
                        // A failing sign-out is only logged, so it never turns a successful server
                        // login into an error.
                        signOut(mSingleAccountApp!!)
                    } catch (ex: Exception) {
                        Log.e("LOGOUT MS", ex.message ?: "$ex")
                    }
                }
            } catch (ex1: Exception) {
                ex = ex1
            }
            scopeUI.launch {
                // ex is null only when performLogin returned normally.
                if (ex == null)
                    loginResult.loginSuccess()
                else {
                    // A NotAuthenticateException maps to a fixed incorrect-login string; any other
                    // exception is turned into text by ScreenHelpers.
                    val error =
                        if (ex is NotAuthenticateException)
                            activity.getString(com.midanex.commonlib.R.string.incorrect_login_google)
                        else
                            ScreenHelpers.asyncConnectionManageError(
                                activity as Context,
                                ex
                            )
                    loginResult.loginError(error)
                }
            }
        }
    }

    /**
     * Opens the interactive MSAL sign-in for msUserReadNamespace, with no value passed for the
     * second argument.
     */
    private fun singIn(application: ISingleAccountPublicClientApplication) {
        application.signIn(
            activity as Activity,
            null,
            msUserReadNamespace,
            object : AuthenticationCallback {
                override fun onSuccess(authenticationResult: IAuthenticationResult?) {
                    if (authenticationResult != null) {
                        // mAccount is stored before serverLogin starts.
                        mAccount = authenticationResult.account
                        serverLogin(authenticationResult.accessToken)
                    } else
                        loginResult.loginError("(null authenticationResult on IAuthenticationResult.onSuccess)")
                    // This sign-out runs for both null and non-null results, separately from the
                    // serverLogin coroutine started above.
                    val executor = Executors.newSingleThreadExecutor()
                    executor.execute {// Free  background thread
                        try {
                            signOut(application)
                        } catch (ex: Exception) {
                            Log.e("LOGOUT MS", ex.message ?: "$ex")
                        }
                    }
                    executor.shutdown()
                }

                override fun onError(exception: MsalException?) {
                    loginResult.loginError(
                        exception?.message ?: exception?.toString()
                            ?: "(null ex on IAuthenticationResult.onError)"
                    )
                    val executor = Executors.newSingleThreadExecutor()
                    executor.execute {// Free  background thread
                        try {
                            signOut(application)
                        } catch (ex: Exception) {
                            Log.e("LOGOUT MS", ex.message ?: "$ex")
                        }
                    }
                    executor.shutdown()
                }

                // A cancelled sign-in is reported as an error with a no-account text, and no
                // sign-out is started.
                override fun onCancel() {
                    loginResult.loginError(activity.getString(com.midanex.commonlib.R.string.no_account_selected))
                }
            })
    }

    /**
     * The no-argument signOut is MSAL's blocking call; every caller here runs it on an executor
     * thread or inside the scope coroutine and catches its exceptions.
     */
    private fun signOut(application: ISingleAccountPublicClientApplication) {
        application.signOut()
    }

}
