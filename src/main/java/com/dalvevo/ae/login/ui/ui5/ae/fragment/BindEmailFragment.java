/*
 * Lets the user attach an email to the account passed in the arguments, in two steps: request a
 * code for the typed address, then submit address, code and password. A code request first goes to
 * the bind presenter's verify. The fragment's callbacks then either ask the code presenter to send
 * the code straight away or, when handed a URL, show a captcha dialog whose ticket goes with that
 * request. A sent code locks the code button for 60 seconds, and the time left is written to
 * SPUtil when the view is destroyed so that a reopened screen resumes the countdown. A successful
 * bind opens ShowBindInfoFragment with the account and email.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.ae.login.ui.ui5.ae.view.BindEmailView;
import com.dalvevo.ae.login.ui.ui5.base.TimerCount;
import com.dalvevo.ae.login.utils.AeApmHelper;
import com.dalvevo.ae.login.utils.AeHelper;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.BindEmailContract;
import com.dalvevo.common.login.contract.VerifyCodeContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.BindEmailPresenter;
import com.dalvevo.common.login.presenter.VerifyCodePresenter;
import com.dalvevo.util.SPUtil;

public class BindEmailFragment extends BaseFragment implements BindEmailContract.View, VerifyCodeContract.View {

    /**
     * Stays empty when no arguments arrive; it fills the notice text and is sent with every
     * request.
     */
    private String account = "";
    private BindEmailView bindEmailView;
    private BindEmailPresenter bindEmailPresenter = new BindEmailPresenter();
    private TimerCount countDownTimer;
    private final VerifyCodePresenter mVerifyCodePresenter = new VerifyCodePresenter();
    /**
     * Set from the text field on each button click; the later callbacks (authEmail, the captcha
     * dialog, the success screen) use this stored value, not the field's current text.
     */
    private String email = "";


    @Override
    protected View getContentView() {
        return new BindEmailView(mContext);
    }

    @Override
    protected void initViews() {
        AeApmHelper.logEvent(getContext(), "s33120");
        mVerifyCodePresenter.attachView(this);
        bindEmailPresenter.attachView(this);
        bindEmailView = (BindEmailView) mView;

        Bundle args = getArguments();
        if (args != null) {
            account = args.getString("account", "");
        }

        String message = String.format(AeHelper.getString(mContext, "ui5_notice_bind_email"), account);
        bindEmailView.getTvNotice().setText(message);

        // Resume a countdown still running from an earlier visit
        long leftTime = SPUtil.getLong(mContext, "Efun.db",
                "phone_register_left_time");
        long currentTime = SPUtil.getLong(mContext, "Efun.db",
                "phone_register_current_time");
        // Time since the save minus the time that was left: a negative value means the countdown
        // has not run out. Example: 40000 ms left, saved at T and reopened at T+15000, gives
        // -25000, so a 25-second timer starts; reopened at T+50000 it gives 10000 and no timer
        // starts. With nothing saved both reads are 0, the difference is the current clock and no
        // timer starts.
        long timeDiff = System.currentTimeMillis() - currentTime - leftTime;
        if (timeDiff < 0) {
            countDownTimer = new TimerCount(Math.abs(timeDiff),
                    1000, bindEmailView.getBtnVercode());
            countDownTimer.start();
        }
    }

    @Override
    protected void initListeners() {
        bindEmailView.getBtnVercode().setOnClickListener(this);
        bindEmailView.getBtnConfirmBind().setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        AeHelper.hideSoftKeyboard(mContext, bindEmailView.getWindowToken());
        if (v == bindEmailView.getBtnVercode()) {
            email = bindEmailView.getEtEmail().getText().toString();
            if (TextUtils.isEmpty(email)) {
                toast("ui5_toast_empty_email");
                return;
            }
            if (!email.matches("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$")) {
                toast("ui5_toast_email_format");
                return;
            }
            // The second argument is empty; the outcome comes back through this fragment's view
            // callbacks.
            bindEmailPresenter.verify(account, "", email);
        } else if (v == bindEmailView.getBtnConfirmBind()) {
            AeApmHelper.logEvent(getContext(), "s33129");
            email = bindEmailView.getEtEmail().getText().toString();
            String vercode = bindEmailView.getEtVercode().getText().toString();
            String password = bindEmailView.getEtPassword().getEt().getText().toString();
            // Checked in this order and stopping at the first failure, so only one toast shows per
            // click.
            if (TextUtils.isEmpty(email)) {
                toast("ui5_toast_empty_email");
                return;
            }
            if (!email.matches("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$")) {
                toast("ui5_toast_email_format");
                return;
            }
            if (TextUtils.isEmpty(vercode)) {
                toast("ui5_toast_empty_verCode");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                toast("ui5_toast_empty_password");
                return;
            }
            bindEmailPresenter.bind(account, password, email, vercode);
        }
    }

    @Override
    public void emailBinded(String message) {

    }

    @Override
    public void sendCodeSuccess(String message) {
        // Each sent code locks the code button for 60000 ms, ticking every 1000 ms.
        countDownTimer = new TimerCount(60000L, 1000, bindEmailView.getBtnVercode());
        countDownTimer.start();
    }

    @Override
    public void verifySucceed() {
        // No captcha was required, so the code is requested with an empty ticket.
        mVerifyCodePresenter.authEmail(email, account, "");
    }

    @Override
    public void showBehavior(String url) {
        new BehaviorCaptchaDialog(getActivity(), "EFUN_EMAIL_MESSAGE", url, email, "efun", new BehaviorDialogCallback() {
            @Override
            public void onSuccess(String ticket) {
                // The dialog's ticket replaces the empty one in the same authEmail call; on
                // failure nothing is sent.
                mVerifyCodePresenter.authEmail(email, account, ticket);
            }

            @Override
            public void onFailed() {

            }
        }).show();
    }

    @Override
    public void onAnnouncement(String message) {

    }

    @Override
    public void emailBindSucceed(String message) {
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("email", email);
        // The account comes from the arguments and the email from the last click.
        startFragment(new ShowBindInfoFragment(), "show_bind_info_fragment", bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bindEmailPresenter.detachView();
        mVerifyCodePresenter.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves the remaining time and the moment of saving, which initViews subtracts on the next
        // open. Cancelling and nulling afterwards stops the tick and keeps a repeat call from
        // writing again.
        if (countDownTimer != null) {
            SPUtil.putLong(mContext, "Efun.db",
                    "phone_register_left_time", countDownTimer.getCurLeftTime());
            SPUtil.putLong(mContext, "Efun.db",
                    "phone_register_current_time", System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
