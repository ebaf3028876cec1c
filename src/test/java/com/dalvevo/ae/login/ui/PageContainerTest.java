/*
 * Robolectric tests of the PageContainer login activity. Each test sets the login UI version
 * through manifest meta-data and launches the activity, with or without a processType extra. It
 * then checks which fragment appears and what reaches the SharedManager listeners when back is
 * pressed. mOutcomes records "success", "cancel" or "fail" in the order they happen, so one
 * assertEquals on its toString checks both which callback fired and how many times.
 */
package com.dalvevo.ae.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dalvevo.ae.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.ui5.ae.fragment.ChooseBindMethodFragment;
import com.dalvevo.ae.login.ui.ui5.ae.fragment.IndexFragment;
import com.dalvevo.ae.login.ui.ui5.ae.view.IndexView;
import com.dalvevo.ae.login.ui.ui5.aegb.fragment.SwitchAccountFragment;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.LoginListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageContainerTest {

    /**
     * JUnit creates a new test instance for each test, so this list starts empty in every test.
     */
    private final List<String> mOutcomes = new ArrayList<>();

    /** Sets the game's login UI version, as its manifest meta-data would. */
    public static void setUiType(String type) {
        Context context = RuntimeEnvironment.getApplication();
        // Writes into the package info Robolectric keeps for the app, so PageContainer reads the
        // new value at launch; call it before start.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("e_config_login_ui_type", type);
    }

    private PageContainer start(String processType) {
        // The listeners go on the SharedManager singleton before launch, so nothing reported
        // during setup is missed; every start replaces the previous test's listeners.
        SharedManager.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(LoginResultBean result) {
                mOutcomes.add("success");
            }

            @Override
            public void onCancel() {
                mOutcomes.add("cancel");
            }
        });
        // The mac-bind callback records "fail", which is what the bind-account flow sends when
        // back is pressed.
        SharedManager.getInstance().setMacBindAccountCallback(() -> mOutcomes.add("fail"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageContainer.class);
        if (processType != null) {
            intent.putExtra("processType", processType);
        }
        // setup drives the activity through create, start and resume.
        PageContainer activity = Robolectric.buildActivity(PageContainer.class, intent).setup().get();
        // Idling the main looper runs work that was posted, such as pending fragment transactions,
        // before pages are looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns null when no fragment has that tag.
     */
    private static Fragment page(PageContainer activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void firstStartShowsTheOfferedLoginsAndBackCancels() {
        setUiType("v5-1");
        PageContainer activity = start(null);
        // The v5-1 index page offers account, phone and mac login plus help, and no Facebook
        // button.
        IndexView view = (IndexView) page(activity, "index_fragment").getView();
        assertNotNull(view.getBtnEfunLogin());
        assertNotNull(view.getBtnPhoneLogin());
        assertNotNull(view.getBtnMacLogin());
        assertNull(view.getBtnFbLogin());
        assertNotNull(view.getBtnHelp());

        // Back on the first page cancels the whole login and finishes the activity.
        activity.onBackPressed();
        assertEquals("[cancel]", mOutcomes.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bindAccountFlowReportsFailOnBack() {
        setUiType("v5-2");
        PageContainer activity = start("bind_account");
        // In v5-2 the bind_account flow opens on the page for choosing a bind method.
        assertTrue(page(activity, "choose_bind_method_fragment") instanceof ChooseBindMethodFragment);

        activity.onBackPressed();
        assertEquals("[fail]", mOutcomes.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchAccountShowsTheIndex() {
        setUiType("v5-2");
        // In the v5-2 switch_account flow, the fragment under the index tag is a
        // SwitchAccountFragment.
        assertTrue(page(start("switch_account"), "index_fragment") instanceof SwitchAccountFragment);
    }
}
