// Stand-in for MSAL (com.microsoft.identity.client), which cannot run here: only what
// commonlibmicrosoft/login/MicrosoftAuthProvider calls.
package com.microsoft.identity.client;

public interface AuthenticationCallback extends SilentAuthenticationCallback {
    void onCancel();
}
