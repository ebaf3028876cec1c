package com.dalvevo.ae.login.ui.ui5.ae.fragment;

/**
 * Binds the "loginType" login to a new member account (started with sign 0).
 */
public class BindAccountFragment extends AccountLoginFragment {
}
