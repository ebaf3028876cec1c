/*
 * Requests an email code from the login domain. On BEHAVIOR the View shows the captcha at the
 * returned url, and that captcha's ticket can then be passed in as ticket. Other failures are
 * toasted.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.login.contract.VerifyCodeContract;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodePresenter extends BasePresenter<VerifyCodeContract.View> {

    /** Asks the backend to mail a code to the email; ticket is the behaviour captcha's, or "". */
    public void authEmail(String email, String account, String ticket) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("account", account);
        params.put("ticket", ticket);
        send("login/email/code", params, new Answer() {
            @Override
            public void on(String code, String message, JSONObject data) {
                if (SUCCESS.equals(code)) {
                    mView.sendCodeSuccess(message);
                } else if (LoginPresenter.BEHAVIOR.equals(code)) {
                    // The url is "" if data has no url field.
                    mView.showBehavior(data.optString("url"));
                } else {
                    toast(message);
                }
            }
        });
    }
}
