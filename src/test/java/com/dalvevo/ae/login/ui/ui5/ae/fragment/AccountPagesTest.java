/*
 * Tests the ui5 pages reached from the help center by a user who has logged out: email binding,
 * password change, the device-id page, the agreement page and phone binding. helpCenter prepares
 * stored login data with a matching server account, starts the container and opens the help
 * center. It also keeps the container in mActivity, which button() and url() read. Buttons are
 * found either by their index among a page's visible buttons or by the text of a named string
 * resource.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalvevo.ae.login.manager.DataManager;
import com.dalvevo.ae.login.ui.PageContainer;
import com.dalvevo.ae.login.ui.ui5.ae.view.IndexView;
import com.dalvevo.ae.login.utils.AeHelper;
import com.dalvevo.testing.Wait;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest extends LoginTestBase {

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Set only by helpCenter, so button() and url() work only after it has run.
     */
    private PageContainer mActivity;

    /** The help center of a member, or a phone member, who logged out. */
    private Fragment helpCenter(boolean phone) {
        // Both branches register the server account, store the same credentials locally with the
        // boolean flag true, and record the login type with empty extra values.
        if (phone) {
            mServer.login.add("phonelogin", "61-412555019", "secret1");
            DataManager.savePhoneInfo(mContext, "61", "412555019", "secret1", true);
            DataManager.saveLogin(mContext, "phonelogin", "", "");
        } else {
            mServer.login.add("efun", "ann", "secret1");
            DataManager.saveEfunInfo(mContext, "ann", "secret1", true);
            DataManager.saveLogin(mContext, "efun", "", "");
        }
        // login_status 2 is the value the welcome page's switch leaves in the ui4 test, and with
        // it this start shows the index page, whose help button comes next.
        SPUtil.putInt(mContext, "Efun.db", "login_status", 2);
        mActivity = start();
        ((IndexView) page(mActivity, "index_fragment").getView()).getBtnHelp().performClick();
        settle();
        return page(mActivity, "help_center_fragment");
    }

    private Button button(String tag, int index) {
        // Index 0 is the first visible Button in view-tree order.
        return all(page(mActivity, tag).getView(), Button.class, new ArrayList<>()).get(index);
    }

    private String url(String tag) {
        // Returns the last URL loaded into the page's first visible WebView, as recorded by its
        // shadow.
        WebView webView = all(page(mActivity, tag).getView(), WebView.class, new ArrayList<>()).get(0);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void bindEmailKeepsItsCountdownBindsAndShowsTheBindInfo() throws Exception {
        // Requesting a code disables the code button while its countdown runs. Leaving the page
        // and opening it again still finds the button disabled, so the countdown outlives the
        // page.
        tap(helpCenter(false), "ui5_bind_email");
        submitCode();
        Wait.until(() -> !button("bind_email_fragment", 0).isEnabled());
        mActivity.onBackPressed();
        settle();
        tap(page(mActivity, "help_center_fragment"), "ui5_bind_email");
        assertFalse(button("bind_email_fragment", 0).isEnabled());

        // Submits the email, the code the server issued for it and the password. The info page
        // that follows shows the email in its third visible TextView.
        submit(page(mActivity, "bind_email_fragment"), "ann@example.com", mServer.login.emailCode("ann@example.com"), "secret1");
        Wait.until(() -> page(mActivity, "show_bind_info_fragment") != null);
        TextView info = all(page(mActivity, "show_bind_info_fragment").getView(), TextView.class, new ArrayList<>()).get(2);
        assertTrue(info.getText().toString().contains("ann@example.com"));
        // Contact CS loads the FAQ page in a WebView, and two back buttons return to the help
        // center.
        tap(page(mActivity, "show_bind_info_fragment"), "ui5_contact_cs");
        assertTrue(url("contact_cs_fragment").contains("sdkfaq/index.html?"));
        tap(page(mActivity, "contact_cs_fragment"), "ui5_back");
        tap(page(mActivity, "show_bind_info_fragment"), "ui5_back");
        assertTrue(page(mActivity, "help_center_fragment").isVisible());
    }

    private void submitCode() {
        // Fills only the email field and clicks the first button, which requests the code. Unlike
        // submit() it does not settle, so the caller waits for the button state itself.
        all(page(mActivity, "bind_email_fragment").getView(), android.widget.EditText.class, new ArrayList<>()).get(0).setText("ann@example.com");
        button("bind_email_fragment", 0).performClick();
    }

    @Test
    public void changePasswordChecksTheRuleThenLogsInAgain() throws Exception {
        tap(helpCenter(false), "ui5_change_password");
        // A two-character new password breaks the rule and triggers the rule toast.
        submit(page(mActivity, "change_password_fragment"), "secret1", "ab");
        assertEquals(AeHelper.getString(mContext, "ui5_toast_password_rule"), ShadowToast.getTextOfLatestToast());
        submit(page(mActivity, "change_password_fragment"), "secret1", "secret9");
        // A valid new password leads to a dialog quoting it. Its positive button opens the account
        // login page, which is submitted as it is, with no values typed.
        Wait.until(() -> dialogText().contains("secret9"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        submit(page(mActivity, "efun_login_fragment"));
        Wait.until(mActivity::isFinishing);
        assertEquals("[success efun]", mOutcomes.toString());

        // The second helpCenter call starts a new container for a phone member, and changing that
        // member's password also shows a dialog quoting the new one.
        tap(helpCenter(true), "ui5_change_password");
        submit(page(mActivity, "change_password_fragment"), "secret1", "secret8");
        Wait.until(() -> dialogText().contains("secret8"));
    }

    @Test
    public void helpPagesCopyTheDeviceIdLoadTheAgreementsAndShow() throws Exception {
        tap(helpCenter(false), "ui5_show_uuid");
        // Copy puts the device UUID on the clipboard as the first item of the primary clip.
        tap(page(mActivity, "show_uuid_fragment"), "ui5_copy");
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(DeviceUtil.getUUID(mContext), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        mActivity.onBackPressed();
        settle();
        tap(page(mActivity, "help_center_fragment"), "ui5_privacy_policy");
        // The privacy policy page loads a URL ending in newprivacypolicy.html. Agreeing returns to
        // the help center, where the phone-binding entry then opens its page.
        assertTrue(url("user_agreement_fragment").endsWith("newprivacypolicy.html"));
        tap(page(mActivity, "user_agreement_fragment"), "ui5_agree");
        tap(page(mActivity, "help_center_fragment"), "ui5_bind_phone_account");
        assertTrue(page(mActivity, "bind_phone_account_fragment").isVisible());
    }
}
