// Plain sign-in stand-in for Facebook's com.facebook.login.LoginManager (not served): answers as Facebook would for a user of its own.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.Collection;
import java.util.UUID;

/**
 * logInWithReadPermissions tells the registered callback on the main thread: onSuccess with the
 * user's id (15 digits, one per process) and a fresh token, or onError before sdkInitialize.
 */
public class LoginManager {
    private static final String USER_ID = String.valueOf(100000000000000L + (long) (Math.random() * 900000000000000L));
    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        if (target == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        if (!FacebookSdk.isInitialized()) {
            main.post(() -> target.onError(new FacebookException("the SDK has not been initialized")));
            return;
        }
        final AccessToken token = new AccessToken(UUID.randomUUID().toString().replace("-", ""), USER_ID);
        main.post(() -> target.onSuccess(new LoginResult(token)));
    }
}
