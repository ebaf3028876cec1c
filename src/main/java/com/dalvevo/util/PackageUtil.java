/*
 * Reads details of the app's own package through PackageManager.
 */
package com.dalvevo.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {

    /** The app's version code as text, or "" when the package can't be read. */
    public static String getVersionCode(Context context) {
        try {
            // Flags 0 asks for no extra sections of PackageInfo; the int versionCode becomes text,
            // for example 42 becomes "42".
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("getVersionCode: " + e.getMessage());
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
