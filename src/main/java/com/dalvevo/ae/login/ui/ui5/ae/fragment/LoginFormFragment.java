/*
 * Shared body of the member login pages. Subclasses add the account fields and say how the account
 * is read; this class adds the password field, the remember box and the button, and runs the flow.
 * A valid click calls next() on pages without a password, posts login/bind and then logs in, or
 * logs in directly. mPhone picks one of two presenters for every call. The presenter's View
 * callbacks handle the captcha, behaviour check, cancelled account and success steps, and the
 * first two re-enter login with the value they obtain. getContentView sets mArgs and mBind, so it
 * must run before anything reads them.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dalvevo.ae.login.manager.DataManager;
import com.dalvevo.ae.login.ui.callback.CancelDialogCallback;
import com.dalvevo.ae.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.ae.login.ui.dialog.CancelLogoutUserDialog;
import com.dalvevo.ae.login.ui.dialog.CaptchaAlertDialog;
import com.dalvevo.ae.login.ui.presenter.AeLoginPresenter;
import com.dalvevo.ae.login.ui.presenter.AePhoneLoginPresenter;
import com.dalvevo.ae.login.ui.ui5.ae.view.BaseView;
import com.dalvevo.ae.login.utils.AeHelper;
import com.dalvevo.ae.login.utils.TopUpHelper;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.LoginPresenter;
import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.ToastUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A member (account or phone) login form. With sign 0 it binds the "loginType" login (the guest
 * one when none is named) to the account entered, then logs in with it.
 */
public abstract class LoginFormFragment extends BaseFragment implements LoginContract.View {

    /**
     * The purpose handed to the image captcha dialog.
     */
    private static final String PURPOSE_LOGIN = "login";

    /**
     * Fixed at construction. When true, login, success handling, captcha, behaviour check and the
     * bind "type" all go the phone way.
     */
    private final boolean mPhone;
    /**
     * An instance holds both presenters, but only the one presenter() returns is attached,
     * detached and asked to undo a cancellation.
     */
    private final AeLoginPresenter mLoginPresenter = new AeLoginPresenter();
    private final AePhoneLoginPresenter mPhoneLoginPresenter = new AePhoneLoginPresenter();
    protected Bundle mArgs;
    protected boolean mBind;
    /**
     * The account read at the last valid click. The bind, captcha retries and success handling
     * reuse it rather than reading the fields again.
     */
    protected String mAccount;
    private String mPassword;
    private EditText mEtPassword;
    private CheckBox mCbRemember;
    private View mBtnConfirm;

    protected LoginFormFragment(boolean phone) {
        mPhone = phone;
    }

    protected abstract String titleKey();

    /** Adds the fields the account is entered in. */
    protected abstract void addAccountInputs(BaseView view);

    /** The account entered, or "" when it is incomplete. */
    protected abstract String account();

    protected boolean hasPassword() {
        return true;
    }

    /** What the button does on a page without a password. */
    protected void next() {
    }

    @Override
    protected View getContentView() {
        // Missing arguments become an empty Bundle, so later reads need no null check; getInt then
        // returns -1 and bind mode stays off.
        mArgs = getArguments() == null ? new Bundle() : getArguments();
        // Only sign 0 turns on bind mode; any other value, or no sign at all, means a plain login.
        mBind = mArgs.getInt("sign", -1) == 0;
        BaseView view = new BaseView(mContext);
        view.title(titleKey());
        addAccountInputs(view);
        if (hasPassword()) {
            mEtPassword = view.edit("ui5_hint_password", BaseView.PASSWORD);
            mEtPassword.setText(mArgs.getString("password"));
            // Bind mode gets no remember box, so mCbRemember stays null, and loginSucceed then
            // treats the password as remembered.
            if (!mBind) {
                mCbRemember = view.add(new CheckBox(mContext));
                mCbRemember.setText(AeHelper.getString(mContext, "ui5_remember_password"));
                mCbRemember.setChecked(true);
            }
        }
        // The bind label wins even on a page without a password, but a click on such a page still
        // goes to next().
        mBtnConfirm = view.button(mBind ? "ui5_confirm_bind" : hasPassword() ? "ui5_btn_login" : "ui5_btn_next");
        return view;
    }

    @Override
    protected void initViews() {
        presenter().attachView(this);
    }

    @Override
    protected void initListeners() {
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Other views and quick repeat taps are ignored, so one press sends at most one request.
        if (v != mBtnConfirm || isFastDoubleClick()) {
            return;
        }
        mAccount = account();
        if (TextUtils.isEmpty(mAccount)) {
            toast("ui5_toast_empty_account");
        } else if (!hasPassword()) {
            next();
        } else {
            // Unlike the account, the password is not trimmed.
            mPassword = mEtPassword.getText().toString();
            if (TextUtils.isEmpty(mPassword)) {
                toast("ui5_toast_empty_password");
            } else if (mBind) {
                bind();
            } else {
                // The first attempt sends an empty captcha; showCaptcha and showBehavior call
                // login again with the value the user produced.
                login("");
            }
        }
    }

    private LoginPresenter presenter() {
        return mPhone ? mPhoneLoginPresenter : mLoginPresenter;
    }

    private void login(String captcha) {
        if (mPhone) {
            mPhoneLoginPresenter.login(mAccount, mPassword, captcha, "", null);
        } else {
            mLoginPresenter.login(mAccount, mPassword, captcha, "", null);
        }
    }

    private void bind() {
        String loginType = mArgs.getString("loginType");
        // With no "loginType" argument the platform is "mac", and its thirdId is the device UUID;
        // any other platform sends its saved third-party id.
        final String platform = TextUtils.isEmpty(loginType) ? "mac" : loginType;
        Map<String, String> params = new HashMap<>();
        params.put("platform", platform);
        params.put("thirdId", "mac".equals(platform) ? DeviceUtil.getUUID(mContext) : DataManager.getThirdId(mContext, platform));
        params.put("uid", mArgs.getString("uid"));
        // Tells the server which kind of member account the entered account and password belong
        // to.
        params.put("type", mPhone ? "phonelogin" : "efun");
        params.put("account", mAccount);
        params.put("password", mPassword);
        String url = DomainHelper.getDomain(mContext, "efunLoginPreferredUrl") + "login/bind";
        NetHelper.request(url, params, new NetHelper.Callback() {
            @Override
            public void onResult(JSONObject result) {
                // Only a SUCCESS code goes on. A "mac" bind also saves the account as the bound
                // user name, then the page logs in with the same account and password. Any other
                // code, or a network error, only shows the message.
                if (LoginPresenter.SUCCESS.equals(result.optString("code"))) {
                    if ("mac".equals(platform)) {
                        DataManager.saveBindUserName(mContext, mAccount);
                    }
                    login("");
                } else {
                    ToastUtil.show(mContext, result.optString("message"));
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.show(mContext, message);
            }
        });
    }

    @Override
    public void loginSucceed(LoginResultBean result) {
        // Remember is true when there is no box (bind mode), otherwise it follows the box.
        boolean remember = mCbRemember == null || mCbRemember.isChecked();
        if (mPhone) {
            mPhoneLoginPresenter.afterPhoneLogin(result, mAccount, mPassword, remember);
        } else {
            mLoginPresenter.afterAccountLogin(result, mAccount, mPassword, remember);
        }
    }

    @Override
    public void showCaptcha() {
        // When the user succeeds, the login is retried with the captcha; cancelling does nothing,
        // so no request is sent.
        new CaptchaAlertDialog(mContext, PURPOSE_LOGIN, new CaptchaDialogCallback() {
            @Override
            public void onSuccess(String captcha) {
                login(captcha);
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    @Override
    public void showBehavior(String url) {
        // The dialog gets the entered account and member type; its ticket re-enters login in place
        // of a captcha.
        new BehaviorCaptchaDialog(getActivity(), "LOGIN", url, mAccount, mPhone ? "phonelogin" : "efun", new BehaviorDialogCallback() {
            @Override
            public void onSuccess(String ticket) {
                login(ticket);
            }

            @Override
            public void onFailed() {
            }
        }).show();
    }

    @Override
    public void accountCancel(String userId, String message, final String cancelToken) {
        new CancelLogoutUserDialog(mContext, message, new CancelDialogCallback() {
            @Override
            public void onConfirm() {
                // Confirming asks the presenter to undo the cancellation with the server's token;
                // the outcome arrives in undoCancelSucceed or undoCancelFailed.
                presenter().undoCancel(cancelToken);
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    @Override
    public void onAccountBlocked(String message) {
        ToastUtil.show(mContext, message);
    }

    @Override
    public void undoCancelSucceed(String message) {
        ToastUtil.show(mContext, message);
    }

    @Override
    public void undoCancelFailed(String message) {
        ToastUtil.show(mContext, message);
    }

    @Override
    public void onAnnouncement(String message) {
        ToastUtil.show(mContext, message);
    }

    @Override
    public void onTopUp(String message, boolean single) {
        TopUpHelper.showTopUpDialog(mContext, message, single, null);
    }

    @Override
    public void loadCaptcha(byte[] captcha) {
    }

    @Override
    public void loginFailed(String message) {
    }

    @Override
    public void onPasswordWrong(String message) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the same presenter that initViews attached, which holds because mPhone never
        // changes.
        presenter().detachView();
    }
}
