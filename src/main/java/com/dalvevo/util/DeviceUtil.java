/*
 * Gives the device a stable id. getUUID reads it from the "Efun.db" preferences file; on the first
 * call, or if the stored value is empty, it makes a random UUID and stores it, so every later call
 * returns the same string.
 */
package com.dalvevo.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {
    private static final String KEY_UUID = "efun_device_uuid";

    /** The device id: a random UUID made on first use and kept in the app's preferences. */
    public static String getUUID(Context context) {
        String uuid = SPUtil.getString(context, "Efun.db", KEY_UUID);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SPUtil.putString(context, "Efun.db", KEY_UUID, uuid);
        }
        return uuid;
    }

    /** True: the id lives in the app's own storage, so reading it needs no storage permission. */
    public static boolean isPrivateUUID(Context context) {
        return true;
    }
}
