// Stand-in for MSAL (com.microsoft.identity.client), which cannot run here: only what
// commonlibmicrosoft/login/MicrosoftAuthProvider calls.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface IPublicClientApplication {
    interface ISingleAccountApplicationCreatedListener {
        void onCreated(ISingleAccountPublicClientApplication application);

        void onError(MsalException exception);
    }
}
