// Stand-in for umeng's analytics reporter (not served): with no analytics server, each event goes to the log.
package com.umeng.socialize.net.analytics;

import android.content.Context;

import com.umeng.socialize.utils.SocializeLog;

public final class EventReporter {
    private EventReporter() {
    }

    public static void reportAction(Context context, String platform, String result, String message, String tag) {
        SocializeLog.log("action " + platform + " " + result + " " + message + " " + tag);
    }

    public static void reportShare(Context context, String platform, String result, String message, String tag) {
        SocializeLog.log("share " + platform + " " + result + " " + message + " " + tag);
    }
}
