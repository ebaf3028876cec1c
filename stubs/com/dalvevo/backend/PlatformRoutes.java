package com.dalvevo.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's platform requests: an area's video modules, a module's videos page by
 * page (pages from 0), and red-dot dismissal. addModule and addVideo seed the modules and videos.
 */
public class PlatformRoutes {
    private final Map<String, JSONArray> modules = new HashMap<>();
    private final Map<String, List<JSONObject>> videos = new HashMap<>();
    private final List<String> dismissed = new ArrayList<>();

    public PlatformRoutes(BackendServer server) {
        server.route("/pf/video/modules", new BackendServer.Route() {
            @Override
            public JSONObject handle(Map<String, String> params) throws Exception {
                synchronized (PlatformRoutes.this) {
                    JSONArray list = modules.get(params.get("area"));
                    return BackendServer.ok(list == null ? new JSONArray() : new JSONArray(list.toString()));
                }
            }
        });
        server.route("/pf/video/list", new BackendServer.Route() {
            @Override
            public JSONObject handle(Map<String, String> params) throws Exception {
                synchronized (PlatformRoutes.this) {
                    List<JSONObject> all = videos.getOrDefault(params.get("typeMark"), new ArrayList<>());
                    int page = Integer.parseInt(params.get("page"));
                    int size = Integer.parseInt(params.get("size"));
                    int from = Math.min(page * size, all.size());
                    return BackendServer.ok(new JSONObject()
                            .put("currentPage", page)
                            .put("totalPage", (all.size() + size - 1) / size)
                            .put("list", new JSONArray(all.subList(from, Math.min(from + size, all.size())))));
                }
            }
        });
        server.route("/pf/redDot/dismiss", new BackendServer.Route() {
            @Override
            public JSONObject handle(Map<String, String> params) throws Exception {
                synchronized (PlatformRoutes.this) {
                    dismissed.add(params.get("uid") + "/" + params.get("module") + "/" + params.get("id"));
                    return BackendServer.ok(null);
                }
            }
        });
    }

    /** Seeds a video module (tab) of the area: id, name, typeMark, and for collections subList. */
    public synchronized void addModule(String area, JSONObject module) {
        JSONArray list = modules.get(area);
        if (list == null) {
            list = new JSONArray();
            modules.put(area, list);
        }
        list.put(module);
    }

    /** Seeds a video (id, title, pic, url; live items liveBeginTime and liveEndTime) of a module. */
    public synchronized void addVideo(String typeMark, JSONObject video) {
        List<JSONObject> list = videos.get(typeMark);
        if (list == null) {
            list = new ArrayList<>();
            videos.put(typeMark, list);
        }
        list.add(video);
    }

    /** The dismissed red dots, each as "uid/module/id". */
    public synchronized List<String> dismissed() {
        return new ArrayList<>(dismissed);
    }
}
