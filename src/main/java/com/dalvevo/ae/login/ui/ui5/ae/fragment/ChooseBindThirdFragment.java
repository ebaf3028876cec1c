/*
 * Lists third-party sign-in buttons. Whichever is tapped opens ChooseBindMethodFragment with a
 * loginType naming that provider. The view may leave some buttons null, so each one is
 * null-checked both when listeners are wired and when clicks are matched.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import android.os.Bundle;
import android.view.View;

import com.dalvevo.ae.login.ui.ui5.ae.view.ChooseBindThirdView;
import com.dalvevo.ae.login.utils.AeApmHelper;

public class ChooseBindThirdFragment extends BaseFragment {

    private ChooseBindThirdView chooseBindThirdView;

    @Override
    protected View getContentView() {
        return new ChooseBindThirdView(mContext);
    }

    @Override
    protected void initViews() {
        chooseBindThirdView = (ChooseBindThirdView) mView;
        AeApmHelper.logEvent(getContext(), "s33100");
    }

    @Override
    protected void initListeners() {
        // A null getter means that provider's button is absent; skipping it avoids calling
        // setOnClickListener on null.
        if (chooseBindThirdView.getBtnMacLogin() != null) {
            chooseBindThirdView.getBtnMacLogin().setOnClickListener(this);
        }

        if (chooseBindThirdView.getBtnFbLogin() != null) {
            chooseBindThirdView.getBtnFbLogin().setOnClickListener(this);
        }

        if (chooseBindThirdView.getBtnGoogleLogin() != null) {
            chooseBindThirdView.getBtnGoogleLogin().setOnClickListener(this);
        }

        if (chooseBindThirdView.getBtnVkLogin() != null) {
            chooseBindThirdView.getBtnVkLogin().setOnClickListener(this);
        }

        if (chooseBindThirdView.getBtnHmsLogin() != null) {
            chooseBindThirdView.getBtnHmsLogin().setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Tested in a fixed order, and the first matching button wins; the null tests mirror
        // initListeners.
        if (chooseBindThirdView.getBtnFbLogin() != null && v == chooseBindThirdView.getBtnFbLogin()) {
            gotoBind("fb");
        } else if (chooseBindThirdView.getBtnGoogleLogin() != null && v == chooseBindThirdView.getBtnGoogleLogin()) {
            gotoBind("google");
        } else if (chooseBindThirdView.getBtnVkLogin() != null && v == chooseBindThirdView.getBtnVkLogin()) {
            gotoBind("vk");
        } else if (chooseBindThirdView.getBtnHmsLogin() != null && v == chooseBindThirdView.getBtnHmsLogin()) {
            gotoBind("hms");
        } else if (chooseBindThirdView.getBtnMacLogin() != null && v == chooseBindThirdView.getBtnMacLogin()) {
            gotoBind("mac");
        }
    }

    private void gotoBind(String loginType) {
        Bundle bundle = new Bundle();
        bundle.putString("loginType", loginType);
        // No sign key is put in the bundle, so ChooseBindMethodFragment's getInt("sign") returns 0
        // and its bind branch is taken.
        startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", 0, bundle);
    }
}
