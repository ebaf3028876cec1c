/*
 * Checks google sign-in from the ui5 index. With no signin.google property the tap only shows a
 * toast naming that property. With the property set, the tap logs in and the next start logs in
 * again by itself. The @After hook clears the property so other tests see no google user.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.dalvevo.ae.login.ui.PageContainer;
import com.dalvevo.ae.login.ui.ui5.ae.view.IndexView;
import com.dalvevo.testing.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest extends LoginTestBase {

    @After
    public void forgetUsers() {
        System.clearProperty("signin.google");
    }

    @Test
    public void thirdPartyLoginsGoThroughTheSignInServicesAndAreRemembered() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Turns on the google entry in the manifest meta-data before start builds the index.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putBoolean("e_config_google_available", true);
        PageContainer activity = start();
        IndexView index = (IndexView) page(activity, "index_fragment").getView();
        index.getBtnGoogleLogin().performClick();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No google user is named (system property signin.google)", ShadowToast.getTextOfLatestToast());

        System.setProperty("signin.google", "id=g1&name=Ann");
        settle();
        // The same button, tapped after the property is set, completes the login and finishes the
        // container.
        index.getBtnGoogleLogin().performClick();
        Wait.until(activity::isFinishing);
        // start() builds a second container; its finishing without any tap shows the remembered
        // google login ran, giving the second success.
        Wait.until(start()::isFinishing);
        assertEquals("[success google, success google]", mOutcomes.toString());
    }
}
