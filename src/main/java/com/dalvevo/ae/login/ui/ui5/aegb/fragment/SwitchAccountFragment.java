package com.dalvevo.ae.login.ui.ui5.aegb.fragment;

import com.dalvevo.ae.login.ui.ui5.ae.fragment.IndexFragment;

/**
 * Switching account (v5-2) opens the login index page.
 */
public class SwitchAccountFragment extends IndexFragment {
}
