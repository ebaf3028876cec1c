/*
 * A thin wrapper over android.util.Log. Every overload passes the message through String.valueOf,
 * so a null message is logged as the text "null".
 */
package com.dalvevo.util;

import android.util.Log;

/**
 * The SDK's logger: everything goes to logcat under one tag unless a tag is given.
 */
public class LogUtil {
    /**
     * The tag used by the overloads that take only a message: d, e and i.
     */
    private static final String TAG = "efunLog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }
}
