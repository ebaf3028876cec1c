/*
 * Sends account logins to "login/account" and, after success, saves the account and user id under
 * the type "efun" before finishing.
 */
package com.dalvevo.ae.login.ui.presenter;

import com.dalvevo.ae.login.manager.DataManager;
import com.dalvevo.common.login.bean.LoginResultBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Member-account login.
 */
public class AeLoginPresenter extends AeBasePresenter {

    public void login(String account, String password, String captcha, String accessToken, Map<String, String> extra) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        login("login/account", params, captcha, accessToken, extra);
    }

    public void afterAccountLogin(LoginResultBean result, String account, String password, boolean rememberPassword) {
        // When the password is not to be remembered it is saved as "", which wipes any password
        // saved earlier but keeps the account.
        DataManager.saveEfunInfo(mView.getContext(), account, rememberPassword ? password : "", rememberPassword);
        // The user id doubles as the "efun" third id.
        DataManager.saveThirdId(mView.getContext(), "efun", result.getUserId());
        finishLogin("efun", result);
    }
}
