/*
 * Shows a BindPhoneAccountView and keeps a typed reference to it; no listeners, data or actions
 * are wired, so the screen displays only what the view builds itself.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import android.view.View;

import com.dalvevo.ae.login.ui.ui5.ae.view.BindPhoneAccountView;

public class BindPhoneAccountFragment extends BaseFragment {

    private BindPhoneAccountView bindPhoneAccountView;

    @Override
    protected View getContentView() {
        return new BindPhoneAccountView(mContext);
    }

    @Override
    protected void initViews() {

        bindPhoneAccountView = (BindPhoneAccountView) mView;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }
}
