package com.vise.baseble.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 日志工具类, on android.util.Log
 */
public final class LogUtil {
    private static final String TAG = "ebandservic";

    /**
     * A thread's own log buffer, handed out by BufferLocal.
     */
    static final class Buffer {
        final StringBuilder text = new StringBuilder();
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * Logs a JSON reply indented; text that is not JSON is logged as it is.
     */
    public static void json(String json) {
        String text = String.valueOf(json).trim();
        try {
            text = text.startsWith("[") ? new JSONArray(text).toString(2) : new JSONObject(text).toString(2);
        } catch (JSONException e) {
            // not JSON: logged unchanged
        }
        Log.d(TAG, text);
    }
}
