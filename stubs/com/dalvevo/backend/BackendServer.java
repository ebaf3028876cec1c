package com.dalvevo.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the publisher's backend server: one small HTTP server on loopback that answers the
 * requests the SDK's presenters and helpers send, from in-memory data seeded beforehand.
 * Each area keeps its requests and data in a class of its own beside this one.
 * Every answer is JSON {"code": ..., "message": ..., "data": ...}; "e1000" means success.
 */
public class BackendServer {

    /** Answers one request from its form and query parameters. */
    public interface Route {
        JSONObject handle(Map<String, String> params) throws Exception;
    }

    public static final String SUCCESS = "e1000";

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private HttpServer server;
    public final ConfigRoutes config = new ConfigRoutes(this);
    public final PlatformRoutes platform = new PlatformRoutes(this);
    public final LoginRoutes login = new LoginRoutes(this);

    /** Registers the answer for a path such as "/config/get". */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts listening on 127.0.0.1 at the port (the port of the app's domain setting). */
    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static JSONObject answer(String code, String message, Object data) throws Exception {
        JSONObject json = new JSONObject().put("code", code).put("message", message);
        if (data != null) {
            json.put("data", data);
        }
        return json;
    }

    public static JSONObject ok(Object data) throws Exception {
        return answer(SUCCESS, "success", data);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        Route route = routes.get(exchange.getRequestURI().getPath());
        if (route == null) {
            status = 404;
            body = "{\"code\":\"e4040\",\"message\":\"no such request\"}";
        } else {
            try {
                Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
                params.putAll(parse(read(exchange.getRequestBody())));
                body = route.handle(params).toString();
            } catch (Exception e) {
                status = 500;
                body = "{\"code\":\"e5000\",\"message\":" + JSONObject.quote(String.valueOf(e)) + "}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }
}
