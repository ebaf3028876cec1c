/*
 * Robolectric test of LoginAnnouncementDialog. It builds an announcement from JSON, shows it,
 * reads the message, presses the positive button and records which callback follows, so one string
 * shows the callback order across both allowLogin values.
 */
package com.dalvevo.ae.login.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.dalvevo.ae.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.common.login.bean.AnnouncementBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final StringBuilder calls = new StringBuilder();

    private void announce(int allowLogin) {
        // Gson parses leniently by default, so the unquoted names and single quotes are accepted;
        // allowLogin is spliced in as 0 or 1.
        AnnouncementBean.Data data = new Gson().fromJson("{title:'Maintenance',content:'Back at 10',allowLogin:" + allowLogin + "}", AnnouncementBean.Data.class);
        new LoginAnnouncementDialog(activity, new AnnouncementBean(data), new LoginAnnouncementCallback() {
            @Override
            public void onAllowLogin() {
                calls.append("allow;");
            }

            @Override
            public void onFinish() {
                calls.append("finish;");
            }
        }).show();
        // The dialog just shown is the latest one Robolectric tracked, so each call of announce
        // checks its own dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Back at 10", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any callback the click posted before the next announcement
        // or assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void announcementLetsTheUserOnOnlyWhenItAllowsLogin() {
        // allowLogin 0 leads to onFinish and 1 leads to onAllowLogin, so the record reads
        // "finish;allow;" in call order.
        announce(0);
        announce(1);
        assertEquals("finish;allow;", calls.toString());
    }
}
