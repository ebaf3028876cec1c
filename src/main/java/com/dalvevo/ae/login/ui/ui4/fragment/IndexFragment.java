/*
 * Shows the login chooser screen, routes each login button either to another login fragment or to
 * a third-party sign-in, and then finishes the sign-in through the presenters. Each SDK success
 * callback stores the platform, user id and token in fields, and captchaThirdLogin reads them. It
 * sends an empty captcha token first. If the presenter then asks for a captcha through
 * showBehavior or showCaptcha, it re-enters with a dialog whose answer feeds thirdLogin. Device
 * ("mac") login first asks for bind status, and setBindMessage then offers the bound account, a
 * reminder or a direct login. The four presenters are attached in initViews and detached in
 * onDestroy.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvevo.ae.login.bean.MacBindInfo;
import com.dalvevo.ae.login.manager.DataManager;
import com.dalvevo.ae.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.callback.CancelDialogCallback;
import com.dalvevo.ae.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.ae.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.ae.login.ui.dialog.CancelLogoutUserDialog;
import com.dalvevo.ae.login.ui.dialog.CaptchaAlertDialog;
import com.dalvevo.ae.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.ae.login.ui.presenter.AeThirdLoginPresenter;
import com.dalvevo.ae.login.ui.ui4.view.IndexView;
import com.dalvevo.ae.login.utils.AeApmHelper;
import com.dalvevo.ae.login.utils.AeConstants;
import com.dalvevo.ae.login.utils.AeHelper;
import com.dalvevo.ae.login.utils.AeUiHelper;
import com.dalvevo.ae.login.utils.PermissionHelper;
import com.dalvevo.ae.login.utils.TopUpHelper;
import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.CheckBindResponse;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.CheckBindContract;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.common.login.contract.ThirdLoginContract;
import com.dalvevo.common.login.dialog.BehaviorCaptchaDialog;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.common.login.presenter.CheckBindPresenter;
import com.dalvevo.common.login.presenter.LoginPresenter;
import com.dalvevo.third.FacebookContract;
import com.dalvevo.third.FacebookProxy;
import com.dalvevo.third.GoogleContract;
import com.dalvevo.third.GoogleProxy;
import com.dalvevo.third.HmsContract;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.HonorContract;
import com.dalvevo.third.HonorProxy;
import com.dalvevo.third.TwitterContract;
import com.dalvevo.third.TwitterProxy;
import com.dalvevo.third.VkContract;
import com.dalvevo.third.VkProxy;
import com.dalvevo.third.bean.FacebookUser;
import com.dalvevo.third.bean.GoogleUser;
import com.dalvevo.third.bean.HmsUser;
import com.dalvevo.third.bean.HonorUser;
import com.dalvevo.third.bean.TwitterUser;
import com.dalvevo.third.bean.VkUser;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the view for four presenters at once, so their callbacks all land in this one fragment
 * and share its fields.
 */
public class IndexFragment extends BaseFragment implements CheckBindContract.View, ThirdLoginContract.View, AnnouncementContract.View, LoginContract.View {

    /**
     * Unlike the other three presenters, this one is built at field initialisation; all four
     * follow the same attach/detach pairing.
     */
    private final LoginPresenter mLoginPresenter = new LoginPresenter();
    private CheckBindPresenter checkBindPresenter;
    private AeThirdLoginPresenter aeThirdLoginPresenter;
    private AnnouncementPresenter announcementPresenter;
    /**
     * Read from the fragment arguments in onCreate; only the value "mac" changes behaviour, by
     * showing the reminder dialog at once.
     */
    private String loginType;
    private IndexView indexView;

    // 行为验证码
    private String behaviorUrl;
    /**
     * Set by showBehavior when the server asks for a behaviour check. Nothing here clears it, so
     * once true every later captchaThirdLogin call in this instance opens the behaviour dialog.
     */
    private boolean needBehaviorCaptcha = false;
    /**
     * Set by showCaptcha; it is only consulted when needBehaviorCaptcha is false, so the behaviour
     * check always wins if both are set.
     */
    private boolean needCaptcha = false;

    // 第三方登录参数
    private String thirdPlatform;
    /**
     * Account id sent with the third login and to afterLogin: the device UUID for "mac", and the
     * union id for "hms" and "honor".
     */
    private String thirdId;
    /**
     * Only filled by the fb callback, and then also persisted to shared preferences.
     */
    private String fbTokenBusiness;
    private String businessId;
    private String thirdAccessToken;
    /**
     * Sent as extra request parameters only by the "hms" branch of thirdLogin.
     */
    private String hmsPlayerId;
    private String hmsUnionId;
    /**
     * Sent as the "openId" parameter only by the "honor" branch of thirdLogin.
     */
    private String honorOpenId;

    public IndexFragment() {
        checkBindPresenter = new CheckBindPresenter();
        aeThirdLoginPresenter = new AeThirdLoginPresenter();
        announcementPresenter = new AnnouncementPresenter();
    }

    /**
     * Must run after thirdPlatform and thirdId are set, since every branch ends in thirdLogin.
     * Trace: a google success calls it with both flags false, so thirdLogin("") runs. If the
     * presenter answers with showCaptcha, needCaptcha becomes true and this runs again, now
     * opening the captcha dialog. That dialog's success calls thirdLogin with the session token.
     */
    private void captchaThirdLogin() {
        if (needBehaviorCaptcha) {
            // The dialog receives the current thirdId and thirdPlatform, so they must not be
            // changed while it is open.
            BehaviorCaptchaDialog behaviorCaptchaDialog = new BehaviorCaptchaDialog(getActivity(), "THIRD", behaviorUrl, thirdId, thirdPlatform, new BehaviorDialogCallback() {
                // A failed or cancelled check leaves the screen as it is; no login request is
                // sent.
                @Override
                public void onFailed() {

                }

                @Override
                public void onSuccess(String token) {
                    thirdLogin(token);
                }
            });
            behaviorCaptchaDialog.show();
        } else if (needCaptcha) {
            new CaptchaAlertDialog(mContext, AeConstants.VerifyCodePurpose.PURPOSE_THIRD_LOGIN, new CaptchaDialogCallback() {
                @Override
                public void onSuccess(String sessionToken) {
                    thirdLogin(sessionToken);
                }

                @Override
                public void onCancel() {
                }
            }).show();
        } else {
            // An empty token means no captcha answer; the presenter can still demand one through
            // showBehavior or showCaptcha.
            thirdLogin("");
        }
    }

    /**
     * Offered when the device is already bound to an account, so the user continues with that
     * account name prefilled under "account". For example "886-912345678" matches
     * digits-hyphen-digits and opens the phone password screen, while "player01" opens the account
     * login screen.
     */
    private void showHasBoundDialog(final String userName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String dialogHasBound = AeHelper.getString(mContext, "dialog_has_bound");
        // The localised message is a format string, and userName fills its placeholder.
        builder.setMessage(String.format(dialogHasBound, userName));
        String btnLoginImmediately = AeHelper.getString(mContext, "btn_login_immediately");
        builder.setPositiveButton(btnLoginImmediately, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Bundle bundle = new Bundle();
                bundle.putString("account", userName);
                if (userName.matches("^\\d+-\\d+$")) {
                    EnterPhonePasswordFragment enterPhonePasswordFragment = new EnterPhonePasswordFragment();
                    startFragment(enterPhonePasswordFragment, "enter_phone_password_fragment", bundle);
                } else {
                    startFragment(new AccountLoginFragment(), "efun_login_fragment", 4, bundle);
                }
            }
        });
        // 如果 activity 已经销毁，就直接退出
        if (AeUiHelper.isActivityAlive((Activity) mContext)) {
            builder.show();
        }
    }

    /**
     * Only a positive button is set, so the passed listener runs only when the user confirms;
     * cancelling the dialog starts nothing.
     */
    private void showMacLoginRemindDialog(DialogInterface.OnClickListener click) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(AeHelper.getString(mContext, "remind"));
        builder.setMessage(AeHelper.getString(mContext, "mac_login_remind_dialog"));
        String positive = AeHelper.getString(mContext, "btn_ok");
        builder.setPositiveButton(positive, click);
        // 如果 activity 已经销毁，就直接退出
        if (AeUiHelper.isActivityAlive((Activity) mContext)) {
            builder.show();
        }
    }

    /**
     * Shown for an unbound device, from onCreate or from setBindMessage once mac_login_count is at
     * least 1. The negative button opens the bind-method chooser. The positive button logs in as a
     * device guest.
     */
    private void showRemindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(AeHelper.getString(mContext, "remind"));
        builder.setMessage(AeHelper.getString(mContext, "warning_message"));
        String becomeMember = AeHelper.getString(mContext, "become_member");
        builder.setNegativeButton(becomeMember, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", 0);
            }
        });
        String startGame = AeHelper.getString(mContext, "start_game");
        builder.setPositiveButton(startGame, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // These three assignments match the direct device login in setBindMessage.
                // Clearing thirdAccessToken stops a token left by an earlier SDK login being sent.
                thirdId = DeviceUtil.getUUID(mContext);
                thirdPlatform = "mac";
                thirdAccessToken = "";
                captchaThirdLogin();
            }
        });
        // 如果 activity 已经销毁，就直接退出
        if (AeUiHelper.isActivityAlive((Activity) mContext)) {
            builder.show();
        }
    }

    /**
     * Switching on a String throws NullPointerException when it is null, so thirdPlatform must be
     * set first. The platforms "mac", "google", "twitter" and "vk" take the default branch with no
     * extra parameters.
     */
    private void thirdLogin(String token) {
        switch (thirdPlatform) {
            case "fb":
                // The fb path sends the business token and ids instead of thirdAccessToken.
                aeThirdLoginPresenter.facebookLogin(thirdId, fbTokenBusiness, businessId, token, null);
                break;
            case "hms": {
                Map<String, String> params = new HashMap<>();
                // For hms, unionId repeats thirdId, and playerId adds the game player id.
                params.put("unionId", hmsUnionId);
                params.put("playerId", hmsPlayerId);
                aeThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "", thirdAccessToken, token, params);
                break;
            }
            case "honor": {
                Map<String, String> params = new HashMap<>();
                params.put("openId", honorOpenId);
                aeThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "", thirdAccessToken, token, params);
                break;
            }
            default:
                aeThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "", thirdAccessToken, token, null);
                break;
        }
    }

    @Override
    public void accountCancel(String userId, String message, final String cancelToken) {
        new CancelLogoutUserDialog(mContext, message, new CancelDialogCallback() {
            @Override
            public void onConfirm() {
                mLoginPresenter.undoCancel(cancelToken);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    @Override
    protected View getContentView() {
        // initViews casts mView to IndexView, and that cast holds only if mView is the view built
        // here.
        return new IndexView(mContext);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        // Each login option comes in two forms: a composite button with an image, or a plain
        // button. IndexView may lack either, so every one is null-checked and only the existing
        // ones get this fragment as listener.
        if (indexView.getBtnEfunLogin() != null && indexView.getBtnEfunLogin().getImg() != null) {
            indexView.getBtnEfunLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnPhoneLogin() != null && indexView.getBtnPhoneLogin().getImg() != null) {
            indexView.getBtnPhoneLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnMacLogin() != null && indexView.getBtnMacLogin().getImg() != null) {
            indexView.getBtnMacLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnFbLogin() != null && indexView.getBtnFbLogin().getImg() != null) {
            indexView.getBtnFbLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnVkLogin() != null && indexView.getBtnVkLogin().getImg() != null) {
            indexView.getBtnVkLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnHmsLogin() != null && indexView.getBtnHmsLogin().getImg() != null) {
            indexView.getBtnHmsLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnGoogleLogin() != null && indexView.getBtnGoogleLogin().getImg() != null) {
            indexView.getBtnGoogleLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnTwitterLogin() != null && indexView.getBtnTwitterLogin().getImg() != null) {
            indexView.getBtnTwitterLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnHonorLogin() != null && indexView.getBtnHonorLogin().getImg() != null) {
            indexView.getBtnHonorLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnFb() != null) {
            indexView.getBtnFb().setOnClickListener(this);
        }
        if (indexView.getBtnGoogle() != null) {
            indexView.getBtnGoogle().setOnClickListener(this);
        }
        if (indexView.getBtnTwitter() != null) {
            indexView.getBtnTwitter().setOnClickListener(this);
        }
        if (indexView.getBtnVk() != null) {
            indexView.getBtnVk().setOnClickListener(this);
        }
        if (indexView.getBtnEfun() != null) {
            indexView.getBtnEfun().setOnClickListener(this);
        }
        if (indexView.getBtnMac() != null) {
            indexView.getBtnMac().setOnClickListener(this);
        }
        if (indexView.getBtnPhone() != null) {
            indexView.getBtnPhone().setOnClickListener(this);
        }
        // The help button is not null-checked, so IndexView must always provide it.
        indexView.getBtnProblem().setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        // The presenters are attached before any button can be pressed, so their callbacks reach
        // this fragment. indexView is assigned here, so code that reads it needs this to have run.
        AeApmHelper.logEvent(getActivity(), "s32100");
        checkBindPresenter.attachView(this);
        aeThirdLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);
        mLoginPresenter.attachView(this);
        indexView = (IndexView) mView;
    }

    @Override
    public void loadCaptcha(byte[] captchaBytes) {

    }

    @Override
    public void loginFailed(String message) {
        if ("google".equals(thirdPlatform)) {
            GoogleProxy.logout(mContext);
        }
    }

    @Override
    public void loginSucceed(LoginResultBean loginResultBean) {
        // For device logins, these two status codes (matched case-insensitively) stop here: the
        // server message is toasted and afterLogin is skipped. Every other result goes to
        // afterLogin with the current thirdId and thirdPlatform.
        if ("mac".equals(loginResultBean.getLoginType())) {
            String status = loginResultBean.getStatus();
            if ("eaa036".equalsIgnoreCase(status) || "eaa037".equalsIgnoreCase(status)) {
                ToastUtil.show(mContext, loginResultBean.getMessage());
                return;
            }
        }
        aeThirdLoginPresenter.afterLogin(loginResultBean, thirdId, thirdPlatform);
    }

    @Override
    public void onAccountBlocked(String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onAnnouncement(String message) {
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onAnnouncementFail() {
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean body) {
        // An allowLogin of 0 hides the whole login view behind the announcement dialog, and both
        // dialog outcomes show it again. A null body or data, or any other value, leaves the view
        // as it is.
        if (body != null && body.getData() != null && body.getData().getAllowLogin() == 0) {
            indexView.setVisibility(View.GONE);
            new LoginAnnouncementDialog(mContext, body, new LoginAnnouncementCallback() {
                @Override
                public void onAllowLogin() {
                    indexView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish() {
                    indexView.setVisibility(View.VISIBLE);
                }
            }).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Drops rapid repeat taps so a sign-in or fragment change is not started twice.
        if (isFastDoubleClick()) {
            return;
        }
        // Branches are tested in order and the first match wins. Each checks the composite
        // button's image and the plain button.
        if ((indexView.getBtnMacLogin() != null && view == indexView.getBtnMacLogin().getImg()) || view == indexView.getBtnMac()) {
            AeApmHelper.logEvent(getActivity(), "s32109", "mac");
            showMacLoginRemindDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    AeApmHelper.logEvent(getActivity(), "s32999", "mac");
                    // The bind check runs at once if the device UUID is private or storage write
                    // permission is already held. Otherwise permission is requested with code 31,
                    // and onRequestPermissionsResult repeats the same bind check once it is
                    // granted.
                    if (DeviceUtil.isPrivateUUID(mContext) || PermissionHelper.hasSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        String macAddress = DeviceUtil.getUUID(mContext);
                        // The reply arrives in setBindMessage, which decides between the
                        // bound-account dialog, the reminder and a direct login.
                        checkBindPresenter.getBindMessage(macAddress, "mac", "", "");
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 31);
                    }
                }
            });
        } else if ((indexView.getBtnEfunLogin() != null && view == indexView.getBtnEfunLogin().getImg()) || view == indexView.getBtnEfun()) {
            startFragment(new AccountLoginFragment(), "efun_login_fragment", 4);
        } else if ((indexView.getBtnPhoneLogin() != null && view == indexView.getBtnPhoneLogin().getImg()) || view == indexView.getBtnPhone()) {
            startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 3);
        } else if ((indexView.getBtnFbLogin() != null && view == indexView.getBtnFbLogin().getImg()) || view == indexView.getBtnFb()) {
            AeApmHelper.logEvent(getActivity(), "s32109", "fb");
            // On success the callback fills all fb fields before captchaThirdLogin, because
            // thirdLogin reads them. The business token and ids are also saved to shared
            // preferences.
            FacebookProxy.login(getActivity(), new FacebookContract.LoginCallback() {
                @Override
                public void onFail(String err) {
                    ToastUtil.show(mContext, err);
                }

                @Override
                public void onSuccess(FacebookUser user) {
                    AeApmHelper.logEvent(getActivity(), "s32999", "fb");
                    thirdPlatform = "fb";
                    thirdId = user.getId();
                    fbTokenBusiness = user.getBusinessToken();
                    businessId = user.getBusinessIds();
                    thirdAccessToken = user.getToken();
                    DataManager.saveUserName(mContext, user.getName());
                    SPUtil.putString(mContext, "Efun.db", "facebook_business_token", fbTokenBusiness);
                    SPUtil.putString(mContext, "Efun.db", "facebook_business_ids", businessId);
                    captchaThirdLogin();
                }
            });
        } else if ((indexView.getBtnGoogleLogin() != null && view == indexView.getBtnGoogleLogin().getImg()) || view == indexView.getBtnGoogle()) {
            AeApmHelper.logEvent(getActivity(), "s32109", "google");
            GoogleProxy.login(getActivity(), new GoogleContract.LoginCallback() {
                @Override
                public void onFail(String err) {
                    ToastUtil.show(mContext, err);
                }

                @Override
                public void onSuccess(GoogleUser user) {
                    AeApmHelper.logEvent(getActivity(), "s32999", "google");
                    thirdPlatform = "google";
                    thirdId = user.getId();
                    // Google and Twitter send an empty access token; only the user id identifies
                    // the account.
                    thirdAccessToken = "";
                    DataManager.saveUserName(mContext, user.getName());
                    captchaThirdLogin();
                }
            });
        } else if ((indexView.getBtnTwitterLogin() != null && view == indexView.getBtnTwitterLogin().getImg()) || view == indexView.getBtnTwitter()) {
            AeApmHelper.logEvent(getActivity(), "s32109", "twitter");
            TwitterProxy.login(mContext, new TwitterContract.LoginCallback() {
                @Override
                public void onFail(String err) {
                    ToastUtil.show(mContext, err);
                }

                @Override
                public void onSuccess(TwitterUser user) {
                    AeApmHelper.logEvent(getActivity(), "s32999", "twitter");
                    thirdPlatform = "twitter";
                    thirdId = user.getUserId();
                    thirdAccessToken = "";
                    // Twitter saves the email, not a display name, as the stored user name.
                    DataManager.saveUserName(mContext, user.getEmail());
                    captchaThirdLogin();
                }
            });
        } else if ((indexView.getBtnVkLogin() != null && view == indexView.getBtnVkLogin().getImg()) || view == indexView.getBtnVk()) {
            AeApmHelper.logEvent(getActivity(), "s32109", "vk");
            VkProxy.login(mContext, new VkContract.LoginCallback() {
                @Override
                public void onFail(String err) {
                    ToastUtil.show(mContext, err);
                }

                @Override
                public void onSuccess(VkUser user) {
                    AeApmHelper.logEvent(getActivity(), "s32999", "vk");
                    thirdPlatform = "vk";
                    thirdId = user.getUserId();
                    // The VK id token serves as the access token and is also persisted under
                    // "vk_id_token".
                    thirdAccessToken = user.getIdToken();
                    SPUtil.putString(mContext, "Efun.db", "vk_id_token", user.getIdToken());
                    // The display name is first and last name joined by one space.
                    String userName = user.getFirstName() + " " + user.getLastName();
                    DataManager.saveUserName(mContext, userName);
                    captchaThirdLogin();
                }
            });
        } else if ((indexView.getBtnHmsLogin() != null && view == indexView.getBtnHmsLogin().getImg()) || view == indexView.getBtnHmsLogin()) {
            AeApmHelper.logEvent(getActivity(), "s32109", "hms");
            HmsProxy.login(getActivity(), new HmsContract.LoginCallback() {
                @Override
                public void onFailure(String msg) {
                    ToastUtil.show(mContext, msg);
                }

                @Override
                public void onSuccess(HmsUser account) {
                    AeApmHelper.logEvent(getActivity(), "s32999", "hms");
                    thirdPlatform = "hms";
                    // The union id serves both as thirdId and as the unionId parameter that
                    // thirdLogin adds for hms.
                    thirdId = account.getUnionId();
                    hmsUnionId = account.getUnionId();
                    hmsPlayerId = account.getPlayerId();
                    thirdAccessToken = account.getAccessToken();
                    DataManager.saveUserName(mContext, account.getName());
                    captchaThirdLogin();
                }
            });
        } else if ((indexView.getBtnHonorLogin() != null && view == indexView.getBtnHonorLogin().getImg()) || view == indexView.getBtnHonorLogin()) {
            AeApmHelper.logEvent(getActivity(), "s32109", "honor");
            HonorProxy.login(getActivity(), new HonorContract.LoginCallback() {
                @Override
                public void onFailure(String msg) {
                    ToastUtil.show(mContext, msg);
                }

                @Override
                public void onSuccess(HonorUser honorUser) {
                    AeApmHelper.logEvent(getActivity(), "s32999", "honor");
                    thirdPlatform = "honor";
                    // Unlike the other SDK paths, honor saves no user name before logging in.
                    thirdId = honorUser.getUnionId();
                    honorOpenId = honorUser.getOpenId();
                    thirdAccessToken = honorUser.getIdToken();
                    captchaThirdLogin();
                }
            });
        } else if (view == indexView.getBtnProblem()) {
            // This fragment is opened without a request code or arguments.
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            loginType = bundle.getString("loginType", "");
        }
        if (!TextUtils.isEmpty(loginType) && "mac".equals(loginType)) {
            MacBindInfo macBindInfo = SharedManager.getInstance().getMacBindInfo();
            if (macBindInfo == null || !macBindInfo.isHasBound()) {
                showRemindDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        checkBindPresenter.detachView();
        aeThirdLoginPresenter.detachView();
        announcementPresenter.detachView();
        mLoginPresenter.detachView();
    }

    @Override
    public void onPasswordWrong(String message) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 31 is the one used by the device-login branch of onClick. Granting repeats its bind
        // check with the device UUID; denying shows the helper's deny dialog.
        if (requestCode == 31) {
            if (PermissionHelper.verifyPermissions(grantResults)) {
                String uuid = DeviceUtil.getUUID(mContext);
                checkBindPresenter.getBindMessage(uuid, "mac", "", "");
            } else {
                PermissionHelper.showPermissionDenyDialog(this, requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onTopUp(String message, boolean single) {
        // Passes the server message and the single flag through to the top-up dialog, with no
        // callback.
        TopUpHelper.showTopUpDialog(mContext, message, single, null);
    }

    @Override
    public void setBindMessage(CheckBindResponse.CheckBindBean data) {
        String userName = data.getUserName();
        boolean isBind = data.isBind();
        // 保存已绑定的信息
        MacBindInfo macBindInfo = new MacBindInfo(userName, isBind);
        SharedManager.getInstance().setMacBindInfo(macBindInfo);
        DataManager.saveBindUserName(mContext, userName);
        if (isBind) {
            showHasBoundDialog(userName);
        } else {
            int count = SPUtil.getInt(mContext, "Efun.db", "mac_login_count");
            if (count >= 1) {
                showRemindDialog();
            } else {
                // 直接登录
                thirdId = DeviceUtil.getUUID(mContext);
                thirdPlatform = "mac";
                thirdAccessToken = "";
                captchaThirdLogin();
            }
        }
    }

    @Override
    public void showBehavior(String url) {
        behaviorUrl = url;
        needBehaviorCaptcha = true;
        captchaThirdLogin();
    }

    @Override
    public void showCaptcha() {
        // If needBehaviorCaptcha is already true from an earlier request, this re-entry still
        // opens the behaviour dialog instead of the captcha dialog.
        needCaptcha = true;
        captchaThirdLogin();
    }

    @Override
    public void undoCancelFailed(String message) {
        // Both results of the undo-cancel request only show the server message; the screen stays
        // as it is.
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void undoCancelSucceed(String message) {
        ToastUtil.show(getContext(), message);
    }
}
