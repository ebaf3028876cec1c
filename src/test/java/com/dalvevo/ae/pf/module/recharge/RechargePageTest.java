/*
 * Opens the recharge page the way the platform does, with RechargeContainFr inside
 * FragmentContainerActivity after initPlatform with the shared test entity. It checks the title
 * bar, that the web view loads the signed store address, that the back button returns the web view
 * to that address, and that close finishes the activity.
 */
package com.dalvevo.ae.pf.module.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.config.PlatformContext;
import com.dalvevo.ae.pf.config.PlatformContextTest;
import com.dalvevo.ae.pf.config.bean.StoreAddress;
import com.dalvevo.ae.pf.entrance.PlatformManager;
import com.dalvevo.ae.pf.module.FragmentContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RechargePageTest {

    @Test
    public void rechargePageShowsTheSignedStoreBackReloadsCloseFinishes() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformManager.getInstance().initPlatform(game, PlatformContextTest.entity("u1", "a1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra(FragmentContainerActivity.EXTRA_FRAGMENT, RechargeContainFr.class.getName());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        // Lets posted setup, including the web view's first load, run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The back icon's parent is the title bar; its second child holds the title text.
        ViewGroup titleBar = (ViewGroup) activity.getIvBack().getParent();
        assertEquals(0xFF34AAE2, ((ColorDrawable) titleBar.getBackground()).getColor());
        assertEquals("Recharge", ((TextView) titleBar.getChildAt(1)).getText().toString());
        // Building the address again must give the exact URL the page loaded, which also pins the
        // local test host and g1 as the first query parameter.
        String storeUrl = PlatformContext.getInstance().getStoreAddress().buildAddress(StoreAddress.class);
        assertTrue(storeUrl, storeUrl.startsWith("http://127.0.0.1:18090/payForward_toPayByPlatform.shtml?gameCode=g1&"));
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.fl_recharge_contain)).getChildAt(0);
        assertEquals(storeUrl, shadowOf(web).getLastLoadedUrl());

        web.loadUrl("http://127.0.0.1:18090/elsewhere");
        // After the page has moved elsewhere, back leaves the web view on the store address again.
        activity.getIvBack().performClick();
        assertEquals(storeUrl, shadowOf(web).getLastLoadedUrl());
        activity.getIvClose().performClick();
        assertTrue(activity.isFinishing());
    }
}
