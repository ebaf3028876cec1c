/*
 * Checks the PlatformContext singleton that PlatformManager.initPlatform fills from the
 * AePlatformEntity a game hands in. Tests cover the copied values and the signed store and browser
 * addresses, the uid and area precondition, comparing a new entity with the stored one, lookups in
 * the menu config, and the online time value. The context is shared by every test here and by the
 * page tests that call entity, so each test sets up the state it reads.
 */
package com.dalvevo.ae.pf.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.dalvevo.ae.pf.config.bean.BrowserAddress;
import com.dalvevo.ae.pf.config.bean.StoreAddress;
import com.dalvevo.ae.pf.entrance.AePlatformEntity;
import com.dalvevo.ae.pf.entrance.PlatformManager;
import com.dalvevo.common.pf.bean.CdkgBean;
import com.dalvevo.util.StringUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformContextTest {
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The same instance that initPlatform fills; the asserts read it directly.
     */
    private final PlatformContext context = PlatformContext.getInstance();

    /** The values a game hands in. */
    public static AePlatformEntity entity(String uid, String area) {
        // Public and static so that the recharge and video page tests start the platform with the
        // same fixed values.
        AePlatformEntity entity = new AePlatformEntity();
        entity.setUid(uid);
        entity.setArea(area);
        entity.setGameCode("g1");
        entity.setServerCode("s1");
        entity.setEfunLevel("30");
        entity.setCreditId("900");
        entity.setRoleId("r1");
        entity.setPayFrom("pf");
        entity.setLanguage("en_US");
        return entity;
    }

    @Test
    public void initPlatformCopiesTheValuesAndSignsBothAddresses() {
        assertTrue(PlatformManager.getInstance().initPlatform(game, entity("u1", "a1")));
        assertSame(game, PlatformManager.getInstance().getActivity());
        assertEquals("u1", context.getUid());
        assertEquals("30", context.getRoleLevel());
        assertTrue(context.isEfun());

        BrowserAddress[] addresses = {context.getStoreAddress(), context.getBrowserAddress()};
        for (BrowserAddress address : addresses) {
            // The trailing question mark lets buildAddress append its query straight after the
            // path, so the path parses as /page.
            address.setHost("http://host/page?");
            Uri url = Uri.parse(address.buildAddress(address.getClass()));
            assertEquals("/page", url.getPath());
            assertEquals("r1", url.getQueryParameter("roleId"));
            // The signed text joins gameCode g1, serverCode s1, level 30, creditId 900, uid u1 and
            // payFrom pf, then the timestamp, read back from the URL because buildAddress sets it,
            // then a fixed key.
            String md5 = StringUtil.getMD5("g1s130900u1pf" + url.getQueryParameter("timestamp") + "epd-store-key-placeholder");
            // Only the browser address lower-cases the digest.
            assertEquals(address instanceof StoreAddress ? md5 : md5.toLowerCase(), url.getQueryParameter("signature"));
        }
    }

    @Test
    public void initPlatformNeedsUidAndArea() {
        // An empty uid or an empty area makes initPlatform return false.
        assertFalse(PlatformManager.getInstance().initPlatform(game, entity("", "a1")));
        assertFalse(PlatformManager.getInstance().initPlatform(game, entity("u1", "")));
    }

    @Test
    public void sameParamsComparesUidAndAreaStrictlyAndTheRestLoosely() {
        PlatformManager.getInstance().initPlatform(game, entity("u1", "a1"));
        AePlatformEntity same = entity("u1", "a1");
        // A remark of "" against none still counts as the same, while a different uid or server
        // code does not.
        same.setRemark("");
        assertTrue(context.isSameParams(same));
        assertFalse(context.isSameParams(entity("u2", "a1")));
        AePlatformEntity otherServer = entity("u1", "a1");
        otherServer.setServerCode("s2");
        assertFalse(context.isSameParams(otherServer));
    }

    @Test
    public void menuConfigGivesUrlsAndRedDotModules() {
        // With no config at all, every lookup gives an empty string.
        context.setConfigInfo(null);
        assertEquals("", context.getConfigUrl("1-2", "2-3"));
        context.setConfigInfo(new Gson().fromJson("{data:{dVis:false,menuInfo:[{id:'1',vis:true,subList:["
                + "{id:'1-2',vis:true,subList:[{id:'2-3',vis:true,url:'http://mall'},{id:'2-1',vis:true,process:true,url:'http://news'}]},"
                + "{id:'1-8',vis:false}]},{id:'4-2',vis:true}]}}", CdkgBean.class));
        assertEquals("http://mall", context.getConfigUrl("1-2", "2-3"));
        // Entry 2-1 has a url but is flagged process, and it gives an empty string; the unknown
        // parent 9 does too.
        assertEquals("", context.getConfigUrl("1-2", "2-1"));
        assertEquals("", context.getConfigUrl("9", "2-3"));
        // A module with a red dot of its own stands for its children; asking again gives the same.
        assertEquals("pointTask,live", context.getRedDotInfoString());
        assertEquals("pointTask,live", context.getRedDotInfoString());
        // Replacing the config drops the earlier entries, and a config without data finds nothing
        // at all.
        context.setConfigInfo(new Gson().fromJson("{data:{menuInfo:[{id:'4-2',vis:true}]}}", CdkgBean.class));
        assertNull(context.getBeanById("1-2"));
        context.setConfigInfo(new Gson().fromJson("{}", CdkgBean.class));
        assertNull(context.getBeanById("4-2"));
    }

    @Test
    public void onlineTimeKeepsTheLastNonZeroValue() {
        PlatformManager.getInstance().initPlatform(game, entity("u1", "a1"));
        context.getPlateFormOnline(true);
        assertEquals("u1_0_0-u1", context.getPlateFormOnline(false));
        context.setPlateFormOnline("u1_50_x");
        context.setPlateFormOnline("u1_0_y");
        context.setPlateFormOnline("nofield");
        // Of the three writes only u1_50_x is kept: neither a zero middle field nor a value
        // without fields replaces it.
        assertEquals("u1_50_x", context.getPlateFormOnline(true));
        // After the read with true a zero value is accepted again, as the next read shows.
        context.setPlateFormOnline("u1_0_z");
        assertEquals("u1_0_z", context.getPlateFormOnline(false));
    }
}
