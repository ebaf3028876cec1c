/*
 * Gson target for the config answer; data stays an untyped JsonObject, so each key is mapped to a
 * class only when getData asks for it.
 */
package com.dalvevo.common.manage.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend's config answer: its code ("e1000" = success) and the config values by key.
 */
public class Info {
    private String code;
    private JsonObject data;

    public String getCode() {
        return code;
    }

    /** The value under the key mapped to the class, or null when there is none. */
    public <T> T getData(String key, Class<T> clazz) {
        JsonElement value = data == null ? null : data.get(key);
        // An explicit JSON null reads as null, the same as a missing key.
        return value == null || value.isJsonNull() ? null : new Gson().fromJson(value, clazz);
    }
}
