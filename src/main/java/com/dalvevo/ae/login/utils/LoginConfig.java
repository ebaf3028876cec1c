/*
 * Builds and holds the ordered list of login types that the login flow offers, as LoginOrderBean
 * entries each carrying a type string and an order number. initLoginSwitch picks the source in
 * priority order: a single-entry list when SharedManager reports "cs" mode, a fixed list when HMS
 * or Honor is available, or else a locally built default list that the remote "login" config later
 * replaces. State lives in a lazily created singleton, so getLoginOrderBeans and hasServerPhone
 * see an empty list until initLoginSwitch runs. They may also see the default list until the
 * server reply arrives. getDeleteAccountState fills accountManagement asynchronously in the same
 * way.
 */
package com.dalvevo.ae.login.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.ae.login.bean.LoginOrderBean;
import com.dalvevo.ae.login.bean.ServerOrderBean;
import com.dalvevo.ae.login.manager.SharedManager;
import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.bean.AccountManagement;
import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.common.manage.bean.InfoCallback;
import com.dalvevo.third.FacebookProxy;
import com.dalvevo.third.GoogleProxy;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.HonorProxy;
import com.dalvevo.third.TwitterProxy;
import com.dalvevo.third.VkProxy;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Collections;

public class LoginConfig {
    /**
     * The field is replaced whole rather than edited here, so a reference taken earlier from
     * getLoginOrderBeans keeps the old list after a later init or server reply.
     */
    private ArrayList<LoginOrderBean> loginOrderBeans = new ArrayList<>();
    private static LoginConfig loginConfig;
    private AccountManagement accountManagement;

    private LoginConfig() {
    }

    /**
     * The instance is created on the first call and the same one is returned afterwards, so the
     * login list and account state are shared by every caller.
     */
    public static LoginConfig getInstance() {
        if (loginConfig == null) {
            loginConfig = new LoginConfig();
        }
        return loginConfig;
    }

    /**
     * This stays null until a getDeleteAccountState request comes back with code "e1000".
     */
    public AccountManagement getAccountManagement() {
        return accountManagement;
    }

    /**
     * This reads a boolean app resource, so it reflects build configuration rather than the server
     * list; compare hasServerPhone.
     */
    public boolean hasPhone(Context context) {
        return ResourceUtil.getBoolByName(context, "e_config_phone_login");
    }

    public ArrayList<LoginOrderBean> getLoginOrderBeans() {
        return loginOrderBeans;
    }

    /**
     * This checks only the list currently held, so the answer depends on which branch
     * initLoginSwitch took and on whether the server reply has landed. A match needs the exact
     * type "phonelogin".
     */
    public boolean hasServerPhone() {
        for (LoginOrderBean loginOrderBean : loginOrderBeans) {
            if (loginOrderBean.getLogintype().equals("phonelogin")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The branches are tried in order, so a device where both HMS and Honor report available gets
     * the HMS list. Only the last branch asks the server.
     */
    public void initLoginSwitch(Context context) {
        if (SharedManager.getInstance().isCs()) {
            loginOrderBeans = getCsOrder();
        } else if (HmsProxy.isAvailable(context)) {
            loginOrderBeans = getHmsOrder(context);
        } else if (HonorProxy.isAvailable(context)) {
            loginOrderBeans = getHonorOrder(context);
        } else {
            loginOrderBeans = getDefaultOrder(context);
            // The default list is assigned first so there is a usable list at once. The callback
            // replaces it only on code "e1000" with non-null "login" data; any other reply leaves
            // the default in place.
            AppInfo.getConfig(context, "login", new InfoCallback() {
                @Override
                public void result(Info info) {
                    if ("e1000".equals(info.getCode())) {
                        ServerOrderBean serverOrderBean = info.getData("login", ServerOrderBean.class);
                        if (serverOrderBean != null) {
                            loginOrderBeans = getServerOrder(context, serverOrderBean);
                        }
                    }
                }
            });
        }
    }

    /**
     * The list is built already in order 1 to 4 and is not sorted. The phone entry is added only
     * when the phone-login resource flag is set.
     */
    private ArrayList<LoginOrderBean> getHmsOrder(Context context) {
        ArrayList<LoginOrderBean> loginOrderBeans = new ArrayList<>();
        LoginOrderBean hmsOrder = new LoginOrderBean();
        hmsOrder.setLogintype("hms");
        hmsOrder.setOrder(1);
        loginOrderBeans.add(hmsOrder);
        LoginOrderBean efunOrder = new LoginOrderBean();
        efunOrder.setLogintype("efun");
        efunOrder.setOrder(2);
        loginOrderBeans.add(efunOrder);
        LoginOrderBean macOrder = new LoginOrderBean();
        macOrder.setLogintype("mac");
        macOrder.setOrder(3);
        loginOrderBeans.add(macOrder);
        if (hasPhone(context)) {
            LoginOrderBean phoneOrder = new LoginOrderBean();
            phoneOrder.setLogintype("phonelogin");
            phoneOrder.setOrder(4);
            loginOrderBeans.add(phoneOrder);
        }
        return loginOrderBeans;
    }

    /**
     * This has the same shape as the HMS list, with "honor" taking order 1.
     */
    private ArrayList<LoginOrderBean> getHonorOrder(Context context) {
        ArrayList<LoginOrderBean> loginOrderBeans = new ArrayList<>();
        LoginOrderBean honorOrder = new LoginOrderBean();
        honorOrder.setLogintype("honor");
        honorOrder.setOrder(1);
        loginOrderBeans.add(honorOrder);
        LoginOrderBean efunOrder = new LoginOrderBean();
        efunOrder.setLogintype("efun");
        efunOrder.setOrder(2);
        loginOrderBeans.add(efunOrder);
        LoginOrderBean macOrder = new LoginOrderBean();
        macOrder.setLogintype("mac");
        macOrder.setOrder(3);
        loginOrderBeans.add(macOrder);
        if (hasPhone(context)) {
            LoginOrderBean phoneOrder = new LoginOrderBean();
            phoneOrder.setLogintype("phonelogin");
            phoneOrder.setOrder(4);
            loginOrderBeans.add(phoneOrder);
        }
        return loginOrderBeans;
    }

    /**
     * In "cs" mode only the "efun" type is offered. Its order value of 3 has no effect because it
     * is the only entry.
     */
    private ArrayList<LoginOrderBean> getCsOrder() {
        ArrayList<LoginOrderBean> loginOrderBeans = new ArrayList<>();
        LoginOrderBean loginOrderBean = new LoginOrderBean();
        loginOrderBean.setLogintype("efun");
        loginOrderBean.setOrder(3);
        loginOrderBeans.add(loginOrderBean);
        return loginOrderBeans;
    }

    /**
     * Order numbers are fixed per type, so unavailable providers leave gaps. For example, with no
     * phone flag and no VK: efun 1, google 4, fb 5, mac 6.
     */
    private ArrayList<LoginOrderBean> getDefaultOrder(Context context) {
        LogUtil.d("使用本地配置初始化登录");
        ArrayList<LoginOrderBean> loginOrderBeans = new ArrayList<>();
        LoginOrderBean efunOrder = new LoginOrderBean();
        efunOrder.setLogintype("efun");
        efunOrder.setOrder(1);
        loginOrderBeans.add(efunOrder);
        if (hasPhone(context)) {
            LoginOrderBean phoneOrder = new LoginOrderBean();
            phoneOrder.setLogintype("phonelogin");
            phoneOrder.setOrder(2);
            loginOrderBeans.add(phoneOrder);
        }
        if (VkProxy.isAvailable(context)) {
            LoginOrderBean vkOrder = new LoginOrderBean();
            vkOrder.setLogintype("vk");
            vkOrder.setOrder(3);
            loginOrderBeans.add(vkOrder);
        }
        if (GoogleProxy.isAvailable(context)) {
            LoginOrderBean googleOrder = new LoginOrderBean();
            googleOrder.setLogintype("google");
            googleOrder.setOrder(4);
            loginOrderBeans.add(googleOrder);
        }
        if (FacebookProxy.isAvailable(context)) {
            LoginOrderBean fbOrder = new LoginOrderBean();
            fbOrder.setLogintype("fb");
            fbOrder.setOrder(5);
            loginOrderBeans.add(fbOrder);
        }
        LoginOrderBean macOrder = new LoginOrderBean();
        macOrder.setLogintype("mac");
        macOrder.setOrder(6);
        loginOrderBeans.add(macOrder);
        // The sort uses LoginOrderBean's natural ordering.
        Collections.sort(loginOrderBeans);
        return loginOrderBeans;
    }

    /**
     * The server list is filtered and then sorted. Its order values are kept as sent, and entries
     * of unknown types are dropped. Example: the server sends google (versions "101,102"), efun
     * and twitter. On version code 102 with Twitter unavailable, google is skipped for its version
     * and twitter for availability, leaving only efun.
     */
    private ArrayList<LoginOrderBean> getServerOrder(Context context, ServerOrderBean serverOrderBean) {
        LogUtil.d("使用服务端配置初始化登录");
        ArrayList<LoginOrderBean> loginOrderBeans = serverOrderBean.getLogintype();
        ArrayList<LoginOrderBean> result = new ArrayList<>();
        for (LoginOrderBean loginOrderBean : loginOrderBeans) {
            // An entry is hidden on any app version listed in its version field.
            if (isCurrentVersion(context, loginOrderBean.getVersion())) {
                continue;
            }
            switch (loginOrderBean.getLogintype()) {
                case "vk":
                    if (VkProxy.isAvailable(context)) {
                        result.add(loginOrderBean);
                    }
                    break;
                case "google":
                    if (GoogleProxy.isAvailable(context)) {
                        result.add(loginOrderBean);
                    }
                    break;
                case "fb":
                    if (FacebookProxy.isAvailable(context)) {
                        result.add(loginOrderBean);
                    }
                    break;
                case "twitter":
                    if (TwitterProxy.isAvailable(context)) {
                        result.add(loginOrderBean);
                    }
                    break;
                // Account and device login are kept without any availability check.
                case "mac":
                case "efun":
                    result.add(loginOrderBean);
                    break;
                // Phone login is kept only when the local phone resource flag is also set. It then
                // falls into the empty default, which does nothing.
                case "phonelogin":
                    if (hasPhone(context)) {
                        loginOrderBean.setLogintype("phonelogin");
                        result.add(loginOrderBean);
                    }
                default:

            }

        }
        Collections.sort(result);
        return result;
    }

    /**
     * The version field is split on commas, and each piece is compared as a whole string with the
     * app's version code. An empty or null field never matches. A piece with spaces, such as "
     * 102" from "101, 102", does not equal "102".
     */
    private boolean isCurrentVersion(Context context, String versions) {
        String[] versionArr;
        if (TextUtils.isEmpty(versions)) {
            versionArr = new String[0];
        } else {
            versionArr = versions.split(",");
        }
        for (String s : versionArr) {
            if (s.equals(PackageUtil.getVersionCode(context))) {
                return true;
            }
        }
        return false;
    }


    /**
     * This fetches the remote "accountManagement" config. On code "e1000" it stores the parsed
     * data, which may be null. On any other code the previous value stays.
     */
    public void getDeleteAccountState(Context mContext) {
        AppInfo.getConfig(mContext, "accountManagement", new InfoCallback() {
            @Override
            public void result(Info info) {
                if ("e1000".equals(info.getCode())) {
                    accountManagement = info.getData("accountManagement", AccountManagement.class);
                }
            }
        });
    }
}
