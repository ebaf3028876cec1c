/*
 * Helpers for short toasts.
 */
package com.dalvevo.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Shows the message only in a debuggable build. */
    public static void debug(Context context, String msg) {
        // FLAG_DEBUGGABLE mirrors the manifest's debuggable attribute, which debug builds set;
        // without it the message is dropped silently.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            show(context, msg);
        }
    }
}
