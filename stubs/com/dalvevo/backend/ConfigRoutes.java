package com.dalvevo.backend;

import org.json.JSONObject;

import java.util.Map;

/**
 * The backend stand-in's config request (AppInfo.getConfig): it answers every value seeded with put.
 */
public class ConfigRoutes {
    private final JSONObject config = new JSONObject();

    public ConfigRoutes(BackendServer server) {
        server.route("/config/get", new BackendServer.Route() {
            @Override
            public JSONObject handle(Map<String, String> params) throws Exception {
                synchronized (config) {
                    return BackendServer.ok(new JSONObject(config.toString()));
                }
            }
        });
    }

    /** Seeds the config value under the key (a JSONObject or JSONArray). */
    public void put(String key, Object value) throws Exception {
        synchronized (config) {
            config.put(key, value);
        }
    }
}
