/*
 * Supplies the phone variant of the shared member login form. It adds one phone-type field,
 * prefilled from the "account" argument, and its trimmed text becomes the account that the base
 * form checks, binds and logs in with.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import android.text.InputType;
import android.widget.EditText;

import com.dalvevo.ae.login.ui.ui5.ae.view.BaseView;

/**
 * Phone login: the "account" ("area code-number") and its password.
 */
public class EnterPhonePasswordFragment extends LoginFormFragment {

    private EditText mEtAccount;

    public EnterPhonePasswordFragment() {
        // Passing true makes the base form use the phone presenter and send the "phonelogin" bind
        // type.
        super(true);
    }

    @Override
    protected String titleKey() {
        return "ui5_phone_login";
    }

    @Override
    protected void addAccountInputs(BaseView view) {
        mEtAccount = view.edit("ui5_hint_phone_account", InputType.TYPE_CLASS_PHONE);
        // The base getContentView sets mArgs before it calls addAccountInputs, so mArgs is never
        // null here; a missing "account" argument leaves the field empty.
        mEtAccount.setText(mArgs.getString("account"));
    }

    @Override
    protected String account() {
        return mEtAccount.getText().toString().trim();
    }
}
