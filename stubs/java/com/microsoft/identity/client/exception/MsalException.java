// Stand-in for MSAL (com.microsoft.identity.client), which cannot run here: only what
// commonlibmicrosoft/login/MicrosoftAuthProvider calls.
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {
    public MsalException(String message) {
        super(message);
    }
}
