// Plain sign-in stand-in for Tencent's com.tencent.tauth.IUiListener (not served): told how a QQ call ends.
package com.tencent.tauth;

public interface IUiListener {
    /** response is the platform's JSONObject answer. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
