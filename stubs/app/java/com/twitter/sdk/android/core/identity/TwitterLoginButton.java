// Plain sign-in stand-in for Twitter's com.twitter.sdk.android.core.identity.TwitterLoginButton (not served): answers as Twitter would for a user of its own.
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

/**
 * A click signs in: the callback hears success on the main thread with a session for the user
 * (an 18-digit id and a screen name, one per process) and a fresh token.
 */
public class TwitterLoginButton extends Button {
    private static final long USER_ID = 100000000000000000L + (long) (Math.random() * 800000000000000000L);

    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context) {
        this(context, null);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnClickListener(v -> signIn());
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    private void signIn() {
        final Callback<TwitterSession> target = callback;
        if (target == null) {
            return;
        }
        String id = String.valueOf(USER_ID);
        TwitterAuthToken token = new TwitterAuthToken(id + "-" + UUID.randomUUID().toString().replace("-", ""),
                UUID.randomUUID().toString().replace("-", ""));
        final TwitterSession session = new TwitterSession(token, USER_ID, "twitter_user_" + id.substring(id.length() - 4));
        new Handler(Looper.getMainLooper()).post(() -> target.success(new Result<>(session)));
    }
}
