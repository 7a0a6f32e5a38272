// Stand-in for umeng's log helper (not served): logs and short on-screen messages.
package com.umeng.socialize.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public final class SocializeLog {
    private static final String TAG = "umengsocial";

    private SocializeLog() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void showMessage(Activity activity, String message) {
        if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
