/*
 * A title-only page that shows the phone login title string.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

/**
 * Reached by no sign the code passes: shows its title only.
 */
public class PhoneLoginFragment extends TitleFragment {

    public PhoneLoginFragment() {
        super("ui5_phone_login");
    }
}
