/*
 * Lays out the change-password page: title, an empty line for the account, masked old and new
 * password fields and a confirm button, each reached through a getter.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class ChangePasswordView extends BaseView {

    private final TextView mTvAccount;
    private final EditText mEtOldPassword;
    private final EditText mEtNewPassword;
    private final View mBtnConfirm;

    public ChangePasswordView(Context context) {
        super(context);
        title("ui5_change_password");
        // Stays empty until the caller sets the account it should show.
        mTvAccount = text(null);
        mEtOldPassword = edit("ui5_hint_old_password", PASSWORD);
        mEtNewPassword = edit("ui5_hint_new_password", PASSWORD);
        mBtnConfirm = button("ui5_btn_confirm");
    }

    public TextView getTvAccount() {
        return mTvAccount;
    }

    public EditText getEtOldPassword() {
        return mEtOldPassword;
    }

    public EditText getEtNewPassword() {
        return mEtNewPassword;
    }

    public View getBtnConfirm() {
        return mBtnConfirm;
    }
}
