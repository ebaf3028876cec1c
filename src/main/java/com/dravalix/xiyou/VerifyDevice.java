/*
 * Returns true when any build property matches a common emulator marker.
 */
package com.dravalix.xiyou;

import android.content.Context;
import android.os.Build;

/**
 * Emulator check from the device's build properties.
 */
public class VerifyDevice {

    public static boolean verify(Context context) {
        // Only the fingerprint and hardware are lower-cased, so only those checks ignore case;
        // MODEL, PRODUCT, MANUFACTURER, BRAND and DEVICE are matched exactly as written.
        String fingerprint = Build.FINGERPRINT.toLowerCase();
        String hardware = Build.HARDWARE.toLowerCase();
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || fingerprint.contains("vbox") || hardware.equals("goldfish") || hardware.equals("ranchu")
                || hardware.contains("vbox86") || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.contains("sdk") || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }
}
