/*
 * Reads and writes single values in private SharedPreferences files, with the file chosen by name
 * on each call. Android keeps one SharedPreferences instance per file name in a process, so
 * opening the file on every call still shares one in-memory state.
 */
package com.dalvevo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file and key; a missing key reads as 0, null or false.
 */
public class SPUtil {

    private static SharedPreferences sp(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String file, String key) {
        // The null default lets callers such as DeviceUtil.getUUID tell a key that was never
        // written from one that was.
        return sp(context, file).getString(key, null);
    }

    public static int getInt(Context context, String file, String key) {
        return sp(context, file).getInt(key, 0);
    }

    public static long getLong(Context context, String file, String key) {
        return sp(context, file).getLong(key, 0L);
    }

    public static boolean getBoolean(Context context, String file, String key) {
        return sp(context, file).getBoolean(key, false);
    }

    public static void putString(Context context, String file, String key, String value) {
        // apply updates memory at once and writes to disk in the background. A read straight after
        // sees the new value, but a process killed before the disk write can lose it.
        sp(context, file).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String file, String key, int value) {
        sp(context, file).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String file, String key, long value) {
        sp(context, file).edit().putLong(key, value).apply();
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        sp(context, file).edit().putBoolean(key, value).apply();
    }
}
