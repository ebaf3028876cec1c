/*
 * A phone form with separate numeric area-code and number fields, joined into one account string;
 * it asks for the password itself only when binding, and otherwise passes the account on to the
 * password page.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.dalvevo.ae.login.ui.ui5.ae.view.BaseView;

/**
 * The phone number to log in with (then its password on the next page), or with sign 0 the phone
 * number and password to bind the "loginType" login to.
 */
public class EnterPhoneAccountFragment extends LoginFormFragment {

    private EditText mEtArea;
    private EditText mEtPhone;

    public EnterPhoneAccountFragment() {
        super(true);
    }

    @Override
    protected String titleKey() {
        return mBind ? "ui5_bind_phone" : "ui5_phone_login";
    }

    @Override
    protected void addAccountInputs(BaseView view) {
        mEtArea = view.edit("ui5_hint_area_code", InputType.TYPE_CLASS_NUMBER);
        mEtPhone = view.edit("ui5_hint_phone", InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    protected String account() {
        String area = mEtArea.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        // Both parts are needed: "86" and "" give "", while "86" and "1380" give "86-1380", the
        // form AePhoneLoginPresenter splits at the first dash.
        return TextUtils.isEmpty(area) || TextUtils.isEmpty(phone) ? "" : area + "-" + phone;
    }

    @Override
    protected boolean hasPassword() {
        return mBind;
    }

    @Override
    protected void next() {
        Bundle bundle = new Bundle();
        // Forwards mAccount, the joined string, as the password page's "account" argument.
        bundle.putString("account", mAccount);
        startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", bundle);
    }
}
