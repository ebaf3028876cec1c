/*
 * Sends phone logins to "login/phone" and, after success, stores the area code, the number and, if
 * remembered, the password, then finishes under the type "phonelogin".
 */
package com.dalvevo.ae.login.ui.presenter;

import com.dalvevo.ae.login.manager.DataManager;
import com.dalvevo.common.login.bean.LoginResultBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Phone-number login; the account is "<area code>-<number>".
 */
public class AePhoneLoginPresenter extends AeBasePresenter {

    public void login(String account, String password, String captcha, String accessToken, Map<String, String> extra) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        login("login/phone", params, captcha, accessToken, extra);
    }

    public void afterPhoneLogin(LoginResultBean result, String account, String password, boolean rememberPassword) {
        // Limit 2 splits at the first dash only: "86-1380" gives "86" and "1380", "1-800-555"
        // keeps "800-555" as the number, and a string with no dash becomes the area code with an
        // empty number.
        String[] phone = account.split("-", 2);
        DataManager.savePhoneInfo(mView.getContext(), phone[0], phone.length > 1 ? phone[1] : "", rememberPassword ? password : "", rememberPassword);
        DataManager.saveThirdId(mView.getContext(), "phonelogin", result.getUserId());
        finishLogin("phonelogin", result);
    }
}
