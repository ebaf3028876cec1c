/*
 * A TitleFragment with the title key "ui5_account_login_message" and no behaviour of its own.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

/**
 * Reached by no sign the code passes: shows its title only.
 */
public class AccountLoginMessageFragment extends TitleFragment {

    public AccountLoginMessageFragment() {
        super("ui5_account_login_message");
    }
}
