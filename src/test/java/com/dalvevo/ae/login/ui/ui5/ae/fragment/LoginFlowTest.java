/*
 * Covers the ui5 account and phone logins: remembering a login, the automatic login on the next
 * start, each answer the server can give to an automatic or form login, and the captcha dialog.
 * Each test keeps the LoginRoutes.Account that mServer returns and changes its state or password
 * between starts to pick the server's next answer. Every success or cancel the listener receives
 * is appended to mOutcomes, so the final string shows the whole sequence of finished logins.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.dalvevo.ae.login.manager.DataManager;
import com.dalvevo.ae.login.ui.PageContainer;
import com.dalvevo.ae.login.ui.ui5.ae.view.IndexView;
import com.dalvevo.ae.login.utils.AeHelper;
import com.dalvevo.backend.LoginRoutes;
import com.dalvevo.testing.Wait;

import android.content.Context;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends LoginTestBase {

    @Test
    public void accountLoginIsRememberedAndTheNextStartLogsInAgain() throws Exception {
        // The first start logs in through the form. The second start opens the welcome page, which
        // logs in by itself and adds the second success.
        LoginRoutes.Account account = mServer.login.add("efun", "ann", "secret1");
        PageContainer activity = start();
        ((IndexView) page(activity, "index_fragment").getView()).getBtnEfunLogin().performClick();
        settle();
        submit(page(activity, "efun_login_fragment"), "ann", "secret1");
        Wait.until(activity::isFinishing);

        PageContainer again = start();
        assertTrue(page(again, "welcome_fragment") instanceof WelcomeFragment);
        Wait.until(again::isFinishing);
        assertEquals("[success efun, success efun]", mOutcomes.toString());

        // The top-up email names the account's id.
        String userId = DataManager.getUserId(RuntimeEnvironment.getApplication());
        assertTrue(userId.length() > 0);
        account.state = "topUp";
        start();
        Wait.until(() -> dialogText().contains("My account ID is " + userId + "."));
    }

    @Test
    public void phoneLoginIsRememberedAndTheNextStartLogsInAgain() throws Exception {
        LoginRoutes.Account account = mServer.login.add("phonelogin", "86-138000", "secret1");
        PageContainer activity = start();
        ((IndexView) page(activity, "index_fragment").getView()).getBtnPhoneLogin().performClick();
        settle();
        // The first phone page takes the area code and number. The second takes the joined
        // area-number and the password, which matches the account registered above.
        submit(page(activity, "enter_phone_account_fragment"), "86", "138000");
        submit(page(activity, "enter_phone_password_fragment"), "86-138000", "secret1");
        Wait.until(activity::isFinishing);

        PageContainer again = start();
        Wait.until(again::isFinishing);
        assertEquals("[success phonelogin, success phonelogin]", mOutcomes.toString());

        String userId = DataManager.getUserId(RuntimeEnvironment.getApplication());
        account.state = "topUp";
        start();
        Wait.until(() -> dialogText().contains("My account ID is " + userId + "."));
    }

    @Test
    public void refusedAutoLoginsShowWhatTheWelcomePageShows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LoginRoutes.Account account = mServer.login.add("efun", "ann", "secret1");
        // The login is stored directly, so each start attempts an automatic login without the
        // form.
        DataManager.saveEfunInfo(context, "ann", "secret1", true);
        DataManager.saveLogin(context, "efun", "", "");
        // The three refusals are blocked, captcha, and a password the server no longer accepts
        // because it was changed to other. Each one ends on the index page.
        for (String state : new String[]{"blocked", "captcha", "wrong password"}) {
            account.state = state;
            account.password = "wrong password".equals(state) ? "other" : "secret1";
            PageContainer activity = start();
            Wait.until(() -> page(activity, "index_fragment") != null);
        }
        account.password = "secret1";
        // A cancelled account shows a dialog naming it, and its second visible button leads to the
        // index.
        account.state = "cancelled";
        PageContainer activity = start();
        Wait.until(() -> dialogText().contains("Account ann is cancelled"));
        List<Button> buttons = all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, new ArrayList<>());
        buttons.get(1).performClick();
        Wait.until(() -> page(activity, "index_fragment") != null);

        // topUp shows the top-up dialog text. An announcement registered with the server is shown
        // on the following start.
        account.state = "topUp";
        start();
        Wait.until(() -> dialogText().contains(AeHelper.getString(context, "top_up_dialog_content")));
        mServer.login.announce("Closed", "Back at noon", 0);
        start();
        Wait.until(() -> dialogText().contains("Back at noon"));
        // A login that can't reach the server leaves the welcome page for the index.
        mServer.stop();
        PageContainer offline = start();
        Wait.until(() -> page(offline, "index_fragment") != null);
        // No automatic login in this test succeeded or was cancelled, so the list is still empty.
        assertEquals("[]", mOutcomes.toString());
    }

    @Test
    public void aWelcomePageWithoutArgumentsOpensTheIndex() {
        PageContainer activity = start();
        Fragment first = page(activity, "index_fragment");
        // Unlike the ui4 version, only one settle passes here, and the welcome page without
        // arguments has already replaced the index page.
        activity.addFragment(new WelcomeFragment(), "welcome_fragment");
        settle();
        assertNotSame(first, page(activity, "index_fragment"));
    }

    @Test
    public void theAccountPageChecksItsFieldsAndAnswersARefusalOrACaptcha() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LoginRoutes.Account account = mServer.login.add("efun", "ann", "secret1");
        // Registers captcha code x7 with an empty image.
        mServer.login.captcha("x7", new byte[0]);
        PageContainer activity = start();
        ((IndexView) page(activity, "index_fragment").getView()).getBtnEfunLogin().performClick();
        settle();
        Fragment form = page(activity, "efun_login_fragment");
        // An empty password is refused on the page with the empty-password toast.
        submit(form, "ann", "");
        assertEquals(AeHelper.getString(context, "ui5_toast_empty_password"), ShadowToast.getTextOfLatestToast());
        account.state = "blocked";
        // The blocked state makes the server's refusal message appear as a toast.
        submit(form, "ann", "secret1");
        Wait.until(() -> "This account is blocked".equals(ShadowToast.getTextOfLatestToast()));

        account.state = "captcha";
        // The captcha state opens a dialog with an OK button and an input field. Typing x7 and
        // confirming completes the login with a single success.
        submit(form, "ann", "secret1");
        Wait.until(() -> dialogText().contains(context.getString(android.R.string.ok)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        all(dialog.getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0).setText("x7");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(activity::isFinishing);
        assertEquals("[success efun]", mOutcomes.toString());
    }
}
