// Plain sign-in stand-in for Weibo's com.sina.weibo.sdk.auth.WeiboAuthListener (not served): told how a sign-in ends.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    /** values holds "uid", "access_token" and "expires_in". */
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
