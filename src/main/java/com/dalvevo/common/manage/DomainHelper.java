/*
 * Reads backend addresses from string resources looked up by name, so each app sets them in its
 * own resources.
 */
package com.dalvevo.common.manage;

import android.content.Context;

import com.dalvevo.util.ResourceUtil;

/**
 * The backend's domains, from the app's settings (string resources named by their key).
 */
public class DomainHelper {

    /** The domain under the key, ending with "/", or "" when the app sets none. */
    public static String getDomain(Context context, String key) {
        String domain = ResourceUtil.getStringByName(context, key);
        // Mapping null to "" lets callers append a path without a null check.
        return domain == null ? "" : domain;
    }

    /** Another value of the domain settings (e.g. a policy page), or null when the app sets none. */
    public static String getDomainValue(Context context, String key) {
        return ResourceUtil.getStringByName(context, key);
    }
}
