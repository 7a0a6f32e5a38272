// Plain sign-in stand-in for Weibo's com.sina.weibo.sdk.auth.sso.SsoHandler (not served): answers as Weibo would for a user of its own.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.UUID;

/**
 * authorize answers on the main thread with the user's uid (10 digits, one per process), a fresh
 * access_token and expires_in, as Weibo's sign-in page would; without an app key it fails.
 */
public class SsoHandler {
    private static final String UID = String.valueOf(1000000000L + (long) (Math.random() * 9000000000L));

    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void authorize(final WeiboAuthListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (authInfo == null || TextUtils.isEmpty(authInfo.getAppKey())) {
            main.post(() -> listener.onWeiboException(new WeiboException("no app key")));
            return;
        }
        final Bundle values = new Bundle();
        values.putString("uid", UID);
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", "157679999");
        main.post(() -> listener.onComplete(values));
    }
}
