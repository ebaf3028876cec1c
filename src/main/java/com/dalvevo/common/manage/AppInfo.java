/*
 * Fetches the game's remote config and keeps the raw JSON of the last successful answer in shared
 * preferences, so typed values can later be read without a network call. The callback form of
 * getConfig posts gameCode and platform through NetHelper and parses the answer into an Info. It
 * stores that answer only when its code is "e1000". The typed form re-reads the stored string and
 * asks Info for one key, and it returns null until one fetch has succeeded.
 */
package com.dalvevo.common.manage;

import android.content.Context;

import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.common.manage.bean.InfoCallback;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's remote config. Each request fetches all values; the last good answer is kept in the
 * preferences for the typed form.
 */
public class AppInfo {
    /**
     * Preferences key that holds the whole answer string; both getConfig forms must use this key
     * and the same "Efun.db" file.
     */
    private static final String KEY_CONFIG = "efun_app_config";

    /** Asks the backend and hands the answer to the callback on the main thread. */
    public static void getConfig(final Context context, String key, final InfoCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("platform", ConfigUtil.getPlatform(context));
        NetHelper.request(DomainHelper.getDomain(context, "efunLoginPreferredUrl") + "config/get", params, new NetHelper.Callback() {
            @Override
            public void onResult(JSONObject result) {
                Info info = new Gson().fromJson(result.toString(), Info.class);
                if ("e1000".equals(info.getCode())) {
                    // Only a successful code overwrites the stored config, so a failed answer
                    // leaves the previous good one readable.
                    SPUtil.putString(context, "Efun.db", KEY_CONFIG, result.toString());
                }
                callback.result(info);
            }

            @Override
            public void onError(String message) {
                LogUtil.e("getConfig: " + message);
                // On a network or JSON failure the callback still gets an Info, an empty one whose
                // code and data are null, so callers must check the code.
                callback.result(new Info());
            }
        });
    }

    /** The value under the key from the last config fetched, or null when none was. */
    public static <T> T getConfig(Context context, String key, Class<T> clazz) {
        String config = SPUtil.getString(context, "Efun.db", KEY_CONFIG);
        // The stored string is parsed again on every call; nothing is cached in memory.
        return config == null ? null : new Gson().fromJson(config, Info.class).getData(key, clazz);
    }
}
