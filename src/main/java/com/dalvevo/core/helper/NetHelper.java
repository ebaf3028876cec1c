/*
 * Sends form-encoded POST requests on background threads and returns parsed JSON answers on the
 * main thread. map2String builds the body, and post performs the blocking exchange, turning any
 * status of 400 or above into an IOException. request wraps post so each call ends in exactly one
 * of the callback's two methods, posted through the main-thread Handler.
 */
package com.dalvevo.core.helper;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Query strings and the form POST requests that the SDK sends to its backend.
 */
public class NetHelper {
    /**
     * Cached pool: the pool creates a thread for each new request and reuses idle threads, so
     * requests do not queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "efun-net");
            // Daemon threads do not keep the process's JVM alive while a request is still running.
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * Every callback is posted through this Handler, so callback code may touch the UI.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** What a request hands back, on the main thread. */
    public interface Callback {
        /** The backend's JSON answer, whatever its code. */
        void onResult(JSONObject result);

        /** The request could not be made or its answer was no JSON. */
        void onError(String message);
    }

    /** k1=v1&k2=v2, URL-encoded; null values are sent empty. */
    public static String map2String(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // A null value becomes empty: {"a": "x y", "b": null} gives "a=x+y&b=", in the
                // map's iteration order, which a HashMap does not fix.
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this line is not expected to be reached.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** POSTs the params as a form to the url and returns the answer's body. */
    public static String post(String url, Map<String, String> params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Allows 10 s to connect and 15 s per read; a timeout surfaces as an IOException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // try-with-resources closes the output stream, finishing the body before the response
            // code is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(map2String(params).getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // For a status of 400 or above the body is on the error stream, which may be null,
            // hence the check below.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = stream.read(buffer)) != -1) {
                        body.write(buffer, 0, n);
                    }
                }
            }
            if (status >= 400) {
                // The message carries the status and the error body, e.g. "HTTP 500 " followed by
                // the body, and request hands it to onError.
                throw new IOException("HTTP " + status + " " + body.toString("UTF-8"));
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** POSTs off the main thread and hands the JSON answer back on it. */
    public static void request(final String url, final Map<String, String> params, final Callback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String error;
                try {
                    // The code parses the body on the worker thread, so a body that is not JSON
                    // ends in onError rather than onResult.
                    final JSONObject result = new JSONObject(post(url, params));
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(result);
                        }
                    });
                    // This return keeps a successful answer from also reaching the error posting
                    // below.
                    return;
                } catch (IOException | JSONException e) {
                    // Some exceptions carry no message; toString then still gives the exception's
                    // class name.
                    error = e.getMessage() == null ? e.toString() : e.getMessage();
                }
                // A final copy, so the anonymous Runnable can capture it.
                final String message = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(message);
                    }
                });
            }
        });
    }
}
