/*
 * Finds resources by name with Resources.getIdentifier in the app's own package, which returns 0
 * for an unknown name. Each public method either checks that 0 or passes it on to the caller.
 */
package com.dalvevo.util;

import android.content.Context;

/**
 * Looks resources up by name in the app's package; a missing one gives 0, null or false.
 */
public class ResourceUtil {

    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStringIdByName(Context context, String name) {
        return id(context, name, "string");
    }

    public static int getDrawableIdByName(Context context, String name) {
        return id(context, name, "drawable");
    }

    public static String getStringByName(Context context, String name) {
        int id = getStringIdByName(context, name);
        // Checking for id 0 first keeps getString from throwing Resources.NotFoundException on a
        // name that doesn't exist.
        return id == 0 ? null : context.getString(id);
    }

    public static boolean getBoolByName(Context context, String name) {
        int id = id(context, name, "bool");
        // The && stops at id 0, so a bool that isn't defined reads as false without a lookup.
        return id != 0 && context.getResources().getBoolean(id);
    }
}
