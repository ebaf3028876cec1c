/*
 * Loads either the privacy policy or the user agreement into a web view, chosen by the
 * agreementType argument, and saves the user's answer through SharedManager before closing.
 * Accepting stores 1 and declining stores 2. Both buttons close the fragment the same way, so the
 * choice can be read only from the stored value.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import android.view.View;

import com.dalvevo.ae.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.ui5.ae.view.UserAgreementView;
import com.dalvevo.ae.login.utils.AeApmHelper;
import com.dalvevo.ae.login.utils.PermissionHelper;
import com.dalvevo.util.LogUtil;

public class UserAgreementFragment extends BaseFragment {

    private UserAgreementView userAgreementView;
    /**
     * Stays null when the fragment has no arguments. loadPage treats null, empty or any other
     * value as the user agreement.
     */
    private String agreementType;


    private void loadPage() {
        // The comparison runs on the literal and ignores case, so a null agreementType goes to the
        // else branch without throwing, and SECRETAGREEMENT still loads the privacy policy.
        if ("secretAgreement".equalsIgnoreCase(agreementType)) {
            String secretAgreement = PermissionHelper.getPrivacyPolicy(mContext, language);
            userAgreementView.getWebView().loadUrl(secretAgreement);
            LogUtil.i("load secret agreement url:" + secretAgreement);
        } else {
            String userAgreement = PermissionHelper.getUserProtocol(mContext, language);
            userAgreementView.getWebView().loadUrl(userAgreement);
            LogUtil.i("load user agreement url:" + userAgreement);
        }
    }

    @Override
    protected View getContentView() {
        return new UserAgreementView(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        userAgreementView.getBtnOk().setOnClickListener(this);
        userAgreementView.getBtnCancel().setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        userAgreementView = (UserAgreementView) mView;
        if (getArguments() != null) {
            agreementType = getArguments().getString("agreementType", "");
        }
        // Called only after agreementType is read, because loadPage branches on it.
        loadPage();
        AeApmHelper.logEvent(getContext(), "s33070");
    }

    @Override
    public void onClick(View v) {
        if (v == userAgreementView.getBtnOk()) {
            // 同意用户协议
            SharedManager.getInstance().setUserAgreement(1);
            finishFragment();
        } else if (v == userAgreementView.getBtnCancel()) {
            // 不同意用户协议
            SharedManager.getInstance().setUserAgreement(2);
            finishFragment();
        }
    }
}
