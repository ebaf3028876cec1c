package com.dalvevo.common.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dalvevo.backend.BackendServer;
import com.dalvevo.common.manage.bean.AdvertisingAudit;
import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.testing.Wait;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer().start(18090);
        backend.config.put("advertisingAudit", new JSONObject().put("messageTerms", "http://terms/privacy").put("termsLink", "http://terms/use"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Info fetch(String key) throws Exception {
        AtomicReference<Info> result = new AtomicReference<>();
        AppInfo.getConfig(context, key, result::set);
        Wait.until(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void configComesFromTheBackendAndStaysCachedForTheTypedForm() throws Exception {
        assertEquals("http://127.0.0.1:18090/", DomainHelper.getDomain(context, "efunPayPreferredUrl"));
        assertNull(AppInfo.getConfig(context, "advertisingAudit", AdvertisingAudit.class));

        Info info = fetch("login");
        assertEquals("e1000", info.getCode());
        assertEquals("http://terms/use", info.getData("advertisingAudit", AdvertisingAudit.class).getTermsLink());
        assertNull(info.getData("login", AdvertisingAudit.class));

        backend.stop();
        assertNotEquals("e1000", fetch("login").getCode());
        assertEquals("http://terms/privacy", AppInfo.getConfig(context, "advertisingAudit", AdvertisingAudit.class).getMessageTerms());
    }
}
