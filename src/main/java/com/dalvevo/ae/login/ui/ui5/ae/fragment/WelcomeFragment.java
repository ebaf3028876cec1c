/*
 * Tries a silent login on entry, using the method named by the loginType argument and credentials
 * saved on the device, and falls back to IndexFragment whenever saved data is missing or a step
 * fails. initViews attaches all five presenters to this fragment. loginProcessor then picks a
 * branch, records platform and the credentials, and starts the matching presenter call. The
 * presenters answer through the contract callbacks below, and loginSucceed uses platform to route
 * the result. Announcement, account-cancel and top-up callbacks can show dialogs that rerun
 * loginProcessor, undo the cancellation or end the activity. onDestroy detaches every presenter.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.ae.login.manager.DataManager;
import com.dalvevo.ae.login.ui.callback.CancelDialogCallback;
import com.dalvevo.ae.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.ae.login.ui.dialog.CancelLogoutUserDialog;
import com.dalvevo.ae.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.ae.login.ui.presenter.AeLoginPresenter;
import com.dalvevo.ae.login.ui.presenter.AePhoneLoginPresenter;
import com.dalvevo.ae.login.ui.presenter.AeThirdLoginPresenter;
import com.dalvevo.ae.login.ui.ui5.ae.view.WelcomeView;
import com.dalvevo.ae.login.utils.AeApmHelper;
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
import com.dalvevo.third.HmsContract;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.bean.HmsUser;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.ToastUtil;

import java.util.HashMap;

public class WelcomeFragment extends BaseFragment implements ThirdLoginContract.View, LoginContract.View,
        PhoneLoginContract.View, BaseUserInfoContract.View, AnnouncementContract.View {

    /**
     * Created with the fragment and attached in initViews. Each calls back into this fragment
     * through its contract view interface until onDestroy detaches it.
     */
    private AeThirdLoginPresenter aeThirdLoginPresenter = new AeThirdLoginPresenter();
    private AeLoginPresenter aeLoginPresenter = new AeLoginPresenter();
    private AePhoneLoginPresenter aePhoneLoginPresenter = new AePhoneLoginPresenter();
    private BaseUserInfoPresenter baseUserInfoPresenter = new BaseUserInfoPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();

    /**
     * Read once from the arguments. It stays empty when there are none, which sends loginProcessor
     * to its default branch.
     */
    private String loginType = "";
    /**
     * Loaded again at the start of every loginProcessor run, and reused by the hms callback and by
     * the retries in setBaseUserInfo.
     */
    private String accessToken;
    /**
     * account and password are filled only by the two password-based branches. They are later
     * passed to the after-login calls and the retry calls.
     */
    private String account;
    private String password;

    /**
     * Set just before a login request is sent. loginSucceed reads it to decide which presenter
     * finishes the login.
     */
    private String platform = "";
    /* 存储第三方登陆数据，如 fb uuid等  */
    private String thirdId;

    /**
     * Shared fallback for every failure path: opens IndexFragment with no arguments.
     */
    private void goLogin() {
        LogUtil.d("quickly login failed!");
        this.startFragment(new IndexFragment(), "index_fragment");
    }

    /**
     * Runs the saved login for loginType. It is called from initViews and again from either
     * announcement-dialog button. The access token is reread each time and added to
     * additionalParams only when it is non-empty. Each third-party branch sends a request only if
     * a stored id exists for that provider, and otherwise falls back to goLogin.
     */
    private void loginProcessor() {
        accessToken = DataManager.getAccessToken(mContext);
        HashMap<String, String> additionalParams = new HashMap<>();
        if (!TextUtils.isEmpty(accessToken)) {
            additionalParams.put("accessToken", accessToken);
        }
        switch (loginType) {
            case "fb":
                String fbId = DataManager.getThirdId(mContext, "fb");
                // Only fbId is checked; token and ids are passed on exactly as read.
                String token = SPUtil.getString(mContext, "Efun.db", "facebook_business_token");
                String ids = SPUtil.getString(mContext, "Efun.db", "facebook_business_ids");
                if (!TextUtils.isEmpty(fbId)) {
                    platform = "fb";
                    thirdId = fbId;
                    aeThirdLoginPresenter.facebookLogin(fbId, token, ids, "", additionalParams);
                } else {
                    goLogin();
                }
                break;
            case "google":
                String googleId = DataManager.getThirdId(mContext, "google");
                if (!TextUtils.isEmpty(googleId)) {
                    platform = "google";
                    thirdId = googleId;
                    aeThirdLoginPresenter.thirdLogin("google", googleId, "", "", "", additionalParams);
                } else {
                    goLogin();
                }
                break;
            case "vk":
                String vkId = DataManager.getThirdId(mContext, "vk");
                String idToken = SPUtil.getString(mContext, "Efun.db", "vk_id_token");
                if (!TextUtils.isEmpty(vkId)) {
                    platform = "vk";
                    thirdId = vkId;
                    aeThirdLoginPresenter.thirdLogin("vk", vkId, "", idToken, "", additionalParams);
                } else {
                    goLogin();
                }
                break;
            case "twitter":
                String twitterId = DataManager.getThirdId(mContext, "twitter");
                if (!TextUtils.isEmpty(twitterId)) {
                    platform = "twitter";
                    thirdId = twitterId;
                    aeThirdLoginPresenter.thirdLogin("twitter", twitterId, "", "", "", additionalParams);
                } else {
                    goLogin();
                }
                break;
            case "hms":
                // The provider sign-in runs first, and the login request is sent only from
                // onSuccess, so platform and thirdId are set asynchronously here.
                HmsProxy.login(getActivity(), new HmsContract.LoginCallback() {
                    @Override
                    public void onFailure(String msg) {
                        goLogin();
                    }

                    @Override
                    public void onSuccess(HmsUser user) {
                        platform = "hms";
                        thirdId = user.getUnionId();
                        // This inner map shadows the outer one and always puts accessToken, unlike
                        // the outer map, which skips an empty token.
                        HashMap<String, String> additionalParams = new HashMap<>();
                        additionalParams.put("unionId", user.getUnionId());
                        additionalParams.put("playerId", user.getPlayerId());
                        additionalParams.put("accessToken", accessToken);
                        aeThirdLoginPresenter.thirdLogin(platform, thirdId, "", user.getAccessToken(), "", additionalParams);
                    }
                });
                break;
            case "phonelogin":
                String[] savedPhoneInfo = DataManager.getSavedPhoneInfo(mContext);
                // Stored phone info is read by index: the first two entries joined by a hyphen
                // form the account, and the third is the password. For example, 86 and 1234 give
                // 86-1234.
                account = savedPhoneInfo[0] + "-" + savedPhoneInfo[1];
                password = savedPhoneInfo[2];
                platform = "phonelogin";
                aePhoneLoginPresenter.login(account, password, "", accessToken, null);
                break;
            case "efun":
                String[] savedInfo = DataManager.getSavedEfunInfo(mContext);
                account = savedInfo[0];
                password = savedInfo[1];
                platform = "efun";
                aeLoginPresenter.login(account, password, "", accessToken, null);
                break;
            case "mac":
                // No request is sent here; loginType is forwarded in the arguments to
                // IndexFragment instead.
                Bundle bundle = new Bundle();
                bundle.putString("loginType", loginType);
                this.startFragment(new IndexFragment(), "index_fragment", bundle);
                break;
            default:
                LogUtil.e("can not identify loginType =" + loginType);
                this.startFragment(new IndexFragment(), "index_fragment");
                break;
        }
    }

    @Override
    protected View getContentView() {
        return new WelcomeView(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        AeApmHelper.logEvent(getContext(), "s32900", null);
        aeThirdLoginPresenter.attachView(this);
        aeLoginPresenter.attachView(this);
        aePhoneLoginPresenter.attachView(this);
        baseUserInfoPresenter.attachView(this);
        announcementPresenter.attachView(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            loginType = bundle.getString("loginType", "");
        }
        loginProcessor();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void loadCaptcha(byte[] bytes) {

    }

    /**
     * Reaching the captcha step during this silent login counts as a failure and sends the user to
     * IndexFragment.
     */
    @Override
    public void showCaptcha() {
        LogUtil.d("accessToken login failed");
        this.startFragment(new IndexFragment(), "index_fragment");
    }

    @Override
    public void loginSucceed(LoginResultBean loginBean) {
        // A mac result with either of these two statuses shows the server message and returns to
        // IndexFragment, skipping every after-login step.
        if ("mac".equals(loginBean.getLoginType())) {
            String status = loginBean.getStatus();
            if ("eaa036".equalsIgnoreCase(status) || "eaa037".equalsIgnoreCase(status)) {
                ToastUtil.show(mContext, loginBean.getMessage());
                this.startFragment(new IndexFragment(), "index_fragment");
                return;
            }
        }
        // Routes by platform as set in loginProcessor. Third-party logins finish through
        // afterLogin with the stored thirdId, while the two password branches also pass their
        // remember-password setting.
        switch (platform) {
            case "fb":
            case "google":
            case "vk":
            case "twitter":
            case "hms":
            case "mac":
                aeThirdLoginPresenter.afterLogin(loginBean, thirdId, platform);
                break;
            case "phonelogin":
                boolean isPhoneAutoLogin = DataManager.isRememberPhonePassword(mContext);
                aePhoneLoginPresenter.afterPhoneLogin(loginBean, account, password, isPhoneAutoLogin);
                break;
            case "efun":
                boolean isEfunAutoLogin = DataManager.isRememberEfPassword(mContext);
                aeLoginPresenter.afterAccountLogin(loginBean, account, password, isEfunAutoLogin);
                break;
            default:
                LogUtil.e("无法识别的第三方方式：" + platform);
                break;
        }
    }

    @Override
    public void loginFailed(String errorMsg) {
        goLogin();
    }

    @Override
    public void showBehavior(String url) {
        this.startFragment(new IndexFragment(), "index_fragment");
    }

    @Override
    public void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean baseUserInfoBean) {
        // With no email, IndexFragment is opened and then BindEmailFragment on top of it with the
        // account. Otherwise the password login is repeated for the two password-based login
        // types, and other types do nothing here.
        if (TextUtils.isEmpty(baseUserInfoBean.getEmail())) {
            LogUtil.d("esg login failed");
            this.startFragment(new IndexFragment(), "index_fragment");
            Bundle bundle = new Bundle();
            bundle.putString("account", this.account);
            this.startFragment(new BindEmailFragment(), "bind_email_fragment", bundle);
        } else {
            if (loginType.equals("efun")) {
                aeLoginPresenter.login(account, password, "", accessToken, null);
            } else if (loginType.equals("phonelogin")) {
                aePhoneLoginPresenter.login(account, password, "", accessToken, null);
            }
        }
    }

    @Override
    public void accountCancel(String userId, String message, String cancelToken) {
        // Confirming asks the presenter to undo the cancellation with cancelToken; declining falls
        // back to goLogin.
        new CancelLogoutUserDialog(mContext, message, new CancelDialogCallback() {
            @Override
            public void onConfirm() {
                aeLoginPresenter.undoCancel(cancelToken);
            }

            @Override
            public void onCancel() {
                goLogin();
            }
        }).show();
    }

    @Override
    public void onAccountBlocked(String message) {
        goLogin();
    }

    @Override
    public void onPasswordWrong(String message) {
        goLogin();
    }

    /**
     * After a successful undo, the user is sent to manual login instead of retrying the saved
     * login.
     */
    @Override
    public void undoCancelSucceed(String message) {
        goLogin();
    }

    @Override
    public void undoCancelFailed(String message) {

    }

    @Override
    public void onAnnouncement(String message) {
        // The message argument is not used; the announcement is requested through
        // announcementPresenter, and the result arrives in onAnnouncementSuccess.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean bean) {
        // The dialog appears only when allowLogin is exactly 0. A null bean, null data or any
        // other value returns without showing anything or retrying.
        if (bean == null || bean.getData() == null || bean.getData().getAllowLogin() != 0) {
            return;
        }
        // Both dialog outcomes rerun the whole loginProcessor, which rereads the access token and
        // the saved credentials.
        new LoginAnnouncementDialog(mContext, bean, new LoginAnnouncementCallback() {
            @Override
            public void onFinish() {
                loginProcessor();
            }

            @Override
            public void onAllowLogin() {
                loginProcessor();
            }
        }).show();
    }

    @Override
    public void onAnnouncementFail() {

    }

    @Override
    public void onTopUp(String message, boolean single) {
        // Closing the top-up dialog falls back to manual login, while finishing it ends the whole
        // activity.
        TopUpHelper.showTopUpDialog(mContext, message, single,
                new TopUpHelper.CallBack() {
                    @Override
                    public void onClosed() {
                       goLogin();
                    }

                    @Override
                    public void onFinished() {
                        finishActivity();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Each presenter attached in initViews is detached here, so every attach has a matching
        // detach.
        super.onDestroy();
        aeThirdLoginPresenter.detachView();
        aeLoginPresenter.detachView();
        aePhoneLoginPresenter.detachView();
        baseUserInfoPresenter.detachView();
        announcementPresenter.detachView();
    }
}
