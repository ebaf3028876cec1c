/*
 * Checks the login type list that LoginConfig builds from the manifest switches, the
 * customer-service flag in SharedManager and, when a backend answers, the server's own ordered
 * list. Each test switches services on with offer, calls initLoginSwitch and reads the result back
 * as plain type strings in list order. Both singletons outlive a test, so tearDown clears the flag
 * and stops any server that was started.
 */
package com.dalvevo.ae.login.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.dalvevo.ae.login.bean.LoginOrderBean;
import com.dalvevo.ae.login.manager.SharedManager;
import com.dalvevo.backend.BackendServer;
import com.dalvevo.testing.Wait;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    /** Switches a sign-in service on in the game's config, as its manifest meta-data would. */
    static void offer(Application app, String... services) {
        // Writes into the package info that the shadow package manager hands back, so any later
        // read of the application meta-data by the code under test sees these keys.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        for (String service : services) {
            metaData.putBoolean("e_config_" + service + "_available", true);
        }
    }

    private List<String> order() {
        List<String> types = new ArrayList<>();
        for (LoginOrderBean bean : LoginConfig.getInstance().getLoginOrderBeans()) {
            types.add(bean.getLogintype());
        }
        return types;
    }

    @After
    public void tearDown() {
        // SharedManager is a singleton, so a flag left true here would cut every later test's list
        // down to one entry.
        SharedManager.getInstance().setCs(false);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void csModeOffersOnlyTheMemberAccount() {
        offer(app, "hms");
        // hms is switched on yet missing from the expected list, which shows the flag overrides
        // whatever services are offered.
        SharedManager.getInstance().setCs(true);
        LoginConfig.getInstance().initLoginSwitch(app);
        assertEquals(List.of("efun"), order());
    }

    @Test
    public void hmsComesBeforeHonor() {
        // Both are offered but only hms is expected, ahead of the types that appear without being
        // offered.
        offer(app, "hms", "honor");
        LoginConfig.getInstance().initLoginSwitch(app);
        assertEquals(List.of("hms", "efun", "mac", "phonelogin"), order());
    }

    @Test
    public void honorOrder() {
        // google is offered here but does not appear next to honor, unlike the server-driven test
        // where it leads.
        offer(app, "honor", "google");
        LoginConfig.getInstance().initLoginSwitch(app);
        assertEquals(List.of("honor", "efun", "mac", "phonelogin"), order());
    }

    @Test
    public void localDefaultThenTheServersOrder() throws Exception {
        offer(app, "google", "vk");
        server = new BackendServer().start(18090);
        JSONArray types = new JSONArray("[{logintype:mac,order:5},{logintype:efun,order:1},{logintype:vk,order:2,version:'7,1'},"
                + "{logintype:fb,order:3},{logintype:twitter,order:4},{logintype:phonelogin,order:6},"
                + "{logintype:google,order:0,version:'12'},{logintype:qq,order:7}]");
        // By ascending order the server list reads google 0, efun 1, vk 2, fb 3, twitter 4, mac 5,
        // phonelogin 6, qq 7; dropping vk, fb and qq leaves the five entries expected at the end.
        server.config.put("login", new JSONObject().put("logintype", types));
        LoginConfig.getInstance().initLoginSwitch(app);
        // The local default until the server answers: no fb (not offered), sorted by order.
        assertEquals(List.of("efun", "phonelogin", "vk", "google", "mac"), order());
        // vk is left out for this version (1), fb is not offered and qq is unknown.
        Wait.until(() -> order().get(0).equals("google"));
        assertEquals(List.of("google", "efun", "twitter", "mac", "phonelogin"), order());
    }
}
