// Stand-in for MSAL (com.microsoft.identity.client), which cannot run here: only what
// commonlibmicrosoft/login/MicrosoftAuthProvider calls. Sign-in is local: the signed-in user's
// mail is the system property msal.stub.account (unset: the user cancels), and the access token
// is an unsigned JWT issued here for that user, the config's client_id and the scopes asked for.
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.microsoft.identity.client.exception.MsalException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class PublicClientApplication implements IPublicClientApplication {
    private static final String DEFAULT_AUTHORITY = "https://login.microsoftonline.com/common";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The signed-in account, kept across application instances as MSAL's cache does. */
    private static volatile Account current;

    final String clientId;
    final String authority;

    private PublicClientApplication(String clientId, String authority) {
        this.clientId = clientId;
        this.authority = authority;
    }

    /** Reads the raw JSON config (client_id, optional authorities[0].authority_url). */
    public static void createSingleAccountPublicClientApplication(
            Context context, int configFileResourceId, ISingleAccountApplicationCreatedListener listener) {
        // Only client_id and the first authority_url are read here. MSAL also checks the rest of
        // the configuration and reports an error when it is not in single-account mode.
        try (InputStream in = context.getResources().openRawResource(configFileResourceId)) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) text.write(buffer, 0, n);
            JSONObject config = new JSONObject(text.toString("UTF-8"));
            JSONArray authorities = config.optJSONArray("authorities");
            String authority = authorities == null || authorities.length() == 0 ? DEFAULT_AUTHORITY
                    : authorities.getJSONObject(0).optString("authority_url", DEFAULT_AUTHORITY);
            SingleAccount app = new SingleAccount(config.getString("client_id"), authority);
            MAIN.post(() -> listener.onCreated(app));
        } catch (Exception ex) {
            MAIN.post(() -> listener.onError(new MsalException("invalid_configuration: " + ex.getMessage())));
        }
    }

    Result issueToken(Account account, String[] scopes) throws JSONException {
        long now = System.currentTimeMillis() / 1000;
        JSONObject payload = new JSONObject()
                .put("aud", clientId).put("iss", account.authority)
                .put("preferred_username", account.username).put("scp", TextUtils.join(" ", scopes))
                .put("iat", now).put("nbf", now).put("exp", now + 3600);
        String token = encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(payload.toString()) + ".";
        return new Result(token, account);
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static final class SingleAccount extends PublicClientApplication
            implements ISingleAccountPublicClientApplication {
        SingleAccount(String clientId, String authority) {
            super(clientId, authority);
        }

        @Override
        public void getCurrentAccountAsync(CurrentAccountCallback callback) {
            // onAccountChanged is never called here, while MSAL calls it when the signed-in
            // account differs from the one it last saw.
            Account account = current;
            MAIN.post(() -> callback.onAccountLoaded(account));
        }

        @Override
        public void signIn(Activity activity, String loginHint, String[] scopes, AuthenticationCallback callback) {
            // The activity and loginHint are ignored and nothing is shown, whereas MSAL's signIn
            // opens an interactive prompt.
            String mail = System.getProperty("msal.stub.account", "");
            if (mail.isEmpty()) {
                MAIN.post(callback::onCancel);
                return;
            }
            try {
                Account account = new Account(mail, authority);
                Result result = issueToken(account, scopes);
                current = account;
                MAIN.post(() -> callback.onSuccess(result));
            } catch (JSONException ex) {
                MAIN.post(() -> callback.onError(new MsalException(ex.getMessage())));
            }
        }

        @Override
        public void acquireTokenSilentAsync(String[] scopes, String authority, SilentAuthenticationCallback callback) {
            // The authority argument is ignored: the token names the authority saved with the
            // account, while MSAL requests the token from the authority passed in.
            Account account = current;
            if (account == null) {
                MAIN.post(() -> callback.onError(new MsalException("no_current_account")));
                return;
            }
            try {
                Result result = issueToken(account, scopes);
                MAIN.post(() -> callback.onSuccess(result));
            } catch (JSONException ex) {
                MAIN.post(() -> callback.onError(new MsalException(ex.getMessage())));
            }
        }

        @Override
        public boolean signOut() {
            current = null;
            return true;
        }
    }

    private static final class Account implements IAccount {
        final String username;
        final String authority;

        Account(String username, String authority) {
            this.username = username;
            this.authority = authority;
        }

        @Override
        public String getAuthority() {
            return authority;
        }
    }

    private static final class Result implements IAuthenticationResult {
        private final String accessToken;
        private final IAccount account;

        Result(String accessToken, IAccount account) {
            this.accessToken = accessToken;
            this.account = account;
        }

        @Override
        public String getAccessToken() {
            return accessToken;
        }

        @Override
        public IAccount getAccount() {
            return account;
        }
    }
}
