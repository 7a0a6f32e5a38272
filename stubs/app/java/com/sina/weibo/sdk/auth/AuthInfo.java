// Plain sign-in stand-in for Weibo's com.sina.weibo.sdk.auth.AuthInfo (not served): the app's key (the redirect url and scope are not needed here).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String appKey;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
