/*
 * Exercises the three showTopUpDialog overloads: one with a PayEntity, which offers top-up and
 * customer-service buttons, one with a message string, and one with a boolean that gives a
 * single-button variant. Each opened page is checked through its query parameters. callBack
 * appends one marker per callback, so a test can assert both which callbacks ran and their order.
 * setUp stores a login with third id g-42, which the dialog text quotes.
 */
package com.dalvevo.ae.login.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalvevo.ae.login.manager.DataManager;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.testing.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TopUpHelperTest {
    private Activity activity;
    /**
     * Shared by both callbacks; tests compare its whole text, so an extra or a missing call shows
     * up.
     */
    private final StringBuilder calls = new StringBuilder();
    private final TopUpHelper.CallBack callBack = new TopUpHelper.CallBack() {
        @Override
        public void onFinished() {
            calls.append("finished;");
        }

        @Override
        public void onClosed() {
            calls.append("closed;");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog quotes the account id from this stored login, not from the entity, which
        // carries u7.
        DataManager.saveLogin(activity, "google", "u1", "t1");
        DataManager.saveThirdId(activity, "google", "g-42");
    }

    private View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The decor view covers the whole dialog window, so text lookups reach every view in it.
        return dialog.getWindow().getDecorView();
    }

    private void click(View root, String text) {
        // Views.withText gives null when no view has the text, so clicking a button that is
        // missing fails here.
        Views.withText(root, text).performClick();
    }

    @Test
    public void paymentVariantOpensTheTopUpPageWithTheUsersData() {
        // The constructor positions give userId u7 and roleLevel 30, which come back as query
        // parameters of the opened page.
        PayEntity entity = new PayEntity("u7", "r1", "Ann", "30", "s1", "Server 1", "sig", "1700");
        TopUpHelper.showTopUpDialog(activity, entity, "ignored", callBack);
        View view = dialogView();
        assertTrue(Views.withText(view, "This account must top up before it can log in.") != null);
        assertTrue(Views.withText(view, "Email to customer service:\nMy account ID is g-42. Please help me top up.") != null);
        click(view, "Top up");
        Uri page = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("/topup", page.getPath());
        assertEquals("true", page.getQueryParameter("goToTopUp"));
        assertEquals("false", page.getQueryParameter("login"));
        assertEquals("u7", page.getQueryParameter("userId"));
        assertEquals("30", page.getQueryParameter("roleLevel"));
        assertEquals("finished;", calls.toString());
        // Top up also dismisses the dialog after reporting finished once.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void customerServiceButtonOpensThePageWithoutTopUp() {
        TopUpHelper.showTopUpDialog(activity, "Pay 6 first", callBack);
        View view = dialogView();
        assertTrue(Views.withText(view, "Pay 6 first") != null);
        click(view, "Customer service");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Without an entity the page opens in login mode and carries no user id.
        assertEquals("false", intent.getData().getQueryParameter("goToTopUp"));
        assertEquals("true", intent.getData().getQueryParameter("login"));
        assertNull(intent.getData().getQueryParameter("userId"));
        assertEquals("finished;", calls.toString());
    }

    @Test
    public void singleButtonVariantOnlyFinishesAndCloseReportsClosed() {
        // true gives the guest text and a single customer-service button that only reports
        // finished and opens nothing.
        TopUpHelper.showTopUpDialog(activity, "ignored", true, callBack);
        View view = dialogView();
        assertTrue(Views.withText(view, "This guest account must top up before it can log in. Please contact customer service.") != null);
        assertNull(Views.withText(view, "Top up"));
        click(view, "Customer service");
        assertNull(shadowOf(activity).getNextStartedActivity());
        TopUpHelper.showTopUpDialog(activity, "ignored", false, callBack);
        // Closing with × reports closed instead of finished, so the two variants together leave
        // both markers in order.
        click(dialogView(), "×");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("finished;closed;", calls.toString());
    }
}
