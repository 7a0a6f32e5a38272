/*
 * Static wrapper over a single SharedPreferences held in a public field. Callers must assign
 * preferences before any get or put, or the call throws NullPointerException. The put methods use
 * commit, which writes synchronously; its boolean result is ignored.
 */
package com.vise.baseble.util;

import android.content.SharedPreferences;

/**
 * @Description: 数据存储类
 */
public final class PrefsUtil {
    public static SharedPreferences preferences;

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return preferences.getBoolean(key, false);
    }
}
