/*
 * Static helpers shared by the login pages: looking up strings by name, reading the manifest
 * meta-data, and keyboard, password-check and clipboard utilities. The string and meta-data
 * helpers fall back to "" or an empty Bundle instead of null. No state is kept, so they can be
 * called in any order.
 */
package com.dalvevo.ae.login.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.dalvevo.util.ResourceUtil;

/**
 * The login screens' settings and small helpers.
 */
public class AeHelper {

    /** The login string named key, or "" when the app has none. */
    public static String getString(Context context, String key) {
        String value = ResourceUtil.getStringByName(context, key);
        // Never returns null, so BaseView can set the result as text directly; a missing key shows
        // as blank.
        return value == null ? "" : value;
    }

    /** The application's meta-data (the game's config in its manifest); empty when it has none. */
    public static Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing meta-data block and a lookup failure both give an empty Bundle, so a
            // getString call with a default always works on the result.
            return metaData == null ? new Bundle() : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /**
     * "v4", "v5-1" or "v5-2", from the application meta-data "e_config_login_ui_type" (the game's
     * config). "" when it is not set.
     */
    public static String getLoginUiType(Context context) {
        return getMetaData(context).getString("e_config_login_ui_type", "");
    }

    /** The game's language in the SDK's old form, e.g. "en_US" (setting e_config_language). */
    public static String getOldLanguage(Context context) {
        // Read from string resources through getString, not from meta-data, so it is "" when the
        // app defines no such string.
        return getString(context, "e_config_language");
    }

    public static void hideSoftKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When the input method service is unavailable, the call does nothing.
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /** 6 to 20 letters or digits. */
    public static boolean vaildPassword(String password) {
        // matches must cover the whole string. For example, "abc123" passes, while "abc12" (five
        // characters), "abc 123" (a space) and null fail.
        return password != null && password.matches("[A-Za-z0-9]{6,20}");
    }

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the clipboard's primary clip with a plain-text one labelled "text".
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
