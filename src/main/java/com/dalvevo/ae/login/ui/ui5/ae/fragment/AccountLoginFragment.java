/*
 * A login form whose account input is one trimmed text field, prefilled from the "account"
 * argument, with its title chosen by whether the form is binding.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import android.text.InputType;
import android.widget.EditText;

import com.dalvevo.ae.login.ui.ui5.ae.view.BaseView;

/**
 * Member-account login, filled from "account" and "password".
 */
public class AccountLoginFragment extends LoginFormFragment {

    private EditText mEtAccount;

    public AccountLoginFragment() {
        super(false);
    }

    @Override
    protected String titleKey() {
        return mBind ? "ui5_bind_account" : "ui5_account_login";
    }

    @Override
    protected void addAccountInputs(BaseView view) {
        mEtAccount = view.edit("ui5_hint_account", InputType.TYPE_CLASS_TEXT);
        // An absent "account" argument gives null, which leaves the field empty.
        mEtAccount.setText(mArgs.getString("account"));
    }

    @Override
    protected String account() {
        return mEtAccount.getText().toString().trim();
    }
}
