/*
 * Builds a column of eight buttons from ENTRIES, and on a click maps the button's position in
 * mEntries to the page it opens. The bind-email and change-password pages receive the last saved
 * member account, which is chosen by whether the native login type is phone. The two agreement
 * entries share one page and are told apart by an "agreementType" argument. getContentView must
 * run before initListeners, because the listeners go on the buttons it collects.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import android.os.Bundle;
import android.view.View;

import com.dalvevo.ae.login.manager.DataManager;
import com.dalvevo.ae.login.ui.ui5.ae.view.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * The help entry: the account pages (for the last member account) and customer service.
 */
public class HelpCenterFragment extends BaseFragment {

    /**
     * This order is the order of the switch cases in onClick, so inserting or moving an entry
     * shifts every case after it.
     */
    private static final String[] ENTRIES = {"ui5_bind_email", "ui5_change_password", "ui5_choose_bind_third",
            "ui5_bind_phone_account", "ui5_show_uuid", "ui5_user_agreement", "ui5_privacy_policy", "ui5_contact_cs"};

    private final List<View> mEntries = new ArrayList<>();

    @Override
    protected View getContentView() {
        BaseView view = new BaseView(mContext);
        view.title("ui5_help_center");
        // Cleared so that a rebuilt view does not leave old buttons ahead of the new ones, which
        // would throw off the indexOf positions.
        mEntries.clear();
        for (String entry : ENTRIES) {
            mEntries.add(view.button(entry));
        }
        return view;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        for (View entry : mEntries) {
            entry.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        boolean phone = "phonelogin".equals(DataManager.getNativeLoginType(mContext));
        Bundle bundle = new Bundle();
        // indexOf returns -1 for a view that is not in the list, and that falls to default, which
        // does nothing.
        switch (mEntries.indexOf(v)) {
            case 0:
                bundle.putString("account", account(phone));
                startFragment(new BindEmailFragment(), "bind_email_fragment", bundle);
                break;
            case 1:
                bundle.putString("account", account(phone));
                // A phone login opens the page with the phone change-password sign; any other
                // login uses the other sign.
                startFragment(new ChangePasswordFragment(), "change_password_fragment", phone
                        ? ChangePasswordFragment.PHONE_CHANGE_PWD_SIGN : ChangePasswordFragment.EFUN_CHANGE_PWD_SIGN, bundle);
                break;
            case 2:
                startFragment(new ChooseBindThirdFragment(), "choose_bind_third_fragment");
                break;
            case 3:
                startFragment(new BindPhoneAccountFragment(), "bind_phone_account_fragment");
                break;
            case 4:
                startFragment(new ShowUUIDFragment(), "show_uuid_fragment");
                break;
            case 5:
            case 6:
                // Index 6 (privacy policy) sends "secretAgreement" and index 5 (user agreement)
                // sends "userAgreement".
                bundle.putString("agreementType", v == mEntries.get(6) ? "secretAgreement" : "userAgreement");
                startFragment(new UserAgreementFragment(), "user_agreement_fragment", bundle);
                break;
            case 7:
                startFragment(new ContactCsFragment(), "contact_cs_fragment");
                break;
            default:
                break;
        }
    }

    /** The last member account: "area code-number" after a phone login. */
    private String account(boolean phone) {
        if (phone) {
            String[] info = DataManager.getSavedPhoneInfo(mContext);
            // For example, saved info {"852", "12345678"} gives "852-12345678", the same "area
            // code-number" form that the phone login field holds.
            return info[0] + "-" + info[1];
        }
        return DataManager.getSavedEfunInfo(mContext)[0];
    }
}
