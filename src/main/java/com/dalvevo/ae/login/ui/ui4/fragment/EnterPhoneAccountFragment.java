package com.dalvevo.ae.login.ui.ui4.fragment;

/**
 * The ui4 pages use the ui5 page of the same name.
 */
public class EnterPhoneAccountFragment extends com.dalvevo.ae.login.ui.ui5.ae.fragment.EnterPhoneAccountFragment {
}
