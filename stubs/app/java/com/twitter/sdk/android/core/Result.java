// Plain sign-in stand-in for Twitter's com.twitter.sdk.android.core.Result (not served): what a call gives.
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
