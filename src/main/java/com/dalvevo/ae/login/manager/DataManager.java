/*
 * Reads and writes the login screens' saved values as strings, booleans and ints in one SPUtil
 * preferences file, all through static methods taking a Context. String reads pass through get,
 * which turns a null into "", so callers test for emptiness rather than null. Presenters call the
 * save methods after a successful login, and the Welcome and Index screens read them back on the
 * next start.
 */
package com.dalvevo.ae.login.manager;

import android.content.Context;

import com.dalvevo.util.SPUtil;

/**
 * What the login screens keep between starts, in the "Efun.db" preferences: the last login and
 * the saved account, phone and third-party ids. A missing value reads as "".
 */
public class DataManager {
    private static final String FILE = "Efun.db";

    private static String get(Context context, String key) {
        // A null from SPUtil becomes "", so every string getter here returns a non-null value.
        String value = SPUtil.getString(context, FILE, key);
        return value == null ? "" : value;
    }

    private static void put(Context context, String key, String value) {
        SPUtil.putString(context, FILE, key, value);
    }

    /** After any login: the next start offers this login type again (login_status 1). */
    public static void saveLogin(Context context, String loginType, String userId, String accessToken) {
        // All three values are overwritten on every login, so only the latest login is remembered,
        // whatever its type.
        put(context, "login_type", loginType);
        put(context, "efun_userid", userId);
        put(context, "efun_access_token", accessToken);
        SPUtil.putInt(context, FILE, "login_status", 1);
    }

    public static String getNativeLoginType(Context context) {
        return get(context, "login_type");
    }

    public static String getUserId(Context context) {
        return get(context, "efun_userid");
    }

    public static String getAccessToken(Context context) {
        return get(context, "efun_access_token");
    }

    public static void saveEfunInfo(Context context, String account, String password, boolean remember) {
        put(context, "efun_account", account);
        // Callers pass "" here when the password is not to be remembered, which replaces any
        // password saved earlier.
        put(context, "efun_password", password);
        SPUtil.putBoolean(context, FILE, "efun_remember_password", remember);
    }

    /** {account, password}. */
    public static String[] getSavedEfunInfo(Context context) {
        // Both entries are "" when nothing was saved, never null.
        return new String[]{get(context, "efun_account"), get(context, "efun_password")};
    }

    public static boolean isRememberEfPassword(Context context) {
        return SPUtil.getBoolean(context, FILE, "efun_remember_password");
    }

    public static void savePhoneInfo(Context context, String areaCode, String phone, String password, boolean remember) {
        put(context, "phone_area_code", areaCode);
        put(context, "phone_number", phone);
        put(context, "phone_password", password);
        SPUtil.putBoolean(context, FILE, "phone_remember_password", remember);
    }

    /** {area code, phone number, password}. */
    public static String[] getSavedPhoneInfo(Context context) {
        // The order matches savePhoneInfo's arguments; the number excludes the area code.
        return new String[]{get(context, "phone_area_code"), get(context, "phone_number"), get(context, "phone_password")};
    }

    public static boolean isRememberPhonePassword(Context context) {
        return SPUtil.getBoolean(context, FILE, "phone_remember_password");
    }

    public static void saveThirdId(Context context, String platform, String id) {
        // One key per platform, e.g. platform "fb" uses "third_id_fb", so each platform keeps its
        // own id and a later save for the same platform replaces the earlier one.
        put(context, "third_id_" + platform, id);
    }

    public static String getThirdId(Context context, String platform) {
        return get(context, "third_id_" + platform);
    }

    /** The name the third-party account goes by. */
    public static void saveUserName(Context context, String userName) {
        put(context, "efun_username", userName);
    }

    /** The member account this device's guest account is bound to (PageContainer reads it). */
    public static void saveBindUserName(Context context, String userName) {
        put(context, "efun_mac_username", userName);
    }

    /** After a guest (mac) login: its user id, and one more to the count the Index screens read. */
    public static void saveMacLogin(Context context, String userId) {
        put(context, "efun_mac_userid", userId);
        // Read, add, write: the stored count grows by one from whatever SPUtil.getInt returns for
        // the key.
        SPUtil.putInt(context, FILE, "mac_login_count", SPUtil.getInt(context, FILE, "mac_login_count") + 1);
    }
}
