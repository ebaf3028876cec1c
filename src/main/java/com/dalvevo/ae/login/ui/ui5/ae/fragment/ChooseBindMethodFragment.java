/*
 * Offers two ways to bind or log in, an account button and a phone button, and routes each by the
 * sign argument. Sign 0 builds view type 1 and opens bind screens that carry the loginType, plus
 * the stored efun_mac_userid for the phone path. Sign 1 opens the message login and phone login
 * screens. Any other sign builds view type 2 and opens the enter-account screens with 7 or 2. The
 * phone button is hidden when LoginConfig reports no server phone.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import android.os.Bundle;
import android.view.View;

import com.dalvevo.ae.login.ui.ui5.ae.view.ChooseBindMethodView;
import com.dalvevo.ae.login.utils.AeApmHelper;
import com.dalvevo.ae.login.utils.LoginConfig;
import com.dalvevo.util.SPUtil;

public class ChooseBindMethodFragment extends BaseFragment {

    private ChooseBindMethodView chooseBindMethodView;
    private int sign;
    private String loginType = "";

    @Override
    protected View getContentView() {
        // sign must be read here, since the view's type is chosen from it when the view is built.
        Bundle data = getArguments();
        if (data != null) {
            sign = data.getInt("sign");
            // Bundle.getString without a default returns null for a missing key, which overwrites
            // the "" initial value.
            loginType = data.getString("loginType");
        }
        int type;
        if (sign == 0) {
            type = 1;
        } else {
            type = 2;
        }
        return new ChooseBindMethodView(mContext, type);
    }

    @Override
    protected void initViews() {
        AeApmHelper.logEvent(getContext(), "s33000");
        chooseBindMethodView = (ChooseBindMethodView) mView;

        if (!LoginConfig.getInstance().hasServerPhone()) {
            chooseBindMethodView.getBtnPhone().setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        chooseBindMethodView.getBtnPhone().setOnClickListener(this);
        chooseBindMethodView.getBtnEfun().setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v == chooseBindMethodView.getBtnEfun()) {
            if (sign == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("loginType", loginType);
                startFragment(new BindAccountFragment(), "bind_efun_account_fragment", 0, bundle);
            } else if (sign == 1) {
                startFragment(new AccountLoginMessageFragment(), "efun_login_fragment");
            } else {
                startFragment(new EnterAccountFragment(), "enter_efun_account_fragment", 7);
            }
        } else if (v == chooseBindMethodView.getBtnPhone()) {
            if (sign == 0) {
                // The stored value under efun_mac_userid is forwarded as uid together with the
                // loginType.
                String macUserId = SPUtil.getString(mContext, "Efun.db", "efun_mac_userid");
                Bundle bundle = new Bundle();
                bundle.putString("uid", macUserId);
                bundle.putString("loginType", loginType);
                startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 0, bundle);
            } else if (sign == 1) {
                startFragment(new PhoneLoginFragment(), "phone_login_fragment");
            } else {
                startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 2);
            }
        }
    }
}
