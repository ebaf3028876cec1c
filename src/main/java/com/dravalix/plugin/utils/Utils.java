/*
 * A static holder for the application context; appContext stays null until init runs.
 */
package com.dravalix.plugin.utils;

import android.content.Context;

/**
 * Holds the application context for the game's plugin helpers.
 */
public class Utils {
    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
