/*
 * Checks, and then binds, an email for an account against the login domain. Each success goes to
 * its own View method. Every failure goes through answer, which splits it into already bound,
 * announcement, or a toast.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.login.contract.BindEmailContract;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BindEmailPresenter extends BasePresenter<BindEmailContract.View> {
    public static final String EMAIL_BOUND = "e1108";

    /** Checks that the account may bind the email. */
    public void verify(String account, String unused, String email) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("email", email);
        send("login/email/verify", params, new Answer() {
            @Override
            public void on(String code, String message, JSONObject data) {
                if (SUCCESS.equals(code)) {
                    mView.verifySucceed();
                } else {
                    answer(code, message);
                }
            }
        });
    }

    /**
     * Sends the password along with the email and the mailed code; failures split the same way as
     * in verify.
     */
    public void bind(String account, String password, String email, String verifyCode) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        params.put("email", email);
        params.put("code", verifyCode);
        send("login/email/bind", params, new Answer() {
            @Override
            public void on(String code, String message, JSONObject data) {
                if (SUCCESS.equals(code)) {
                    mView.emailBindSucceed(message);
                } else {
                    answer(code, message);
                }
            }
        });
    }

    /**
     * The shared failure path: EMAIL_BOUND calls emailBinded, ANNOUNCEMENT calls onAnnouncement,
     * and anything else, e.g. "" from a network error, is toasted.
     */
    private void answer(String code, String message) {
        if (EMAIL_BOUND.equals(code)) {
            mView.emailBinded(message);
        } else if (LoginPresenter.ANNOUNCEMENT.equals(code)) {
            mView.onAnnouncement(message);
        } else {
            toast(message);
        }
    }
}
