/*
 * Every event call only writes a debug line under the "AeApm" tag. For example, logEvent with id
 * "login" and value "fb" logs "login fb", and a null value logs the id alone.
 */
package com.dalvevo.ae.login.utils;

import android.content.Context;

import com.dalvevo.util.LogUtil;

/**
 * The login screens' analytics events; with no analytics service in the app they go to the log.
 */
public class AeApmHelper {
    private static final String TAG = "AeApm";

    public static void logEvent(Context context, String eventId) {
        logEvent(context, eventId, null);
    }

    public static void logEvent(Context context, String eventId, String value) {
        LogUtil.d(TAG, value == null ? eventId : eventId + " " + value);
    }

    public static void reportApmHeartbeat(Context context) {
        LogUtil.d(TAG, "heartbeat");
    }
}
