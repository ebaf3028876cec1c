package com.dravalix.xiyou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.sun.net.httpserver.HttpServer;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launches() throws Exception {
        final List<String> reqs = new ArrayList<>();
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 18091), 0);
        s.createContext("/", ex -> { byte[] b = ex.getRequestBody().readAllBytes(); synchronized (reqs) { reqs.add(System.currentTimeMillis() + " " + ex.getRequestMethod() + " " + ex.getRequestURI() + " " + b.length + " " + ex.getRequestHeaders().entrySet()); } ex.sendResponseHeaders(200, 0); ex.close(); });
        s.start();
        CrashReport.setServerUrl("http://127.0.0.1:18091/bugly");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("appid " + CrashReport.getAppID());
        Thread.sleep(3000);
        synchronized (reqs) { System.out.println("before: " + reqs); reqs.clear(); }
        System.out.println(System.currentTimeMillis() + " post");
        MainActivity.CrashReport("boom");
        for (int i = 0; i < 100; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); }
        synchronized (reqs) { System.out.println("after: " + reqs); }
        c.pause().stop().destroy();
        s.stop(0);
        for (ShadowLog.LogItem i : ShadowLog.getLogs()) System.out.println(i.tag + ": " + i.msg + (i.throwable != null ? " " + i.throwable : ""));
    }
}
