// Plain sign-in stand-in for Twitter's com.twitter.sdk.android.core.Callback (not served): told how a call ends.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
