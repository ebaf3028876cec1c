/*
 * Follows the two ui5 binding flows: a guest who binds a member account and is later offered that
 * account, and a guest who binds a phone from the help center. The dialogs appear only after
 * server replies, so tapDialog waits until the latest showing dialog contains the named string
 * before clicking one of its buttons. The outcomes list confirms which login type each finished
 * container reported.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dalvevo.ae.login.ui.PageContainer;
import com.dalvevo.ae.login.ui.ui5.ae.view.ChooseBindMethodView;
import com.dalvevo.ae.login.ui.ui5.ae.view.ChooseBindThirdView;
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

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BindFlowTest extends LoginTestBase {

    private final Context mContext = RuntimeEnvironment.getApplication();

    private static IndexView index(PageContainer activity) {
        return (IndexView) page(activity, "index_fragment").getView();
    }

    private void tapDialog(String text, int button) throws Exception {
        // The key is a string resource name resolved through AeHelper, and only the latest dialog
        // is checked.
        Wait.until(() -> dialogText().contains(AeHelper.getString(mContext, text)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        settle();
    }

    @Test
    public void guestLogsInIsRemindedBindsAndIsThenOfferedTheBoundAccount() throws Exception {
        PageContainer activity = start();
        // The first guest login finishes the container with success mac.
        index(activity).getBtnMacLogin().performClick();
        Wait.until(activity::isFinishing);

        PageContainer again = start();
        // The second start shows the warning dialog. Its negative button leads to the bind-method
        // page, and the account option opens the bind form; binding there finishes the container
        // with success efun.
        tapDialog("ui5_warning_message", DialogInterface.BUTTON_NEGATIVE);
        ((ChooseBindMethodView) page(again, "choose_bind_method_fragment").getView()).getBtnEfun().performClick();
        settle();
        submit(page(again, "bind_efun_account_fragment"), "bob", "secret2");
        Wait.until(again::isFinishing);

        // Setting login_status to 2 makes the third start show the index. The guest tap then
        // brings up a reminder, and choosing to log in immediately opens the account page with the
        // bound name already filled in.
        SPUtil.putInt(mContext, "Efun.db", "login_status", 2);
        PageContainer third = start();
        index(third).getBtnMacLogin().performClick();
        tapDialog("ui5_mac_login_remind_dialog", DialogInterface.BUTTON_POSITIVE);
        tapDialog("ui5_btn_login_immediately", DialogInterface.BUTTON_POSITIVE);
        EditText account = all(page(third, "efun_login_fragment").getView(), EditText.class, new ArrayList<>()).get(0);
        assertEquals("bob", account.getText().toString());
        submit(page(third, "efun_login_fragment"), "bob", "secret2");
        Wait.until(third::isFinishing);
        assertEquals("[success mac, success efun, success efun]", mOutcomes.toString());
    }

    @Test
    public void aLoginIsBoundToAPhoneFromTheHelpCenter() throws Exception {
        // The device UUID is registered as a mac login before start, so the guest choice on the
        // bind-third page has a server account to bind. The phone page takes area code, number and
        // password, and the login is reported as phonelogin.
        mServer.login.add("mac", DeviceUtil.getUUID(mContext), null);
        PageContainer activity = start();
        index(activity).getBtnHelp().performClick();
        settle();
        tap(page(activity, "help_center_fragment"), "ui5_choose_bind_third");
        ((ChooseBindThirdView) page(activity, "choose_bind_third_fragment").getView()).getBtnMacLogin().performClick();
        settle();
        ((ChooseBindMethodView) page(activity, "choose_bind_method_fragment").getView()).getBtnPhone().performClick();
        settle();
        submit(page(activity, "enter_phone_account_fragment"), "86", "139000", "secret3");
        Wait.until(activity::isFinishing);
        assertEquals("[success phonelogin]", mOutcomes.toString());
    }
}
