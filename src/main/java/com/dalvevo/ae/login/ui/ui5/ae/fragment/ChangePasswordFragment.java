/*
 * Changes the password of the account passed in the arguments. The confirm button reads the old
 * and new passwords, checks that both are filled and that the new one passes
 * AeHelper.vaildPassword, then hands them to the presenter. On success a dialog shows the new
 * password. Its button returns to the index fragment and opens a login screen filled in with the
 * account and new password, the screen being chosen by the sign argument.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.ae.login.ui.ui5.ae.view.ChangePasswordView;
import com.dalvevo.ae.login.utils.AeApmHelper;
import com.dalvevo.ae.login.utils.AeHelper;
import com.dalvevo.common.login.contract.ChangePasswordContract;
import com.dalvevo.common.login.presenter.ChangePassPresenter;

public class ChangePasswordFragment extends BaseFragment implements ChangePasswordContract.View {

    /**
     * Values for the sign argument. Only EFUN_CHANGE_PWD_SIGN is tested; any other sign, including
     * the -1 default, leads to the phone password screen.
     */
    public static final int PHONE_CHANGE_PWD_SIGN = 2;
    public static final int EFUN_CHANGE_PWD_SIGN = 1;
    public static final String PHONE_CHANGE_PWD = "PHONE_CHANGE_PWD";
    public static final String EFUN_CHANGE_PWD = "EFUN_CHANGE_PWD";

    /**
     * newPassword is kept in a field because the success dialog and its button read it after
     * onClick has returned.
     */
    private String newPassword, oldPassword;
    private ChangePasswordView changePasswordView;
    private ChangePassPresenter changePassPresenter = new ChangePassPresenter();
    private String account;
    private int sign;

    @Override
    protected View getContentView() {
        return new ChangePasswordView(mContext);
    }

    @Override
    protected void initViews() {
        AeApmHelper.logEvent(getContext(), "s33060");
        changePassPresenter.attachView(this);

        changePasswordView = (ChangePasswordView) mView;

        Bundle data = getArguments();
        if (data != null) {
            // Without arguments, sign stays 0 and account stays null.
            sign = data.getInt("sign", -1);
            account = data.getString("account", "");
        }

        String username = String.format(AeHelper.getString(mContext, "ui5_member_name_detail"), account);
        changePasswordView.getTvAccount().setText(username);
    }

    @Override
    protected void initListeners() {
        changePasswordView.getBtnConfirm().setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        AeHelper.hideSoftKeyboard(mContext, changePasswordView.getWindowToken());
        if (v == changePasswordView.getBtnConfirm()) {
            oldPassword = changePasswordView.getEtOldPassword().getText().toString();
            newPassword = changePasswordView.getEtNewPassword().getText().toString();

            if (TextUtils.isEmpty(oldPassword)) {
                toast("ui5_toast_empty_old_password");
                return;
            }
            if (TextUtils.isEmpty(newPassword)) {
                toast("ui5_toast_empty_new_password");
                return;
            }

            // The empty checks run first, so their specific toasts take priority over the general
            // rule message.
            if (!AeHelper.vaildPassword(newPassword)) {
                toast("ui5_toast_password_rule");
                return;
            }

            AeApmHelper.logEvent(getContext(), "s33069");
            changePassPresenter.change(account, oldPassword, newPassword);
        }
    }

    @Override
    public void changeSucceed(String account, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle(AeHelper.getString(mContext, "ui5_remind"));
        dialog.setMessage(String.format(AeHelper.getString(mContext, "ui5_reset_password_remind"), newPassword));
        dialog.setPositiveButton(AeHelper.getString(mContext, "ui5_login_again"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                // Uses the account handed to changeSucceed, which shadows the field, rather than
                // the one from the arguments.
                bundle.putString("account", account);
                bundle.putString("password", newPassword);
                bundle.putBoolean("passwordChanged", true);
                // Called before startFragment, so the login screen follows the return to the index
                // fragment.
                backToFragment("index_fragment");
                if (sign == EFUN_CHANGE_PWD_SIGN) {
                    // The efun path passes 4 as an extra argument to startFragment; the phone path
                    // uses the overload without it.
                    startFragment(new AccountLoginFragment(), "efun_login_fragment", 4, bundle);
                } else {
                    startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", bundle);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        changePassPresenter.detachView();
    }
}
