/*
 * Sends the account with the old and new passwords to the login domain. On success the View gets
 * back the account it was called with; otherwise the message is toasted.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.login.contract.ChangePasswordContract;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ChangePassPresenter extends BasePresenter<ChangePasswordContract.View> {

    /**
     * account is final so the answer can pass it back unchanged.
     */
    public void change(final String account, String oldPassword, String newPassword) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        send("login/password/change", params, new Answer() {
            @Override
            public void on(String code, String message, JSONObject data) {
                if (SUCCESS.equals(code)) {
                    mView.changeSucceed(account, message);
                } else {
                    toast(message);
                }
            }
        });
    }
}
