package com.dalvevo.ae.login.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels, read at each call so that it follows rotation.
 */
public class AeUiHelper {
    private static AeUiHelper instance;
    private final Context context;

    private AeUiHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AeUiHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AeUiHelper(context);
        }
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
        return getPxHeight() >= getPxWidth();
    }

    /** Whether dialogs may still be shown on the activity. */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
