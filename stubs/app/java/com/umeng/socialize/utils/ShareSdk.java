// Stand-in for umeng's context holder (not served): the application context the share code works in.
package com.umeng.socialize.utils;

import android.content.Context;

public final class ShareSdk {
    private static Context context;

    private ShareSdk() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }
}
