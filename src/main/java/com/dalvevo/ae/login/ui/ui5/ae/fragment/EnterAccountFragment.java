/*
 * A TitleFragment titled by "ui5_enter_account", with no behaviour of its own.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

/**
 * Reached by no sign the code passes: shows its title only.
 */
public class EnterAccountFragment extends TitleFragment {

    public EnterAccountFragment() {
        super("ui5_enter_account");
    }
}
