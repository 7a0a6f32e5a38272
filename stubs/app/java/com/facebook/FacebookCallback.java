// Plain sign-in stand-in for Facebook's com.facebook.FacebookCallback (not served): told how a sign-in ends.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
