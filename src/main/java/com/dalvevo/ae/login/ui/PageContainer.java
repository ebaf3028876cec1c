/*
 * Hosts the login flow's fragments in one full-screen, immersive activity whose only content view
 * is a ChildContent. onCreate builds that container and then, on a fresh start, picks a start
 * routine from the login UI type. "v5-1" uses showLoginFragment, "v5-2" uses
 * showProcessTypeFragment (driven by the "processType" intent extra), and anything else uses
 * showIndexFragment. The first two routines read the persisted login_status and last native login
 * type to choose a page: the index page alone, an account or phone page stacked over the index, or
 * a welcome page kept off the back stack. The public add* helpers run every transaction against
 * the container's layout id. onBackPressed relies on the tags they assign and on processType to
 * decide between popping a page and finishing with a callback on SharedManager's listeners.
 */
package com.dalvevo.ae.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvevo.ae.R;
import com.dalvevo.ae.login.bean.MacBindInfo;
import com.dalvevo.ae.login.manager.DataManager;
import com.dalvevo.ae.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.ui4.fragment.AccountLoginFragment;
import com.dalvevo.ae.login.ui.ui4.fragment.EnterPhoneAccountFragment;
import com.dalvevo.ae.login.ui.ui4.fragment.IndexFragment;
import com.dalvevo.ae.login.ui.ui4.fragment.WelcomeFragment;
import com.dalvevo.ae.login.ui.ui5.ae.fragment.BaseFragment;
import com.dalvevo.ae.login.ui.ui5.ae.fragment.ChooseBindMethodFragment;
import com.dalvevo.ae.login.ui.ui5.aegb.fragment.SwitchAccountFragment;
import com.dalvevo.ae.login.utils.AeHelper;
import com.dalvevo.ae.login.utils.LoginConfig;
import com.dalvevo.ae.login.utils.ThirdSdkUtil;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.MacBindAccountCallback;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.HonorProxy;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;

/**
 * 承载登录相关fragment的Activity
 */
public class PageContainer extends FragmentActivity {

    /**
     * Container view for every fragment transaction; its getLayoutId() is the target id, so it
     * must be set in onCreate before any add* helper runs.
     */
    private ChildContent tabContent;
    /**
     * Empty unless the "v5-2" path or a recreated activity reads it from the intent; onBackPressed
     * only compares it with "bind_account".
     */
    private String processType = "";

    private void oppoLogin() {


    }


    /**
     * 设置沉浸式全屏
     */
    private void setImmersiveFullScreen() {
        // 去掉 Actionbar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 通过设置当前window全屏来实现隐藏
        Window window = getWindow();
        // FLAG_FULLSCREEN hides the status bar; the listener below handles the navigation bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Whenever the system bars reappear, for example after a swipe from the edge, this
        // reapplies the sticky immersive flags so they hide again. onWindowFocusChanged does the
        // same when focus returns.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }
        });
    }


    /**
     * 显示登录fragment
     */
    private void showIndexFragment() {
        // Status 0 and 2 always show the index page; any other value falls through to the
        // login-type checks.
        String nativeLoginType = DataManager.getNativeLoginType(this);
        int loginStatus = SPUtil.getInt(this, "Efun.db",
                "login_status");
        // Refreshes SharedManager's mac-bind info before any page of this flow is created.
        initMacBindStatus(this);
        IndexFragment indexFragment = new IndexFragment();
        // Example: status 1, stored type "phonelogin", password not remembered → index page first,
        // then the phone entry page with sign 3.
        if (loginStatus == 0) {
            // 第一次打开游戏
            addFragment(indexFragment, "index_fragment");
        } else if (loginStatus == 2) {
            // 最后一次登录状态是退出登录状态
            addFragment(indexFragment, "index_fragment");
        } else if (nativeLoginType.equals("efun") && !DataManager.isRememberEfPassword(this)) {
            // 上一次是efun登陆，未记住密码状态，
            LogUtil.d("efun no remember");
            AccountLoginFragment accountLoginFragment = new AccountLoginFragment();
            // The index is committed first so that Back from the account page pops back to it;
            // both transactions go on the back stack.
            addFragment(indexFragment, "index_fragment");
            addFragmentWithAnimate(accountLoginFragment, "efun_login_fragment");
        } else if (nativeLoginType.equals("phonelogin") && !DataManager.isRememberPhonePassword(this)) {
            // 上一次是手机号登陆，未记住密码状态
            LogUtil.d("phone no remember");
            addFragment(indexFragment, "index_fragment");
            Bundle b = new Bundle();
            b.putInt("sign", 3);
            EnterPhoneAccountFragment enterPhoneAccountFragment = new EnterPhoneAccountFragment();
            addFragmentWithAnimate(enterPhoneAccountFragment, "enter_phone_account_fragment", b);
        } else {
            // 登陆欢迎页面
            WelcomeFragment welcomeFragment = new WelcomeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("loginType", nativeLoginType);
            addFragmentNotAddToBackStack(welcomeFragment, "welcome_fragment", bundle);
        }
    }

    /**
     * 显示登录fragment
     */
    private void showLoginFragment() {
        String nativeLoginType = DataManager.getNativeLoginType(this);
        int loginStatus = SPUtil.getInt(this, "Efun.db",
                "login_status");
        // Same decision as showIndexFragment but with the ui5 fragment classes. In the logged-out
        // case the index is instead added with animation and receives the stored "loginType".
        com.dalvevo.ae.login.ui.ui5.ae.fragment.IndexFragment indexFragment = new com.dalvevo.ae.login.ui.ui5.ae.fragment.IndexFragment();
        initMacBindStatus(this);
        if (loginStatus == 0) {
            // 第一次打开游戏
            addFragment(indexFragment, "index_fragment");
        } else if (loginStatus == 2) {
            // 最后一次登录状态是退出登录状态
            Bundle bundle = new Bundle();
            bundle.putString("loginType", nativeLoginType);
            addFragmentWithAnimate(indexFragment, "index_fragment", bundle);
        } else if (nativeLoginType.equals("efun") && !DataManager.isRememberEfPassword(this)) {
            // 上一次是efun登陆，未记住密码状态，
            LogUtil.d("efun no remember");
            com.dalvevo.ae.login.ui.ui5.ae.fragment.AccountLoginFragment accountLoginFragment = new com.dalvevo.ae.login.ui.ui5.ae.fragment.AccountLoginFragment();
            addFragment(indexFragment, "index_fragment");
            addFragmentWithAnimate(accountLoginFragment, "efun_login_fragment");
        } else if (nativeLoginType.equals("phonelogin") && !DataManager.isRememberPhonePassword(this)) {
            // 上一次是手机号登陆，未记住密码状态
            LogUtil.d("phone no remember");
            addFragment(indexFragment, "index_fragment");
            Bundle b = new Bundle();
            b.putInt("sign", 3);
            com.dalvevo.ae.login.ui.ui5.ae.fragment.EnterPhoneAccountFragment enterPhoneAccountFragment = new com.dalvevo.ae.login.ui.ui5.ae.fragment.EnterPhoneAccountFragment();
            addFragmentWithAnimate(enterPhoneAccountFragment, "enter_phone_account_fragment", b);
        } else {
            // 登陆欢迎页面
            com.dalvevo.ae.login.ui.ui5.ae.fragment.WelcomeFragment welcomeFragment = new com.dalvevo.ae.login.ui.ui5.ae.fragment.WelcomeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("loginType", nativeLoginType);
            addFragmentNotAddToBackStack(welcomeFragment, "welcome_fragment", bundle);
        }
    }

    /**
     * 显示UI5的某个流程
     */
    private void showProcessTypeFragment() {
        // "show_login_activity" and "switch_account" both open SwitchAccountFragment under the
        // "index_fragment" tag, so onBackPressed treats it as the root page and cancels on Back.
        processType = getIntent().getStringExtra("processType");
        switch (processType) {
            case "show_login_activity":
            case "switch_account":
                addFragment(new SwitchAccountFragment(), "index_fragment");
                break;
            case "bind_account":
                addFragmentWithAnimate(new ChooseBindMethodFragment(), "choose_bind_method_fragment");
                break;
            default:
                LogUtil.e("执行类型无法识别: " + processType);
                break;
        }
    }

    /**
     * 不需要动画的fragment
     */
    public void addFragment(Fragment targetFragment,
                            String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Recorded under the tag, so popBackStack returns to the page it replaced; no animation is
        // set.
        transaction.addToBackStack(tag);
        transaction.replace(tabContent.getLayoutId(), targetFragment, tag);
        // Allowing state loss lets this run after onSaveInstanceState without an exception, but
        // such a commit may not survive recreation.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 添加fragment，在requestFragment上接收结果
     */
    public void addFragmentForResult(Fragment requestFragment,
                                     Fragment targetFragment,
                                     String tag,
                                     int sign) {
        // The target receives the requester as target fragment with request code 100 and a "sign"
        // argument. setArguments replaces any arguments set earlier.
        targetFragment.setTargetFragment(requestFragment, 100);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle b = new Bundle();
        b.putInt("sign", sign);
        targetFragment.setArguments(b);
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.fragment_in, R.anim.fragment_no, 0, R.anim.fragment_out);
            // The requester is hidden rather than replaced, so its view and state stay alive
            // underneath. The back-stack entry has no name, and popping it removes the target and
            // shows the requester again.
            fragmentTransaction.hide(requestFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(tabContent.getLayoutId(), targetFragment, tag);
            fragmentTransaction.commitAllowingStateLoss();
        }


    }


    /**
     * 多个fragment 切换不加入回退栈
     */
    public void addFragmentNotAddToBackStack(Fragment targetFragment,
                                             String tag, Bundle b) {
        // Without a back-stack entry the replaced page cannot be reached again with Back;
        // arguments must be set before the commit.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            targetFragment.setArguments(b);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(tabContent.getLayoutId(), targetFragment, tag);
            transaction.commitAllowingStateLoss();
        }

    }


    public void addFragmentWithAnimate(Fragment targetFragment, String tag) {
        // Passes an empty bundle, so any arguments already on the fragment are replaced.
        addFragmentWithAnimate(targetFragment, tag, new Bundle());
    }


    /**
     * 替换 FragmentLayout，同时加入回退栈
     */
    public void addFragmentWithAnimate(Fragment targetFragment, String tag, Bundle b) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager != null) {
            targetFragment.setArguments(b);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            //动画加入回退栈模式需要将动画额外添加4个参数
            transaction.setCustomAnimations(R.anim.fragment_enter_go,
                    R.anim.fragment_exit_go,
                    R.anim.fragment_enter_back,
                    R.anim.fragment_exit_back);
            transaction.addToBackStack(tag);
            transaction.replace(tabContent.getLayoutId(), targetFragment, tag);
            transaction.commitAllowingStateLoss();
        }

    }

    public void initMacBindStatus(Context context) {
        // Cleared first so a binding from an earlier session does not survive when the stored
        // username is now empty. Otherwise a MacBindInfo with that username and true is stored.
        SharedManager.getInstance().setMacBindInfo(null);
        String efunMacUsername = SPUtil.getString(context, "Efun.db", "efun_mac_username");
        if (!TextUtils.isEmpty(efunMacUsername)) {
            MacBindInfo macBindInfo = new MacBindInfo(efunMacUsername, true);
            SharedManager.getInstance().setMacBindInfo(macBindInfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super dispatches results to fragments; the two proxies also receive every result for
        // their own request codes.
        HmsProxy.onActivityResult(this, requestCode, resultCode, data);
        HonorProxy.onActivityResult(this, requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // In the bind flow, Back pops while one of the three sub-pages is visible. On any other
        // page, such as the bind-method chooser, it reports failure through the bind callback and
        // closes.
        if ("bind_account".equals(processType)) {
            Fragment bindEfunAccountFragment = getSupportFragmentManager().findFragmentByTag("bind_efun_account_fragment");
            Fragment enterPhoneAccountFragment = getSupportFragmentManager().findFragmentByTag("enter_phone_account_fragment");
            Fragment phoneUpgradeFragment = getSupportFragmentManager().findFragmentByTag("phone_upgrade_fragment");
            if ((bindEfunAccountFragment != null && bindEfunAccountFragment.isVisible()) ||
                    (enterPhoneAccountFragment != null && enterPhoneAccountFragment.isVisible()) ||
                    (phoneUpgradeFragment != null && phoneUpgradeFragment.isVisible())) {
                getSupportFragmentManager().popBackStack();
            } else {
                MacBindAccountCallback macBindAccountCallback = SharedManager.getInstance().getMacBindAccountCallback();
                if (macBindAccountCallback != null) {
                    macBindAccountCallback.onFail();
                }
                finish();
            }
        } else {
            // Outside the bind flow, Back on a root page (index or welcome) reports a cancel to
            // the login listener and closes; on deeper pages it only pops.
            Fragment indexFragment = getSupportFragmentManager().findFragmentByTag("index_fragment");
            Fragment welcomeFragment = getSupportFragmentManager().findFragmentByTag("welcome_fragment");
            if ((indexFragment != null && indexFragment.isVisible()) || (welcomeFragment != null && welcomeFragment.isVisible())) {
                LoginListener loginListener = SharedManager.getInstance().getLoginListener();
                if (loginListener != null) {
                    loginListener.onCancel();
                }
                finish();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because requestWindowFeature fails once content is set.
        setImmersiveFullScreen();
        tabContent = new ChildContent(this, 789456);
        tabContent.setContentDescription("tabContent");
        setContentView(tabContent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // isInMultiWindowMode exists only from API 24.
            SharedManager.getInstance().setInMultiWindowMode(isInMultiWindowMode());
        }
        // Login switches are loaded before any start routine creates its first page.
        LoginConfig.getInstance().initLoginSwitch(this);
        if (savedInstanceState != null) {
            // A recreated container gets its pages back from the saved state; only the flow type
            // is read again.
            processType = getIntent().getStringExtra("processType");
        } else if (ThirdSdkUtil.isOppoChannel(this)) {
            oppoLogin();
        } else {
            // Unrecognized values fall to the default and use the v4 pages.
            String loginUiType = AeHelper.getLoginUiType(this);
            switch (loginUiType) {
                case "v5-1":
                    showLoginFragment();
                    break;
                case "v5-2":
                    showProcessTypeFragment();
                    break;
                case "v4":
                default:
                    showIndexFragment();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress dialog is static on BaseFragment, so it is cancelled here so it does not
        // outlive this activity's window.
        if (BaseFragment.progressDialog != null) {
            BaseFragment.progressDialog.cancel();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after a dialog or returning from another app, reapplies the
        // immersive flags.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
