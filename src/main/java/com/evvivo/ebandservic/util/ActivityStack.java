/*
 * Keeps a static stack of open activities. BaseActivity pushes each one on creation and removes it
 * through finishActivity on finish or destroy. exitApp walks the stack to finish the activities,
 * clears it, and ends the process.
 */
package com.evvivo.ebandservic.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Stack;

public final class ActivityStack {
    private static Stack<Activity> activityStack = new Stack<Activity>();

    public static void push(Activity activity) {
        activityStack.push(activity);
    }

    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // Skips finish for an activity that is already finishing, so a call from inside finish
            // itself does not finish it twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void exitApp(Context context) {
        try {
            for (Activity activity : activityStack) {
                if (activity != null)
                    activity.finish();
            }
            activityStack.clear();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(context.getPackageName());
            // Ends the process. If any step before it throws, the exception is only printed and
            // the app keeps running.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
