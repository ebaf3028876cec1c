/*
 * Robolectric tests of CancelLogoutUserDialog. Each shows the dialog over a bare activity, finds
 * its text and buttons by their labels through Views.withText, and clicks them. The order of the
 * callback calls is then read back from calls.
 */
package com.dalvevo.ae.login.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.dalvevo.ae.login.ui.callback.CancelDialogCallback;
import com.dalvevo.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CancelLogoutUserDialogTest {
    /**
     * Fields are rebuilt for each test, so calls starts empty every time.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final StringBuilder calls = new StringBuilder();
    private final CancelDialogCallback callback = new CancelDialogCallback() {
        @Override
        public void onConfirm() {
            calls.append("confirm;");
        }

        @Override
        public void onCancel() {
            calls.append("cancel;");
        }
    };

    /**
     * Reads the most recently shown AlertDialog, so call it right after show; the assert first
     * checks that the "Reminder" text is there.
     */
    private View shown() {
        View view = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertNotNull(Views.withText(view, "Reminder"));
        return view;
    }

    @Test
    public void twoButtonsReachConfirmAndCancel() {
        new CancelLogoutUserDialog(activity, "Account 7 is cancelled", callback).show();
        View view = shown();
        assertNotNull(Views.withText(view, "Account 7 is cancelled"));
        // OK confirms and closes the dialog, which isShowing checks. A second dialog is needed to
        // take the Cancel path.
        Views.withText(view, "OK").performClick();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        new CancelLogoutUserDialog(activity, "m", callback).show();
        Views.withText(shown(), "Cancel").performClick();
        assertEquals("confirm;cancel;", calls.toString());
    }

    @Test
    public void oneButtonOnlyCancels() {
        // The extra true argument gives the one-button form, which has no OK button.
        new CancelLogoutUserDialog(activity, "m", true, callback).show();
        View view = shown();
        assertNull(Views.withText(view, "OK"));
        Views.withText(view, "Cancel").performClick();
        // Cancel is the only call recorded, because the one-button form offers nothing else.
        assertEquals("cancel;", calls.toString());
    }
}
