/*
 * Greets a returning user with their saved account and, after a short countdown or a tap on the
 * login button, logs them in again with stored credentials or a silent third-party login. The
 * countdown callback and the button both enter loginProcessor. That method picks a presenter call
 * from loginType and records platform, thirdId, account and password. The presenters later call
 * back into the view methods here, and those methods use the same fields to finish the login.
 * Failed or interrupted quick logins go to IndexFragment. The switch button clears the saved
 * third-party state first and then goes there too.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.ae.login.manager.DataManager;
import com.dalvevo.ae.login.ui.callback.CancelDialogCallback;
import com.dalvevo.ae.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.ae.login.ui.callback.WelcomeCallback;
import com.dalvevo.ae.login.ui.dialog.CancelLogoutUserDialog;
import com.dalvevo.ae.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.ae.login.ui.presenter.AeLoginPresenter;
import com.dalvevo.ae.login.ui.presenter.AePhoneLoginPresenter;
import com.dalvevo.ae.login.ui.presenter.AeThirdLoginPresenter;
import com.dalvevo.ae.login.ui.ui4.view.WelcomeView;
import com.dalvevo.ae.login.ui.ui4.view.base.TimerCount;
import com.dalvevo.ae.login.utils.AeApmHelper;
import com.dalvevo.ae.login.utils.AeHelper;
import com.dalvevo.ae.login.utils.TopUpHelper;
import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.BaseUserInfoContract;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.common.login.contract.PhoneLoginContract;
import com.dalvevo.common.login.contract.ThirdLoginContract;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.common.login.presenter.BaseUserInfoPresenter;
import com.dalvevo.third.FacebookProxy;
import com.dalvevo.third.GoogleProxy;
import com.dalvevo.third.HmsContract;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.HonorContract;
import com.dalvevo.third.HonorProxy;
import com.dalvevo.third.VkProxy;
import com.dalvevo.third.bean.HmsUser;
import com.dalvevo.third.bean.HonorUser;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.ToastUtil;
import com.dalvevo.util.dialog.EsdkProgressDialog;

import java.util.HashMap;

public class WelcomeFragment extends BaseFragment implements ThirdLoginContract.View, LoginContract.View, PhoneLoginContract.View,
        BaseUserInfoContract.View,AnnouncementContract.View {
    /**
     * Each presenter is attached to this fragment in initViews and detached in onDestroy, so
     * presenter calls are only expected between those two points.
     */
    private AeThirdLoginPresenter aeThirdLoginPresenter = new AeThirdLoginPresenter();
    private AeLoginPresenter aeLoginPresenter = new AeLoginPresenter();
    private AePhoneLoginPresenter aePhoneLoginPresenter = new AePhoneLoginPresenter();
    private BaseUserInfoPresenter baseUserInfoPresenter = new BaseUserInfoPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();
    private WelcomeView welcomeView;
    /**
     * Filled only by the efun and phonelogin branches of loginProcessor, then reused by
     * loginSucceed and setBaseUserInfo, so those callbacks rely on loginProcessor having run
     * first.
     */
    private String account;
    private String password;

    private TimerCount countDownTimer;
    private boolean state;
    /**
     * Stays empty until loginProcessor picks a branch; loginSucceed switches on it, so an empty
     * value reaches its default branch and only logs an error.
     */
    private String platform = "";
    /**
     * Read from the "loginType" argument in initViews; with no arguments it stays empty, which
     * sends both initViews and loginProcessor into their default branches.
     */
    private String loginType = "";
    private String thirdId;
    /**
     * Re-read from DataManager on every loginProcessor call; the hms callback copies this field
     * into its own request map.
     */
    private String accessToken;


    @Override
    protected View getContentView() {
        return new WelcomeView(mContext);
    }

    @Override
    protected void initViews() {
        AeApmHelper.logEvent(getContext(), "s32900");
        aeThirdLoginPresenter.attachView(this);
        aeLoginPresenter.attachView(this);
        aePhoneLoginPresenter.attachView(this);
        baseUserInfoPresenter.attachView(this);
        announcementPresenter.attachView(this);
        welcomeView = (WelcomeView) mView;
        // Arguments are optional; without them loginType keeps its empty default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            loginType = bundle.getString("loginType", "");
        }
        String welcomeText;
        String userId;
        String[] userInfo;
        // Only the greeting text is chosen here; the actual login waits for the countdown or the
        // login button. For "fb" the name shown is "facebook"; any other third-party type,
        // including an empty one, is shown as loginType itself.
        switch (loginType) {
            case "efun":
                userInfo = DataManager.getSavedEfunInfo(mContext);
                welcomeText = String.format(AeHelper.getString(mContext, "welcome_member"), userInfo[0]);
                break;
            case "phonelogin":
                userInfo = DataManager.getSavedPhoneInfo(mContext);
                // The first two saved phone entries are joined with a dash, the same form
                // loginProcessor later uses as the phone account.
                welcomeText = String.format(AeHelper.getString(mContext, "welcome_member"), userInfo[0] + "-" + userInfo[1]);
                break;
            case "mac":
                userId = DataManager.getUserId(mContext);
                welcomeText = String.format(AeHelper.getString(mContext, "welcome_visitor"), userId);
                break;
            default:
                userId = DataManager.getUserId(mContext);
                if ("fb".equals(loginType)) {
                    welcomeText = String.format(AeHelper.getString(mContext, "welcome_third_user"), "facebook", userId);
                } else {
                    welcomeText = String.format(AeHelper.getString(mContext, "welcome_third_user"), loginType, userId);
                }
                break;
        }
        welcomeView.getTvWelcome().setText(welcomeText);
        // Built with 4000 and 1000 ms values and the countdown text view; its onFinish logs an
        // event and starts loginProcessor. onClick and onDestroyView cancel this object, so they
        // assume initViews has already created it.
        countDownTimer = new TimerCount(4000L, 1000L, welcomeView.getTvCountdown(), new WelcomeCallback() {
            @Override
            public void onFinish() {
                AeApmHelper.logEvent(getContext(), "s32901");
                loginProcessor();
            }
        });
        countDownTimer.start();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        welcomeView.getBtnLogin().setOnClickListener(this);
        welcomeView.getBtnSwitch().setOnClickListener(this);
    }

    /**
     * The saved access token goes into the request map only when it is non-empty. For fb, google,
     * vk and twitter, an empty saved third-party id means no quick login, so goLogin opens the
     * manual login page. Each branch sets platform (and thirdId or account/password) before
     * calling a presenter, so the later loginSucceed callback can route the result.
     */
    private void loginProcessor() {
        accessToken = DataManager.getAccessToken(mContext);
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(accessToken)) {
            map.put("accessToken", accessToken);
        }
        String[] userInfo;
        switch (loginType) {
            case "fb":
                String facebookUid = DataManager.getThirdId(mContext, "fb");
                String facebookToken = SPUtil.getString(mContext, "Efun.db", "facebook_business_token");
                String facebookIds = SPUtil.getString(mContext, "Efun.db", "facebook_business_ids");

                if (!TextUtils.isEmpty(facebookUid)) {
                    platform = "fb";
                    thirdId = facebookUid;
                    aeThirdLoginPresenter.facebookLogin(thirdId, facebookToken, facebookIds, "", map);
                } else {
                    goLogin();
                }
                break;
            case "google":
                String googleUid = DataManager.getThirdId(mContext, "google");
                if (!TextUtils.isEmpty(googleUid)) {
                    platform = "google";
                    thirdId = googleUid;
                    aeThirdLoginPresenter.thirdLogin("google", thirdId, "", "", "", map);
                } else {
                    goLogin();
                }
                break;
            case "vk":
                String vkUid = DataManager.getThirdId(mContext, "vk");
                String vkToken = SPUtil.getString(mContext, "Efun.db", "vk_id_token");
                if (!TextUtils.isEmpty(vkUid)) {
                    platform = "vk";
                    thirdId = vkUid;
                    aeThirdLoginPresenter.thirdLogin("vk", thirdId, "", vkToken, "", map);
                } else {
                    goLogin();
                }
                break;
            case "twitter":
                String twitterUid = DataManager.getThirdId(mContext, "twitter");
                if (!TextUtils.isEmpty(twitterUid)) {
                    platform = "twitter";
                    thirdId = twitterUid;
                    aeThirdLoginPresenter.thirdLogin("twitter", thirdId, "", "", "", map);
                } else {
                    goLogin();
                }
                break;
            case "hms":
                // The hms login runs through HmsProxy first; the server login starts only in
                // onSuccess, and a failure falls back to goLogin.
                HmsProxy.login(getActivity(), new HmsContract.LoginCallback() {
                    @Override
                    public void onSuccess(HmsUser loginResp) {
                        platform = "hms";
                        thirdId = loginResp.getUnionId();
                        // This map shadows the outer one and always contains accessToken, even
                        // when the stored value is empty, together with the union and player ids
                        // from the hms result.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("unionId", loginResp.getUnionId());
                        map.put("playerId", loginResp.getPlayerId());
                        map.put("accessToken", accessToken);
                        aeThirdLoginPresenter.thirdLogin(platform, thirdId, "", loginResp.getAccessToken(), "", map);

                    }

                    @Override
                    public void onFailure(String msg) {
                        goLogin();
                    }
                });
                break;
            case "honor":
                // The progress dialog is dismissed in both onSuccess and onFailure, so it cannot
                // stay on screen after the silent login returns.
                EsdkProgressDialog progressDialog = new EsdkProgressDialog(mContext);
                progressDialog.setText(AeHelper.getString(mContext, "progress_msg"));
                progressDialog.show();
                HonorProxy.silentLogin(getActivity(), new HonorContract.LoginCallback() {
                    @Override
                    public void onSuccess(HonorUser loginResp) {
                        AeApmHelper.logEvent(getContext(), "s32999", "honor");
                        progressDialog.dismiss();
                        platform = "honor";
                        thirdId = loginResp.getUnionId();
                        String openId = loginResp.getOpenId();
                        String idToken = loginResp.getIdToken();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("openId", openId);
                        // The honor request map carries only the open id; the id token is passed
                        // as a separate argument and the saved access token is not added.
                        aeThirdLoginPresenter.thirdLogin(platform, thirdId, "", idToken, "", map);

                    }

                    @Override
                    public void onFailure(String msg) {
                        progressDialog.dismiss();
                        goLogin();
                    }
                });
                break;
            case "mac":
                // Visitor ("mac") logins are not attempted here; the login type is passed on to
                // IndexFragment instead.
                Bundle bundle = new Bundle();
                bundle.putString("loginType", loginType);
                startFragment(new IndexFragment(), "index_fragment", bundle);
                break;
            case "efun":
                userInfo = DataManager.getSavedEfunInfo(mContext);
                account = userInfo[0];
                password = userInfo[1];
                platform = "efun";
                // The saved efun entry supplies account at index 0 and password at index 1, and
                // the stored access token goes along with them.
                aeLoginPresenter.login(account, password, "", accessToken, null);
                break;
            case "phonelogin":
                userInfo = DataManager.getSavedPhoneInfo(mContext);
                account = userInfo[0] + "-" + userInfo[1];
                // The phone password is the third saved entry; the account is rebuilt as the first
                // two entries joined by a dash, as in the greeting.
                password = userInfo[2];
                platform = "phonelogin";
                aePhoneLoginPresenter.login(account, password, "", accessToken, null);
                break;
            default:
                // Unknown types go to IndexFragment without the loginType bundle, unlike the "mac"
                // branch.
                LogUtil.e("can not identify loginType =" + loginType);
                startFragment(new IndexFragment(), "index_fragment");
                break;
        }
    }

    /**
     * Common fallback for quick-login failures: it only logs and opens IndexFragment, leaving
     * saved data unchanged.
     */
    private void goLogin() {
        LogUtil.d("quickly login failed!");
        startFragment(new IndexFragment(), "index_fragment");
    }

    @Override
    public void loadCaptcha(byte[] captchaIcon) {

    }

    @Override
    public void loginFailed(String message) {

    }

    @Override
    public void loginSucceed(LoginResultBean resultBean) {
        // For visitor results, the two listed status codes stop the flow: their server message is
        // shown and the user goes to IndexFragment instead of completing login.
        if ("mac".equals(resultBean.getLoginType())) {
            String status = resultBean.getStatus();
            if ("eaa036".equalsIgnoreCase(status) || "eaa037".equalsIgnoreCase(status)) {
                ToastUtil.show(mContext, resultBean.getMessage());
                startFragment(new IndexFragment(), "index_fragment");
                return;
            }
        }
        boolean isRemember;
        // efun and phonelogin finish with their own presenter, passing the saved credentials and
        // the current remember-password setting. The third-party platforms finish with thirdId and
        // platform as set by loginProcessor.
        switch (platform) {
            case "efun":
                isRemember = DataManager.isRememberEfPassword(mContext);
                aeLoginPresenter.afterAccountLogin(resultBean, account, password, isRemember);
                break;
            case "phonelogin":
                isRemember = DataManager.isRememberPhonePassword(mContext);
                aePhoneLoginPresenter.afterPhoneLogin(resultBean, account, password, isRemember);
                break;
            case "fb":
            case "google":
            case "vk":
            case "twitter":
            case "hms":
            case "honor":
            case "mac":
                aeThirdLoginPresenter.afterLogin(resultBean, thirdId, platform);
                break;
            default:
                LogUtil.e("无法识别的第三方方式：" + platform);
        }
    }

    @Override
    public void showCaptcha() {
        // Reaching a captcha during quick login sends the user to the manual login page instead of
        // showing one here.
        LogUtil.d("accessToken login failed");
        startFragment(new IndexFragment(), "index_fragment");
    }

    @Override
    public void showBehavior(String url) {
        // The url is not used; any behaviour check falls back to manual login.
        startFragment(new IndexFragment(), "index_fragment");
    }

    @Override
    public void onPasswordWrong(String message) {

    }

    @Override
    public void onAccountBlocked(String message) {
    }

    @Override
    public void accountCancel(String userId, String message, String cancelToken) {
        // Cancelling the dialog sends the user to manual login. Confirming asks the server to undo
        // the account cancellation, using the cancel token from the server.
        new CancelLogoutUserDialog(mContext, message, new CancelDialogCallback() {
            @Override
            public void onCancel() {
                goLogin();
            }

            @Override
            public void onConfirm() {
                aeLoginPresenter.undoCancel(cancelToken);
            }
        }).show();
    }

    @Override
    public void undoCancelSucceed(String message) {
    }

    @Override
    public void undoCancelFailed(String message) {

    }

    @Override
    public void onAnnouncement(String message) {
        // The server's announcement notice only triggers a fetch; onAnnouncementSuccess decides
        // whether to show it.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onTopUp(String message, boolean single) {
        // Both outcomes of the top-up dialog close the whole activity, not just this fragment.
        TopUpHelper.showTopUpDialog(mContext, message, single, new TopUpHelper.CallBack() {
            @Override
            public void onFinished() {
                finishActivity();
            }

            @Override
            public void onClosed() {
                finishActivity();
            }
        });
    }

    @Override
    public void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean baseUserInfo) {
        // An empty email starts IndexFragment and then BindEmailFragment with the current account.
        // When an email is present, the efun or phonelogin login is sent again with the account
        // and password kept from loginProcessor; for any other loginType nothing happens.
        if (TextUtils.isEmpty(baseUserInfo.getEmail())) {
            LogUtil.d("esg login failed");
            startFragment(new IndexFragment(), "index_fragment");
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            startFragment(new BindEmailFragment(), "bind_email_fragment", bundle);
        } else {
            if (loginType.equals("efun")) {
                aeLoginPresenter.login(account, password, "", accessToken, null);

            } else if (loginType.equals("phonelogin")) {

                aePhoneLoginPresenter.login(account, password, "", accessToken, null);
            }
        }
    }

    @Override
    public void onAnnouncementFail() {

    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean resultBean) {
        // The dialog appears only when the data is present and allowLogin is 0; a null bean, null
        // data or any other value leaves the page unchanged.
        if (resultBean != null && resultBean.getData() != null && resultBean.getData().getAllowLogin() == 0) {
            welcomeView.setVisibility(View.GONE);
            // The welcome view is hidden while the dialog shows. Both callbacks make it visible
            // again and restart the same quick-login path, so dismissing the notice retries the
            // login.
            LoginAnnouncementDialog announcementDialog = new LoginAnnouncementDialog(mContext, resultBean, new LoginAnnouncementCallback() {
                @Override
                public void onFinish() {
                    welcomeView.setVisibility(View.VISIBLE);
                    loginProcessor();
                }

                @Override
                public void onAllowLogin() {
                    welcomeView.setVisibility(View.VISIBLE);
                    loginProcessor();
                }
            });
            announcementDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // The timer is cancelled before a manual login so its onFinish cannot start a second
        // loginProcessor run.
        if (v == welcomeView.getBtnLogin()) {
            AeApmHelper.logEvent(getContext(), "s32902");
            countDownTimer.cancel();
            loginProcessor();
        } else if (v == welcomeView.getBtnSwitch()) {
            // Switching account cancels the countdown, clears stored third-party ids, signs out of
            // the SDKs that report themselves available, and then opens the manual login page.
            AeApmHelper.logEvent(getContext(), "s32903");
            AeApmHelper.reportApmHeartbeat(getContext());
            countDownTimer.cancel();
            // 改变自动登录状态
            SPUtil.putInt(mContext, "Efun.db", "login_status", 2);
            // 清除第三方绑定信息
            String[] platforms = {"fb", "google", "vk", "twitter", "hms"};
            // Each of the five listed platforms gets an empty saved id, which makes the matching
            // loginProcessor branch fall back to goLogin on a later quick login.
            for (String platform : platforms) {
                DataManager.saveThirdId(mContext, platform, "");
            }
            // Each SDK logout is guarded by its availability check, so a missing SDK is skipped
            // rather than called.
            if (VkProxy.isAvailable(mContext)) {
                VkProxy.logout(mContext);
            }
            if (GoogleProxy.isAvailable(mContext)) {
                GoogleProxy.logout(mContext);
            }
            if (FacebookProxy.isAvailable(mContext)) {
                FacebookProxy.logout(mContext);
            }
            // 点击切换按钮后跳转登录界面
            startFragment(new IndexFragment(), "index_fragment");
        }
    }

    /**
     * The countdown stops with the page's view, so it cannot start a login for a page that is gone;
     * initViews starts it again with a new view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        countDownTimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches every presenter attached in initViews, one for one.
        aeThirdLoginPresenter.detachView();
        aeLoginPresenter.detachView();
        aePhoneLoginPresenter.detachView();
        baseUserInfoPresenter.detachView();
        announcementPresenter.detachView();
    }
}
