/*
 * Drives the login index panel: it wires the panel's buttons, opens account, phone and help
 * fragments, and runs device ("mac") and third-party sign-in through the attached presenters. A
 * third-party SDK callback or the device path stores the platform, id and token in fields, then
 * captchaThirdLogin picks a verification step and thirdLogin sends the request. If the presenter
 * answers with showCaptcha or showBehavior, a flag is set and the same stored fields are sent
 * again with the verification result. The device path checks storage permission, queries the bind
 * state, and setBindMessage decides between a bound-account dialog, a bind reminder or a direct
 * login. Presenters are attached in initViews and detached in onDestroy; an announcement that
 * disallows login hides the panel until its dialog ends.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalvevo.ae.login.bean.MacBindInfo;
import com.dalvevo.ae.login.manager.DataManager;
import com.dalvevo.ae.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.callback.CancelDialogCallback;
import com.dalvevo.ae.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.ae.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.ae.login.ui.dialog.CancelLogoutUserDialog;
import com.dalvevo.ae.login.ui.dialog.CaptchaAlertDialog;
import com.dalvevo.ae.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.ae.login.ui.presenter.AeLoginPresenter;
import com.dalvevo.ae.login.ui.presenter.AeThirdLoginPresenter;
import com.dalvevo.ae.login.ui.ui5.ae.view.IndexView;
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
import com.dalvevo.third.FacebookContract;
import com.dalvevo.third.FacebookProxy;
import com.dalvevo.third.GoogleContract;
import com.dalvevo.third.GoogleProxy;
import com.dalvevo.third.HmsContract;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.VkContract;
import com.dalvevo.third.VkProxy;
import com.dalvevo.third.bean.FacebookUser;
import com.dalvevo.third.bean.GoogleUser;
import com.dalvevo.third.bean.HmsUser;
import com.dalvevo.third.bean.VkUser;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.ToastUtil;

import java.util.HashMap;

/**
 * 登录首页 面板
 */
public class IndexFragment extends BaseFragment implements CheckBindContract.View, ThirdLoginContract.View,
        AnnouncementContract.View, LoginContract.View {

    /**
     * Presenters are created with the fragment but only deliver callbacks here after initViews
     * attaches them.
     */
    private AeLoginPresenter aeLoginPresenter = new AeLoginPresenter();
    private CheckBindPresenter checkBindPresenter = new CheckBindPresenter();
    private AeThirdLoginPresenter aeThirdLoginPresenter = new AeThirdLoginPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();
    /**
     * Set only by showBehavior and showCaptcha and never reset, so once set every later
     * third-party login from this fragment asks for verification again.
     */
    private boolean needBehaviorCaptcha = false;
    private boolean needCaptcha = false;
    /**
     * Page address handed to BehaviorCaptchaDialog; it is meaningful only after showBehavior has
     * set needBehaviorCaptcha.
     */
    private String behaviorUrl;
    /**
     * Read from the fragment arguments in onCreate and passed on to ChooseBindMethodFragment when
     * the user picks the bind option in showRemindDialog.
     */
    private String loginType;
    /**
     * Assigned in initViews; initListeners, onClick and onAnnouncementSuccess dereference it, so
     * they depend on initViews having run first.
     */
    private IndexView indexView;
    /**
     * 第三方平台id
     */
    private String thirdId;
    /**
     * 第三方平台名称
     */
    private String thirdPlatform;
    /**
     * 第三方access_token
     */
    private String thirdAccessToken;

    /**
     * fb用户的业务token
     */
    private String fbTokenBusiness;
    /**
     * fb用户的业务ID
     */
    private String businessId;

    /**
     * Huawei HMS unionId
     */
    private String hmsUnionId;

    /**
     * Huawei HMS playerId
     */
    private String hmsPlayerId;

    /**
     * Behavior verification wins over the text captcha when both flags are set. Either dialog's
     * result becomes the captcha argument of thirdLogin, and thirdPlatform and thirdId must
     * already hold the current attempt's values.
     */
    private void captchaThirdLogin() {
        if (needBehaviorCaptcha) {
            BehaviorCaptchaDialog behaviorCaptchaDialog = new BehaviorCaptchaDialog(
                    getActivity(), "THIRD",
                    behaviorUrl, thirdId, thirdPlatform, new BehaviorDialogCallback() {
                @Override
                public void onFailed() {
                }

                @Override
                public void onSuccess(String behavior) {
                    // The behavior token travels in the same captcha slot as a typed captcha.
                    thirdLogin(behavior);
                }
            });
            behaviorCaptchaDialog.show();
        } else if (needCaptcha) {
            // On cancel nothing is sent, so the login attempt simply stops here.
            CaptchaAlertDialog captchaAlertDialog = new CaptchaAlertDialog(mContext, AeConstants.VerifyCodePurpose.PURPOSE_THIRD_LOGIN, new CaptchaDialogCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSuccess(String captcha) {
                    thirdLogin(captcha);
                }
            });
            captchaAlertDialog.show();
        } else {
            // No verification is pending, so the request carries an empty captcha.
            thirdLogin("");
        }
    }


    /**
     * 查询设备是否已绑定账号
     */
    private void checkMacHasBound() {
        // If the device id is private or storage writing is already allowed, the bind query runs
        // at once; otherwise permission is requested and onRequestPermissionsResult runs the same
        // query once it is granted.
        if (DeviceUtil.isPrivateUUID(mContext) || PermissionHelper.hasSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //查询绑定信息
            checkBindPresenter.getBindMessage(DeviceUtil.getUUID(mContext), "mac", "", "");
        } else {
            // Request code 31 must match the check in onRequestPermissionsResult, or the bind
            // query never follows the grant.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    31);
        }
    }

    private void showHasBoundDialog(final String userName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The localized text is a format string whose placeholder receives the bound user name.
        String msg = String.format(AeHelper.getString(mContext, "ui5_dialog_has_bound"), userName);
        builder.setMessage(msg);
        String btnStr = AeHelper.getString(mContext, "ui5_btn_login_immediately");
        builder.setPositiveButton(btnStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putString("account", userName);
                // A name of digits, a hyphen and digits, such as "886-912345678", is treated as a
                // phone account and opens the phone password page; a name like "player01" opens
                // the account login page. Both receive the name under "account".
                if (userName.matches("^\\d+-\\d+$")) {
                    startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", bundle);
                } else {
                    startFragment(new AccountLoginFragment(), "efun_login_fragment", 4, bundle);
                }
            }
        });
        // mContext is cast to Activity, so it must be one here; the dialog is skipped if that
        // activity is no longer alive.
        if (AeUiHelper.isActivityAlive((Activity) mContext)) {
            builder.show();
        }
    }

    /**
     * The listener runs only on the OK button; dismissing the dialog another way means no bind
     * check happens.
     */
    private void showMacLoginRemindDialog(DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String title = AeHelper.getString(mContext, "ui5_remind");
        builder.setTitle(title);
        String message = AeHelper.getString(mContext, "ui5_mac_login_remind_dialog");
        builder.setMessage(message);
        String btnStr = AeHelper.getString(mContext, "ui5_btn_ok");
        builder.setPositiveButton(btnStr, listener);
        if (AeUiHelper.isActivityAlive((Activity) mContext)) {
            builder.show();
        }
    }

    /**
     * Offered to users whose device is not bound to an account: the negative button opens the
     * bind-method page, and the positive one continues with device login.
     */
    private void showRemindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(AeHelper.getString(mContext, "ui5_remind"));
        builder.setMessage(AeHelper.getString(mContext, "ui5_warning_message"));
        String btnPositive = AeHelper.getString(mContext, "ui5_start_game");
        String btnNegative = AeHelper.getString(mContext, "ui5_become_member");
        builder.setNegativeButton(btnNegative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("loginType", loginType);
                // loginType is forwarded so the bind page knows which login led here.
                startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", 0, bundle);
            }
        });

        builder.setPositiveButton(btnPositive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // These fields must be filled before captchaThirdLogin, because thirdLogin reads
                // them; the device UUID acts as the third-party id with no token.
                thirdId = DeviceUtil.getUUID(mContext);
                thirdPlatform = "mac";
                thirdAccessToken = "";
                captchaThirdLogin();
            }
        });
        if (AeUiHelper.isActivityAlive((Activity) mContext)) {
            builder.show();
        }
    }

    @Override
    protected View getContentView() {
        // initViews casts mView to IndexView, so this must keep returning an IndexView.
        return new IndexView(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Each button getter may return null, so only the buttons present get this fragment as
        // click listener; onClick repeats the same null checks.
        if (indexView.getBtnEfunLogin() != null) {
            indexView.getBtnEfunLogin().setOnClickListener(this);
        }
        if (indexView.getBtnPhoneLogin() != null) {
            indexView.getBtnPhoneLogin().setOnClickListener(this);
        }
        if (indexView.getBtnMacLogin() != null) {
            indexView.getBtnMacLogin().setOnClickListener(this);
        }
        if (indexView.getBtnFbLogin() != null) {
            indexView.getBtnFbLogin().setOnClickListener(this);
        }
        if (indexView.getBtnVkLogin() != null) {
            indexView.getBtnVkLogin().setOnClickListener(this);
        }
        if (indexView.getBtnGoogleLogin() != null) {
            indexView.getBtnGoogleLogin().setOnClickListener(this);
        }
        if (indexView.getBtnHmsLogin() != null) {
            indexView.getBtnHmsLogin().setOnClickListener(this);
        }
        if (indexView.getBtnHelp() != null) {
            indexView.getBtnHelp().setOnClickListener(this);
        }
    }

    /**
     * Logs the panel-shown event and attaches all four presenters so their results reach this
     * fragment's view callbacks.
     */
    @Override
    protected void initViews() {
        AeApmHelper.logEvent(getActivity(), "s32100");
        checkBindPresenter.attachView(this);
        aeThirdLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);
        aeLoginPresenter.attachView(this);
        indexView = (IndexView) mView;
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped so a login or fragment switch is not started twice.
        if (isFastDoubleClick()) {
            return;
        }

        if (indexView.getBtnMacLogin() != null && view == indexView.getBtnMacLogin()) {
            //mac登录
            AeApmHelper.logEvent(getActivity(), "s32109", "mac");
            // The reminder appears only once this flag is true, and setBindMessage sets it after
            // the first bind result, so the first device login goes straight to the bind check.
            if (!SPUtil.getBoolean(mContext, "Efun.db", "is_mac_first_login")) {
                checkMacHasBound();
            } else {
                showMacLoginRemindDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkMacHasBound();
                    }
                });
            }
        } else if (indexView.getBtnEfunLogin() != null && view == indexView.getBtnEfunLogin()) {
            //efun登录
            startFragment(new AccountLoginFragment(), "efun_login_fragment", 4);
        } else if (indexView.getBtnPhoneLogin() != null && view == indexView.getBtnPhoneLogin()) {
            //电话登录
            startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 3);
        } else if (indexView.getBtnFbLogin() != null && view == indexView.getBtnFbLogin()) {
            //FB 登录
            AeApmHelper.logEvent(getActivity(), "s32109", "fb");
            // On success the platform fields are filled and the Facebook business token and ids
            // are stored under "Efun.db" before verification; thirdLogin's "fb" branch sends those
            // business values rather than thirdAccessToken.
            FacebookProxy.login(getActivity(), new FacebookContract.LoginCallback() {
                @Override
                public void onFail(String errorMsg) {
                    ToastUtil.show(mContext, errorMsg);
                }

                @Override
                public void onSuccess(FacebookUser facebookUser) {
                    AeApmHelper.logEvent(getActivity(), "s32999", "fb");
                    thirdPlatform = "fb";
                    thirdId = facebookUser.getId();
                    fbTokenBusiness = facebookUser.getBusinessToken();
                    businessId = facebookUser.getBusinessIds();
                    thirdAccessToken = facebookUser.getToken();
                    //保存facebook的验证信息
                    SPUtil.putString(mContext, "Efun.db", "facebook_business_token", fbTokenBusiness);
                    SPUtil.putString(mContext, "Efun.db", "facebook_business_ids", businessId);
                    //登录fb
                    captchaThirdLogin();
                }
            });
        } else if (indexView.getBtnGoogleLogin() != null && view == indexView.getBtnGoogleLogin()) {
            //GOOGLE 登录
            AeApmHelper.logEvent(getActivity(), "s32109", "google");
            // Google sends no access token, only the account id; loginFailed signs out of Google
            // when such an attempt fails.
            GoogleProxy.login(getActivity(), new GoogleContract.LoginCallback() {
                @Override
                public void onFail(String errorMsg) {
                    ToastUtil.show(mContext, errorMsg);
                }

                @Override
                public void onSuccess(GoogleUser googleUser) {
                    AeApmHelper.logEvent(getActivity(), "s32999", "google");
                    thirdPlatform = "google";
                    thirdId = googleUser.getId();
                    thirdAccessToken = "";
                    captchaThirdLogin();
                }
            });
        } else if (indexView.getBtnVkLogin() != null && view == indexView.getBtnVkLogin()) {
            //VK 登录
            AeApmHelper.logEvent(getActivity(), "s32109", "vk");
            // VK login receives mContext rather than the activity; its id token serves as the
            // access token and is also stored under "Efun.db".
            VkProxy.login(mContext, new VkContract.LoginCallback() {
                @Override
                public void onFail(String errorMsg) {
                    ToastUtil.show(mContext, errorMsg);
                }

                @Override
                public void onSuccess(VkUser vkUser) {
                    AeApmHelper.logEvent(getActivity(), "s32999", "vk");
                    thirdPlatform = "vk";
                    thirdId = vkUser.getUserId();
                    thirdAccessToken = vkUser.getIdToken();
                    SPUtil.putString(mContext, "Efun.db", "vk_id_token", vkUser.getIdToken());
                    captchaThirdLogin();
                }
            });

        } else if (indexView.getBtnHmsLogin() != null && view == indexView.getBtnHmsLogin()) {
            //Huawei HMS 登录
            AeApmHelper.logEvent(getActivity(), "s32109", "hms");
            // The HMS union id doubles as thirdId and is kept with the player id, because
            // thirdLogin's "hms" branch sends both in an extra map.
            HmsProxy.login(getActivity(), new HmsContract.LoginCallback() {
                @Override
                public void onFailure(String errorMsg) {
                    ToastUtil.show(mContext, errorMsg);
                }

                @Override
                public void onSuccess(HmsUser hmsUser) {
                    AeApmHelper.logEvent(getActivity(), "s32999", "hms");
                    thirdPlatform = "hms";
                    thirdId = hmsUser.getUnionId();
                    hmsUnionId = hmsUser.getUnionId();
                    hmsPlayerId = hmsUser.getPlayerId();
                    thirdAccessToken = hmsUser.getAccessToken();
                    captchaThirdLogin();
                }
            });
        } else if (indexView.getBtnHelp() != null && view == indexView.getBtnHelp()) {
            //跳转至帮助
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops presenter callbacks from reaching a destroyed fragment.
        checkBindPresenter.detachView();
        aeThirdLoginPresenter.detachView();
        announcementPresenter.detachView();
        aeLoginPresenter.detachView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments loginType stays null; with arguments lacking the key it becomes an
        // empty string. Either way the device branch below is skipped.
        Bundle arguments = getArguments();
        if (arguments != null) {
            loginType = arguments.getString("loginType", "");
        }
        if (!TextUtils.isEmpty(loginType) && "mac".equals(loginType)) {
            // The cached bind info is the one setBindMessage stores; when nothing is cached or it
            // says unbound, the bind reminder is shown immediately.
            MacBindInfo macBindInfo = SharedManager.getInstance().getMacBindInfo();
            if (macBindInfo == null || !macBindInfo.isHasBound()) {
                //还未绑定
                showRemindDialog();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request made by checkMacHasBound is handled; other request codes are
        // ignored.
        if (requestCode == 31) {
            if (PermissionHelper.verifyPermissions(grantResults)) {
                //查询绑定信息
                checkBindPresenter.getBindMessage(DeviceUtil.getUUID(mContext),
                        "mac", "", "");
            } else {
                // On denial the helper's dialog takes over and no bind query is made.
                PermissionHelper.showPermissionDenyDialog(this, requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void loadCaptcha(byte[] captcha) {

    }

    @Override
    public void onPasswordWrong(String message) {

    }

    @Override
    public void accountCancel(String userId, final String message, final String cancelToken) {
        CancelLogoutUserDialog cancelLogoutUserDialog = new CancelLogoutUserDialog(mContext, message, new CancelDialogCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                //请求接口取消注销
                aeLoginPresenter.undoCancel(cancelToken);
            }
        });
        cancelLogoutUserDialog.show();
    }

    @Override
    public void onAccountBlocked(String errMsg) {
        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTopUp(String message, boolean single) {
        // No callback is passed, so nothing here reacts after the top-up dialog closes.
        TopUpHelper.showTopUpDialog(mContext, message, single, null);
    }

    @Override
    public void showCaptcha() {
        // The flag is set before retrying so captchaThirdLogin opens the captcha dialog and
        // resends the stored third-party fields with the entered code.
        needCaptcha = true;
        captchaThirdLogin();
    }

    @Override
    public void showBehavior(String url) {
        // The url must be stored before the retry, because captchaThirdLogin hands it to
        // BehaviorCaptchaDialog.
        this.behaviorUrl = url;
        needBehaviorCaptcha = true;
        captchaThirdLogin();
    }

    @Override
    public void loginFailed(String errMsg) {
        // Only a Google session is signed out on failure; errMsg is not shown here.
        if ("google".equals(thirdPlatform)) {
            GoogleProxy.logout(mContext);
        }
    }

    @Override
    public void loginSucceed(LoginResultBean loginResultBean) {
        // A device login whose status is eaa036 or eaa037, compared without case, only shows the
        // server message and skips afterLogin.
        if ("mac".equals(loginResultBean.getLoginType()) &&
                ("eaa036".equalsIgnoreCase(loginResultBean.getStatus())
                        || "eaa037".equalsIgnoreCase(loginResultBean.getStatus()))) {
            ToastUtil.show(mContext, loginResultBean.getMessage());
        } else {
            // afterLogin receives the id and platform of the most recent attempt, so these fields
            // must not change between sending and this callback.
            aeThirdLoginPresenter.afterLogin(loginResultBean, thirdId, thirdPlatform);
        }
    }

    /**
     * The message is not used. This always fetches the login announcement.
     */
    @Override
    public void onAnnouncement(String message) {
        // The result comes back through onAnnouncementSuccess or onAnnouncementFail.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean announcementModel) {
        // A null announcement or data is ignored, and so is any allowLogin value other than 0;
        // with 0 the panel is hidden and both dialog callbacks make it visible again.
        if (announcementModel != null && announcementModel.getData() != null) {
            //如果不允许登录则显示弹窗
            if (announcementModel.getData().getAllowLogin() == 0) {
                indexView.setVisibility(View.GONE);
                //显示公告
                LoginAnnouncementDialog loginAnnouncementDialog = new LoginAnnouncementDialog(mContext, announcementModel, new LoginAnnouncementCallback() {
                    @Override
                    public void onAllowLogin() {
                        indexView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        indexView.setVisibility(View.VISIBLE);
                    }
                });
                loginAnnouncementDialog.show();
            }
        }
    }

    @Override
    public void onAnnouncementFail() {

    }

    @Override
    public void setBindMessage(CheckBindResponse.CheckBindBean checkBindBean) {
        // The bind result is cached in SharedManager, where onCreate reads it, and the user name
        // is saved before choosing the next step.
        String userName = checkBindBean.getUserName();
        boolean isBound = checkBindBean.isBind();
        MacBindInfo macBindInfo = new MacBindInfo(userName, isBound);
        SharedManager.getInstance().setMacBindInfo(macBindInfo);
        //保存绑定号信息
        DataManager.saveBindUserName(mContext, userName);
        if (isBound) {
            showHasBoundDialog(userName);
        } else {
            //判读是否登录成功过
            int macLoginCount = SPUtil.getInt(mContext, "Efun.db", "mac_login_count");
            if (macLoginCount >= 1) {
                //提示绑定
                showRemindDialog();
            } else {
                thirdId = DeviceUtil.getUUID(mContext);
                thirdPlatform = "mac";
                thirdAccessToken = "";
                captchaThirdLogin();
            }
        }
        // Set after the first bind result on every branch, which turns on the reminder dialog for
        // later device-login taps.
        if (!SPUtil.getBoolean(mContext, "Efun.db", "is_mac_first_login")) {
            SPUtil.putBoolean(mContext, "Efun.db", "is_mac_first_login", true);
        }
    }

    /**
     * 第三方登录
     */
    private void thirdLogin(String captcha) {
        // thirdPlatform must be set before this runs, since a switch on a null String throws
        // NullPointerException; "hms" and "fb" need extra values, and "mac", "google" and "vk"
        // share the default call.
        switch (thirdPlatform) {
            case "hms":
                HashMap<String, String> hmsMap = new HashMap<>();
                hmsMap.put("unionId", hmsUnionId);
                hmsMap.put("playerId", hmsPlayerId);
                // The empty third argument is the same in the default branch; only the extra map
                // differs, carrying the HMS union and player ids.
                aeThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "",
                        thirdAccessToken, captcha, hmsMap);
                break;
            case "fb":
                // Facebook login sends the business token and ids instead of thirdAccessToken,
                // with no extra map.
                aeThirdLoginPresenter.facebookLogin(thirdId, fbTokenBusiness, businessId, captcha, null);
                break;
            default:
                // Device, Google and VK attempts pass their stored id and token with no extras.
                aeThirdLoginPresenter.thirdLogin(thirdPlatform, thirdId, "", thirdAccessToken, captcha, null);
                break;
        }
    }

    @Override
    public void undoCancelSucceed(String message) {
        //取消注销成功
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void undoCancelFailed(String errorMsg) {
        //取消注销失败
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
    }
}
