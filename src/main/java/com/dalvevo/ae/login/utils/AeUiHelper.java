/*
 * One shared instance holds an application context. getInstance swaps in the caller's application
 * context on every call, and the size getters read the display metrics each time. isPortrait
 * compares those two figures, and isActivityAlive is a separate static check.
 */
package com.dalvevo.ae.login.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels, read at each call so that it follows rotation.
 */
public class AeUiHelper {
    private static final AeUiHelper instance = new AeUiHelper();
    private Context context;

    /** The helper, reading the metrics of the context last handed in. */
    public static AeUiHelper getInstance(Context context) {
        // Stores the application context rather than the context passed in, so the shared instance
        // keeps no reference to a page's activity.
        instance.context = context.getApplicationContext();
        return instance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getPxWidth() {
        return metrics().widthPixels;
    }

    public int getPxHeight() {
        return metrics().heightPixels;
    }

    public boolean isPortrait() {
        // For example, 1080 by 2340 counts as portrait, and a square screen also counts as
        // portrait.
        return getPxHeight() >= getPxWidth();
    }

    /** Whether dialogs may still be shown on the activity. */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
