package com.dalvevo.ae.login.ui.ui4.fragment;

/**
 * The ui4 pages share the ui5 base: content view, init hooks, navigation and click handling.
 */
public abstract class BaseFragment extends com.dalvevo.ae.login.ui.ui5.ae.fragment.BaseFragment {
}
