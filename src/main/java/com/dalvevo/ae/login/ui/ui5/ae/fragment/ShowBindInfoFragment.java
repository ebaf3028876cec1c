/*
 * Shows a reminder text built from the account and email in the fragment arguments, with one
 * button that opens the contact-support page and another that goes back to the help center
 * fragment. initViews assigns the view field, and initListeners and onClick both use that field,
 * so initViews has to run first.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import android.os.Bundle;
import android.view.View;

import com.dalvevo.ae.login.ui.ui5.ae.view.ShowBindInfoView;
import com.dalvevo.ae.login.utils.AeHelper;

public class ShowBindInfoFragment extends BaseFragment {
    private ShowBindInfoView showBindInfoView;

    @Override
    protected View getContentView() {
        return new ShowBindInfoView(mContext, true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        showBindInfoView.getBtnCS().setOnClickListener(this);
        showBindInfoView.getBackBtn().setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        showBindInfoView = (ShowBindInfoView) mView;
        Bundle bundle = getArguments();
        // Missing keys fall back to empty strings, so the format string always gets its two
        // arguments.
        showBindInfoView.getTvInfo().setText(String.format(AeHelper.getString(mContext, "ui5_bind_remind"), bundle.getString("account", ""), bundle.getString("email", "")));
    }

    @Override
    public void onClick(View v) {
        if (v == showBindInfoView.getBtnCS()) {
            // 联系客服
            startFragment(new ContactCsFragment(), "contact_cs_fragment");
        } else if (v == showBindInfoView.getBackBtn()) {
            backToFragment("help_center_fragment");
        }
    }
}
